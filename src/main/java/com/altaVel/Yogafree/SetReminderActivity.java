/*
 * Lets the user pick a reminder time and switch a daily reminder on or off. onCreate restores the
 * saved time and on/off state from SavingData into the TimePicker and ToggleButton. Saving either
 * schedules a repeating RTC_WAKEUP alarm that broadcasts to MyReceiver, or cancels it, and stores
 * the formatted time with the matching flag each way. setReminder and cancelId build the same
 * PendingIntent, with request code 0 and the same intent, so the cancel matches the alarm set
 * earlier.
 */
package com.altaVel.Yogafree;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.TimePicker;
import android.widget.ToggleButton;

import com.example.data.MyReceiver;
import com.example.data.SavingData;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class SetReminderActivity extends Activity{
	
	TimePicker timePicker;
	ToggleButton toggleButton;
	private AdView mAdView;
	private PendingIntent pendingIntent;
	private AlarmManager alarmManager;

	/**
	 * A 12-hour pattern with an AM/PM marker. For example, 19:05 formats to "07:05 PM" and parses
	 * back to HOUR_OF_DAY 19.
	 */
	public static final String TIME_FORMAT = "hh:mm a";
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_reminder);
		
		mAdView = (AdView) findViewById(R.id.adViewad);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		
		timePicker = (TimePicker)findViewById(R.id.timePicker);
		toggleButton = (ToggleButton)findViewById(R.id.toggleButton);
		
boolean timeFormat = DateFormat.is24HourFormat(this);
		
		// In 24-hour mode the hour is preset to the current hour; a saved time, if any, overwrites
		// it below.
		if(timeFormat){//if 24hrformat
			timePicker.setIs24HourView(true);
			Calendar cal = Calendar.getInstance();
			int currentHour = cal.get(Calendar.HOUR_OF_DAY);
			timePicker.setCurrentHour(currentHour);
		}

		String reminderTime = SavingData.getReminderTime();
		boolean reminderState = SavingData.getReminderState();

		// With no saved time only the toggle is restored, and the picker keeps its current value.
		if(reminderTime == null){
			toggleButton.setChecked(reminderState);

		}else{
			//converting string to time
			SimpleDateFormat sdf = new SimpleDateFormat(TIME_FORMAT, Locale.US);
			try {
				Date date = sdf.parse(reminderTime);
				Calendar cal = Calendar.getInstance();
				cal.setTime(date);
				// Only the hour and minute are taken from the parsed value.
				int hours = cal.get(Calendar.HOUR_OF_DAY);
				int minutes = cal.get(Calendar.MINUTE);

				toggleButton.setChecked(reminderState);
				timePicker.setCurrentHour(hours);
	            timePicker.setCurrentMinute(minutes);

			} catch (ParseException e) {
				// On a malformed saved string the toggle is left unset as well, because setChecked
				// comes after parse.
				e.printStackTrace();
			}
		}
	}
	
	public void cancelSettings(View view){
		finish();
	}

	public void saveSettings(View view){

		if(toggleButton.isChecked()){
			setReminder();
			finish();

		}else{
			cancelId();
			finish();
		}

	}
	
	private void setReminder(){
		Calendar cal = Calendar.getInstance();
		Calendar currentTime = Calendar.getInstance();

		// cal keeps today's date and the current seconds; only the hour and minute are replaced.
		cal.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
		cal.set(Calendar.MINUTE, timePicker.getCurrentMinute());

		// convert time to string and save it
		SimpleDateFormat sdf = new SimpleDateFormat(TIME_FORMAT, Locale.US);
		String dateString = sdf.format(cal.getTime());
		SavingData.setReminder(dateString,true);

		long timeCal, timeCurrentTime;
		timeCal = cal.getTimeInMillis();
		timeCurrentTime = currentTime.getTimeInMillis();

		Intent intent = new Intent(getBaseContext(), MyReceiver.class);
		// cancelId rebuilds this same broadcast so that AlarmManager.cancel can find it.
		pendingIntent = PendingIntent.getBroadcast(this, 0, intent, 0);
		alarmManager = (AlarmManager)getSystemService(ALARM_SERVICE);

		// For example, at 20:00 choosing 07:30 gives a time earlier than now, so one day is added.
		// The first alarm fires tomorrow at 07:30 and then repeats every INTERVAL_DAY.
		if( timeCal < timeCurrentTime){
			// the chosen time has already passed today, start tomorrow
			cal.add(Calendar.DATE, 1);
			timeCal = cal.getTimeInMillis();
		}
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, timeCal, AlarmManager.INTERVAL_DAY, pendingIntent);
	}

	private void cancelId(){
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
		cal.set(Calendar.MINUTE, timePicker.getCurrentMinute());
		SimpleDateFormat sdf = new SimpleDateFormat(TIME_FORMAT, Locale.US);
		String dateString = sdf.format(cal.getTime());
		// The picked time is kept with the flag false, so reopening shows that time with the
		// toggle off.
		SavingData.setReminder(dateString,false);

		Intent intent = new Intent(getBaseContext(), MyReceiver.class);
		pendingIntent = PendingIntent.getBroadcast(this, 0, intent, 0);			
		alarmManager = (AlarmManager)getSystemService(ALARM_SERVICE);

		// getSystemService may return null; in that case the cancel is skipped.
		if (alarmManager!= null)
		{
			alarmManager.cancel(pendingIntent);		
		}
	}
}
