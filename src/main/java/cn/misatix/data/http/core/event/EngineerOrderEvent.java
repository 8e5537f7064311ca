package cn.misatix.data.http.core.event;

/**
 * Bus event: an engineer recovery order changed; the main screen shows it.
 */
public class EngineerOrderEvent {
}
