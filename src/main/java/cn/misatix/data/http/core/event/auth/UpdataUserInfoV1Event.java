package cn.misatix.data.http.core.event.auth;

/**
 * Bus event: the VIP page is being left; pages showing the user refresh it.
 */
public class UpdataUserInfoV1Event {
}
