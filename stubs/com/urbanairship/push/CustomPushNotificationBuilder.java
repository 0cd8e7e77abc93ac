// Stand-in for the old Urban Airship CustomPushNotificationBuilder (UA 1.x/2.x): the notification layout and icon ids the app sets; no notification is built.
package com.urbanairship.push;

public class CustomPushNotificationBuilder {
	public int statusBarIconDrawableId;
	public int layout;
	public int layoutIconDrawableId;
	public int layoutIconId;
	public int layoutSubjectId;
	public int layoutMessageId;
}
