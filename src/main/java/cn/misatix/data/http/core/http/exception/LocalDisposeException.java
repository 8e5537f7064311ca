/*
 * A checked exception with a message and an optional int code.
 */
package cn.misatix.data.http.core.http.exception;

/**
 * A failure of local work (saving or decoding a picture) inside a request chain.
 */
public class LocalDisposeException extends Exception {

    /**
     * The code stays 0 when the message-only constructor is used, so that case looks the same as
     * an explicit 0.
     */
    private int code;

    public LocalDisposeException(String msg) {
        super(msg);
    }

    public LocalDisposeException(String msg, int code) {
        super(msg);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
