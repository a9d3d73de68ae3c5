/*
 * Tests the reminder screen through save(), which sets the toggle and the picker and presses Save.
 * It checks the "hh:mm AM" string and state that SavingData keeps, a daily RTC_WAKEUP alarm aimed
 * at MyReceiver at the chosen time, that the screen shows the saved values again, that Cancel
 * stores nothing, that turning the reminder off removes the alarm, and that a fired alarm posts
 * the notification.
 */
package com.altaVel.Yogafree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Looper;
import android.widget.TimePicker;
import android.widget.ToggleButton;

import com.example.data.MyReceiver;
import com.example.data.SavingData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class SetReminderActivityTest {

	private final Context app = RuntimeEnvironment.getApplication();
	private final AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);

	/** Opens the screen, sets the toggle and the time, and presses Save. */
	private void save(boolean on, int hour, int minute) {
		// A new screen for each save, so it reads whatever the previous save stored.
		SetReminderActivity screen = Robolectric.buildActivity(SetReminderActivity.class).setup().get();
		((ToggleButton) screen.findViewById(R.id.toggleButton)).setChecked(on);
		TimePicker picker = screen.findViewById(R.id.timePicker);
		picker.setCurrentHour(hour);
		picker.setCurrentMinute(minute);
		screen.findViewById(R.id.btnSave).performClick();
		// Save always closes the screen.
		assertTrue(screen.isFinishing());
	}

	private ScheduledAlarm alarmAfter(long before) {
		// Looks at the earliest pending alarm without removing it.
		ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
		assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
		assertEquals(MyReceiver.class.getName(),
				shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
		// The bounds put the first trigger within one day of saving. Example: saved at 10:15:40
		// for 10:14, today's 10:14:00 is 100 s before the save and fails the lower bound, so only
		// tomorrow's 10:14 passes.
		assertTrue(alarm.getTriggerAtMs() >= before - 1000);
		assertTrue(alarm.getTriggerAtMs() <= System.currentTimeMillis() + AlarmManager.INTERVAL_DAY);
		return alarm;
	}

	@Test
	public void savedReminderSetsADailyAlarmAndIsShownAgain() {
		long before = System.currentTimeMillis();
		save(true, 7, 30);
		// The time is stored as 12-hour text with a zero-padded hour.
		assertEquals("07:30 AM", SavingData.getReminderTime());
		assertTrue(SavingData.getReminderState());
		Calendar trigger = Calendar.getInstance();
		trigger.setTimeInMillis(alarmAfter(before).getTriggerAtMs());
		assertEquals(7, trigger.get(Calendar.HOUR_OF_DAY));
		assertEquals(30, trigger.get(Calendar.MINUTE));

		// A fresh screen fills the picker and the toggle from SavingData.
		SetReminderActivity again = Robolectric.buildActivity(SetReminderActivity.class).setup().get();
		TimePicker picker = again.findViewById(R.id.timePicker);
		assertEquals(7, (int) picker.getCurrentHour());
		assertEquals(30, (int) picker.getCurrentMinute());
		assertTrue(((ToggleButton) again.findViewById(R.id.toggleButton)).isChecked());
	}

	@Test
	public void aTimeAlreadyPassedTodayStartsTomorrow() {
		Calendar passed = Calendar.getInstance();
		passed.add(Calendar.MINUTE, -1);
		long before = System.currentTimeMillis();
		save(true, passed.get(Calendar.HOUR_OF_DAY), passed.get(Calendar.MINUTE));
		alarmAfter(before);
	}

	@Test
	public void offCancelsTheAlarmAndCancelSavesNothing() {
		SetReminderActivity screen = Robolectric.buildActivity(SetReminderActivity.class).setup().get();
		screen.findViewById(R.id.btnCancel).performClick();
		assertTrue(screen.isFinishing());
		// Nothing has been saved yet in this test's app, so the default null comes back.
		assertNull(SavingData.getReminderTime());

		save(true, 7, 30);
		save(false, 8, 15);
		assertEquals("08:15 AM", SavingData.getReminderTime());
		assertFalse(SavingData.getReminderState());
		// Null means the earlier alarm was cancelled, not merely that no second one was added.
		assertNull(shadowOf(alarms).peekNextScheduledAlarm());
	}

	@Test
	public void alarmPostsAReminderThatOpensTheApp() throws Exception {
		save(true, 7, 30);
		// Fires the alarm's broadcast; idling the main looper runs MyReceiver.onReceive.
		shadowOf(alarms).peekNextScheduledAlarm().operation.send();
		shadowOf(Looper.getMainLooper()).idle();

		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification reminder = shadowOf(manager).getAllNotifications().get(0);
		assertEquals(app.getString(R.string.app_name), shadowOf(reminder).getContentTitle());
		assertEquals(app.getString(R.string.reminder_text), shadowOf(reminder).getContentText());
		// Set by setAutoCancel in MyReceiver.
		assertTrue((reminder.flags & Notification.FLAG_AUTO_CANCEL) != 0);
		PendingIntent tap = reminder.contentIntent;
		assertEquals(MainActivity.class.getName(),
				shadowOf(tap).getSavedIntent().getComponent().getClassName());
	}
}
