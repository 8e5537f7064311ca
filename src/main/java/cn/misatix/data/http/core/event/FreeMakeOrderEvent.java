/*
 * Carries one int recover type in a final field; the constructor does not check its range.
 */
package cn.misatix.data.http.core.event;

/**
 * Bus event: a free recovery order of one recover type is to be made from the main screen.
 */
public class FreeMakeOrderEvent {
    private final int recover_type;

    public FreeMakeOrderEvent(int recover_type) {
        this.recover_type = recover_type;
    }

    public int getRecover_type() {
        return recover_type;
    }
}
