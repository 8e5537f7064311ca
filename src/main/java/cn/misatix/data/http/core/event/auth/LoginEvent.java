package cn.misatix.data.http.core.event.auth;

/**
 * Bus event: a user signed in.
 */
public class LoginEvent {
}
