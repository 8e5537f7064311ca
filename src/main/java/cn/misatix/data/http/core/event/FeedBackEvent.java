package cn.misatix.data.http.core.event;

/**
 * Bus event: open the customer-service feedback screen from the main screen.
 */
public class FeedBackEvent {
}
