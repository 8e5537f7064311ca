package cn.misatix.data.http.core.event.adevent;

/**
 * Posted when the user dismisses the ad on the home page.
 */
public class HomeFragmentAdDislikeEvent {
}
