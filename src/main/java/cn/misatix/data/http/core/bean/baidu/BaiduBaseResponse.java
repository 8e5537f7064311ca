/*
 * Generic wrapper of a status and a payload, with no message field. An unfilled instance already
 * has status 0, the value that means success.
 */
package cn.misatix.data.http.core.bean.baidu;

/**
 * Envelope of the Baidu image/OCR calls: status 0 is success, data the payload.
 */
public class BaiduBaseResponse<T> {

    private int status;
    private T data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
