/*
 * Generic wrapper that pairs a payload of any type T with an int status and a message string. An
 * unfilled instance has status 0, which is not the success value.
 */
package cn.misatix.data.http.core.bean;

/**
 * Envelope of the app's server: status 1 is success, msg is the text to show, data the payload.
 */
public class BaseResponse<T> {

    private int status;
    private String msg;
    /**
     * T is erased at runtime, so the object itself does not record which payload type it holds.
     */
    private T data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
