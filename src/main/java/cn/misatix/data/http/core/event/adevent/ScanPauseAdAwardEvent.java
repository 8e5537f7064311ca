package cn.misatix.data.http.core.event.adevent;

/**
 * Posted when the ad watched on the scan-pause dialog gave its reward.
 */
public class ScanPauseAdAwardEvent {
}
