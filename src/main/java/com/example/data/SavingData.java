package com.example.data;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.altaVel.Yogafree.R;

/**
 * The app's settings, kept in its SharedPreferences. As the manifest's application class it
 * opens them once, when the app's process starts.
 */
public class SavingData extends Application {

	private static final String DIFFICULTY = "difficulty";
	private static final String REST_TIME = "restTime";
	private static final String REMINDER_TIME = "reminderTime";
	private static final String REMINDER_STATE = "reminderState";

	private static SharedPreferences preferences;

	@Override
	public void onCreate() {
		super.onCreate();
		preferences = getSharedPreferences("SavingData", Context.MODE_PRIVATE);
	}

	/**
	 * @return id of the chosen difficulty's radio button, easy until one is chosen
	 */
	public static int getDifficulty() {
		return preferences.getInt(DIFFICULTY, R.id.radio_easy);
	}

	public static void setDifficulty(int difficulty) {
		preferences.edit().putInt(DIFFICULTY, difficulty).apply();
	}

	public static int getRestTime() {
		return preferences.getInt(REST_TIME, 30);
	}

	public static String getReminderTime() {
		return preferences.getString(REMINDER_TIME, null);
	}

	public static boolean getReminderState() {
		return preferences.getBoolean(REMINDER_STATE, false);
	}

	public static void setReminder(String time, boolean state) {
		preferences.edit().putString(REMINDER_TIME, time).putBoolean(REMINDER_STATE, state).apply();
	}
}
