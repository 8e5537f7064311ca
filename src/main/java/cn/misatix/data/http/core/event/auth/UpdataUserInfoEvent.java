package cn.misatix.data.http.core.event.auth;

/**
 * Bus event: the stored user info changed.
 */
public class UpdataUserInfoEvent {
}
