package cn.misatix.data.http.core.event;

/**
 * Posted when the server has marked all of the user's feedback read.
 */
public class FeedBackReadEvent {
}
