package cn.misatix.data.http.core.event;

/**
 * Posted when the server reports a newer version of the app.
 */
public class AppHaveNewVersionEvent {
}
