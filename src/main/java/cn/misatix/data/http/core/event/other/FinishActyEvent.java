/*
 * Immutable event that carries one simple class name; each receiver compares it with its own.
 */
package cn.misatix.data.http.core.event.other;

/**
 * Asks the screen whose simple class name is actyStr to close.
 */
public class FinishActyEvent {
    private final String actyStr;

    public FinishActyEvent(String actyStr) {
        this.actyStr = actyStr;
    }

    public String getActyStr() {
        return actyStr;
    }
}
