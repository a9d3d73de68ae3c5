/*
 * Shows the activity_main layout and turns its two button handlers into plain Intents for the
 * exercise chooser and the reminder screen; it keeps no state.
 */
package com.altaVel.Yogafree;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Main menu, the launcher: opens the exercises and the reminder settings.
 */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
	}

	public void viewExercises(View view) {
		// The pressed view is not read.
		startActivity(new Intent(this, ViewExercisesActivity.class));
	}

	public void setReminder(View view) {
		startActivity(new Intent(this, SetReminderActivity.class));
	}
}
