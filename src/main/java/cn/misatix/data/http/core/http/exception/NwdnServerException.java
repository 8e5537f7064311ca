/*
 * A checked exception that pairs the service's message with its non-zero code, read back through
 * getCode.
 */
package cn.misatix.data.http.core.http.exception;

/**
 * An answer of the NWDN photo service whose code is not 0.
 */
public class NwdnServerException extends Exception {

    private int code;

    public NwdnServerException(String msg, int code) {
        super(msg);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
