package cn.misatix.data.http.core.event;

/**
 * Posted when the first-file guide should be shown on a file list.
 */
public class FirstFileGuide {
}
