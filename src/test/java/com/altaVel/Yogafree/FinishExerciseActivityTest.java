/*
 * Opens the finish screen twice and checks that each opening stores today's date in FinishDate,
 * that Menu returns to the main menu with clear-top, and that Back goes to the exercise chooser.
 */
package com.altaVel.Yogafree;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class FinishExerciseActivityTest {

	@Test
	public void eachOpeningRecordsTodayAndMenuAndBackLeadOn() {
		// The first opening exists only to add a row, so two rows are expected below.
		Robolectric.buildActivity(FinishExerciseActivity.class).setup();
		Activity finish = Robolectric.buildActivity(FinishExerciseActivity.class).setup().get();
		assertEquals(finish.getString(R.string.finish_exercise_text),
				((TextView) finish.findViewById(R.id.textViewFinishMessage)).getText().toString());

		// Reads yoga.db directly, using the same table and column that DBAdapter creates.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(finish.getDatabasePath("yoga.db").getPath(), null,
				SQLiteDatabase.OPEN_READONLY);
		Cursor rows = db.rawQuery("SELECT date FROM FinishDate", null);
		// Same yyyy-MM-dd form that insertDate is documented to take.
		String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
		assertEquals(2, rows.getCount());
		while (rows.moveToNext()) {
			assertEquals(today, rows.getString(0));
		}
		rows.close();
		db.close();

		finish.findViewById(R.id.btnMenu).performClick();
		Intent menu = shadowOf(finish).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), menu.getComponent().getClassName());
		// assertEquals on the whole flag set means no other flag may be added.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, menu.getFlags());
		finish.onBackPressed();
		assertEquals(ViewExercisesActivity.class.getName(),
				shadowOf(finish).getNextStartedActivity().getComponent().getClassName());
	}
}
