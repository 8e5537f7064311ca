package cn.misatix.data.http.core.event.auth;

/**
 * Bus event: the user logged out; the main screen's ad for that moment.
 */
public class LoginOutAdEvent {
}
