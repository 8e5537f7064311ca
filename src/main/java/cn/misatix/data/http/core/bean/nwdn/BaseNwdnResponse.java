/*
 * Unlike the status wrappers, this one uses code and message. An unfilled instance has code 0,
 * which is already the success value, and a null message.
 */
package cn.misatix.data.http.core.bean.nwdn;

/**
 * Envelope of the NWDN photo service: code 0 is success, message the error text, data the payload.
 */
public class BaseNwdnResponse<T> {

    private int code;
    private String message;
    /**
     * T is erased at runtime, so the object does not record its payload type.
     */
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
