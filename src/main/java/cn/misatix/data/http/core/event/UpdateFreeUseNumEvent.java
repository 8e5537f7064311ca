package cn.misatix.data.http.core.event;

/**
 * Posted when the free-use counts changed (after the server config is read again).
 */
public class UpdateFreeUseNumEvent {
}
