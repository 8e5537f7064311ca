/*
 * Carries a final int tab index. No range check happens here, so any index reaches subscribers.
 */
package cn.misatix.data.http.core.event;

/**
 * Bus event: the main screen should show the tab at this index.
 */
public class TabEvent {

    private final int tab;

    public TabEvent(int tab) {
        this.tab = tab;
    }

    public int getTab() {
        return tab;
    }
}
