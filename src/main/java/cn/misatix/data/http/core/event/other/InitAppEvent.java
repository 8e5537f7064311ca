package cn.misatix.data.http.core.event.other;

/**
 * Bus event: the user agreed to the privacy terms in browse-only mode, so the app starts.
 */
public class InitAppEvent {
}
