package cn.misatix.data.http.core.event.other;

/**
 * Bus event: count one more use of the app (rewarded use), then refresh the user.
 */
public class AddUserAppNumEvent {
}
