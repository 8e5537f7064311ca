/*
 * Carries WeChat Pay's integer code in a final field. Nonzero values pass through unchanged.
 */
package cn.misatix.data.http.core.event;

/**
 * Bus event: WeChat Pay answered; backResult is its error code (0 paid).
 */
public class WXPayEvent {

    private final int backResult;

    public WXPayEvent(int backResult) {
        this.backResult = backResult;
    }

    public int getBackResult() {
        return backResult;
    }
}
