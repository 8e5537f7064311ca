/*
 * A checked exception with the server's message and an optional status code.
 */
package cn.misatix.data.http.core.http.exception;

/**
 * An answer of the app's server whose status is not success; code is that status (e.g. -10022
 * when the login expired).
 */
public class ServerException extends Exception {

    /**
     * The code is 0 when the message-only constructor is used, so callers that branch on specific
     * codes treat that case as none of them.
     */
    private int code;

    public ServerException(String msg) {
        super(msg);
    }

    public ServerException(String msg, int code) {
        super(msg);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
