/*
 * A checked exception with the fixed message "no data" and no code.
 */
package cn.misatix.data.http.core.http.exception;

/**
 * A success status that carries no data.
 */
public class OtherException extends Exception {

    public OtherException() {
        super("no data");
    }
}
