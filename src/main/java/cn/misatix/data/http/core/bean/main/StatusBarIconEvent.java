/*
 * Immutable: the choice is fixed in the constructor, and the final field never changes afterwards.
 */
package cn.misatix.data.http.core.bean.main;

/**
 * Asks the main screen for white (true) or dark (false) status-bar icons.
 */
public class StatusBarIconEvent {

    private final boolean white;

    public StatusBarIconEvent(boolean white) {
        this.white = white;
    }

    public boolean isWhite() {
        return white;
    }
}
