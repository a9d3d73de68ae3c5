/*
 * Turns each reminder alarm broadcast into one notification whose tap opens the main menu; the
 * received intent's contents are not read.
 */
package com.example.data;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.altaVel.Yogafree.MainActivity;
import com.altaVel.Yogafree.R;

/**
 * Receives the daily reminder alarm and posts a notification that opens the app.
 */
public class MyReceiver extends BroadcastReceiver {

	/**
	 * A fixed id makes a new reminder replace one that is still showing instead of adding a
	 * second.
	 */
	private static final int NOTIFICATION_ID = 1;

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent openApp = new Intent(context, MainActivity.class);
		// Request code 0 and the same target intent give the same PendingIntent on every
		// broadcast.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, openApp, 0);

		// Auto-cancel removes the notification once it is tapped.
		Notification notification = new Notification.Builder(context)
				.setSmallIcon(android.R.drawable.ic_popup_reminder)
				.setContentTitle(context.getString(R.string.app_name))
				.setContentText(context.getString(R.string.reminder_text))
				.setContentIntent(contentIntent)
				.setAutoCancel(true)
				.build();

		NotificationManager manager =
				(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.notify(NOTIFICATION_ID, notification);
	}
}
