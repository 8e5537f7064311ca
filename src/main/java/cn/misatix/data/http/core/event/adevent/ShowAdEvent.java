/*
 * Immutable request to show the ad at a numbered location. The three shorter constructors all go
 * through the full one, filling a missing context with null and a missing source with an empty
 * string.
 */
package cn.misatix.data.http.core.event.adevent;

import android.content.Context;

/**
 * Asks the ad module to show the ad of a location (7, 8, 9: leaving a recover list, ...).
 */
public class ShowAdEvent {
    private final int location;
    private final Context context;
    private final String source;

    /**
     * Location only: a handler that reads getContext gets null here and must cope with that.
     */
    public ShowAdEvent(int location) {
        this(location, null, "");
    }

    public ShowAdEvent(int location, Context context) {
        this(location, context, "");
    }

    public ShowAdEvent(int location, String source) {
        this(location, null, source);
    }

    /**
     * Stores the values unchecked, so a null source passed here stays null, whereas the shorter
     * constructors give an empty string.
     */
    public ShowAdEvent(int location, Context context, String source) {
        this.location = location;
        this.context = context;
        this.source = source;
    }

    public int getLocation() {
        return location;
    }

    public Context getContext() {
        return context;
    }

    public String getSource() {
        return source;
    }
}
