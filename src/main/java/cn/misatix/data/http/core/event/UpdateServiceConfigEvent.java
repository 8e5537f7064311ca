package cn.misatix.data.http.core.event;

/**
 * Bus event: the customer-service config changed.
 */
public class UpdateServiceConfigEvent {
}
