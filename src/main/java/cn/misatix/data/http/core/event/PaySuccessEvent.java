package cn.misatix.data.http.core.event;

/**
 * Bus event: a payment went through and the user data was refreshed.
 */
public class PaySuccessEvent {
}
