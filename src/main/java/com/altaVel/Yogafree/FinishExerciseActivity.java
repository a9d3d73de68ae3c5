/*
 * Shows a completion screen after a workout: it sets the finish message, passes today's date to
 * DBAdapter and loads a banner ad, all in onCreate. The date is formatted before insertDate is
 * called, and insertDate wraps the adapter call between open and close. The menu button returns to
 * MainActivity, while back opens ViewExercisesActivity instead of finishing this screen.
 */
package com.altaVel.Yogafree;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.database.DBAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class FinishExerciseActivity extends Activity {
	
	private TextView textViewFinishMessage;
	private AdView mAdView;
	private DBAdapter  db;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_finish_exercise);
		
		
		textViewFinishMessage = (TextView) findViewById(R.id.textViewFinishMessage);
		textViewFinishMessage.setText(getString(R.string.finish_exercise_text));
		
		db = new DBAdapter(this);

		//insert date to database table FinishDate
		SimpleDateFormat format1 =
				new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		Calendar cal = Calendar.getInstance();
		String date = format1.format(cal.getTime());
		
		insertDate(date);
		
		//AdMob - Banner Ad
		mAdView = (AdView) findViewById(R.id.adViewad);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
	}
	
	/**
	 * User presses MENU-button, go back to Main Menu Activity
	 * 
	 * @param view
	 */
	public void goToMenu(View view) {
		Intent intent = new Intent(this, MainActivity.class);
		// If MainActivity is already in the task, the activities above it are finished and it is
		// brought forward instead of a new copy being stacked.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		
		startActivity(intent);
	}
	
	@Override
	public void onBackPressed() {
		Intent intent = new Intent(this, ViewExercisesActivity.class); 
		startActivity(intent);
	}
	/**
	 * insert date of exercise done into the database table, FinishDate
	 * 
	 * @param date
	 */
	public void insertDate(String date) {
		// The adapter is opened for this single insert and closed right after, so each call needs
		// its own open.
		db.open();
		db.insertDate(date);
		db.close();
	}
}
