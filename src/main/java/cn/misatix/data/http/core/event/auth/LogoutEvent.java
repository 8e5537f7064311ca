package cn.misatix.data.http.core.event.auth;

/**
 * Bus event: the local user data was cleared.
 */
public class LogoutEvent {
}
