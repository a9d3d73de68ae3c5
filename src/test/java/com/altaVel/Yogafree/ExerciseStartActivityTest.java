/*
 * Drives ExerciseStartActivity through whole ten-exercise sessions by advancing the main looper's
 * virtual clock instead of waiting in real time. The private fields countDownTimer, sp and
 * currentExercise are read by reflection, so renaming them breaks these tests. Each test presses
 * Start/Done and Skip, then checks the button text, Skip's visibility, the progress bar, the count
 * of finish sounds, the exit dialog and which screen opens at the end.
 */
package com.altaVel.Yogafree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.SoundPool;
import android.os.CountDownTimer;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

import com.example.data.Exercise;

import java.time.Duration;

/**
 * A session on the default difficulty, easy, at rest time 30.
 */
@RunWith(RobolectricTestRunner.class)
public class ExerciseStartActivityTest {

	private ActivityController<ExerciseStartActivity> controller;
	private ExerciseStartActivity session;
	private Button btnDone;
	private Button btnSkip;

	@Before
	public void startSession() {
		// setup() runs create, start and resume, so the views exist before any click.
		controller = Robolectric.buildActivity(ExerciseStartActivity.class).setup();
		session = controller.get();
		btnDone = session.findViewById(R.id.btnDone);
		btnSkip = session.findViewById(R.id.btnSkip);
	}

	/** Asserts the running countdown's kind and length, then lets it run out. */
	static void countsDown(ExerciseStartActivity session, Class<?> kind, long ms) {
		// Reads whichever countdown is running now; idling exactly its length lets it finish, and
		// the countdown it starts in turn is what the next call reads, so consecutive calls walk
		// the ready, exercise and rest chain in order.
		CountDownTimer timer = ReflectionHelpers.getField(session, "countDownTimer");
		assertEquals(kind, timer.getClass());
		assertEquals(ms, shadowOf(timer).getMillisInFuture());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private int soundsPlayed() {
		SoundPool sp = ReflectionHelpers.getField(session, "sp");
		// Counts only playbacks of R.raw.finish, not other sounds.
		return ((ShadowSoundPool) shadowOf(sp)).getResourcePlaybacks(R.raw.finish).size();
	}

	private void idle(long seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	private String nextScreen() {
		// getNextStartedActivity removes the intent it returns, so a second call sees only later
		// starts.
		return shadowOf(session).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void tenTimedExercisesThenTheFinishScreen() {
		ProgressBar progress = session.findViewById(R.id.progressBar);
		assertEquals("Start", btnDone.getText().toString());

		btnDone.performClick();
		countsDown(session, ExerciseStartActivity.ReadyCountDownTimer.class, 4980);
		assertEquals("Done", btnDone.getText().toString());
		countsDown(session, ExerciseStartActivity.MyExercisesCountDownTimer.class, 19980);
		assertEquals(View.VISIBLE, btnSkip.getVisibility());
		countsDown(session, ExerciseStartActivity.RestCountDownTimer.class, 9990);
		assertEquals(View.GONE, btnSkip.getVisibility());
		assertEquals("Start", btnDone.getText().toString());
		// Each finished exercise adds 10, so ten exercises reach 100.
		assertEquals(10, progress.getProgress());
		assertEquals(3, soundsPlayed());

		for (int i = 2; i <= 10; i++) {
			btnDone.performClick();
			// 35 seconds covers the first round's 4980 + 19980 + 9990 = 34950 ms.
			idle(35);
		}
		assertEquals(100, progress.getProgress());
		// the interstitial stand-in never loads, so the finish screen is all that opens
		assertEquals(FinishExerciseActivity.class.getName(), nextScreen());
		// Null here shows no further screen was started after the finish screen.
		assertNull(shadowOf(session).getNextStartedActivity());
	}

	@Test
	public void doneEndsTheExerciseAndSkipEndsTheRestWithNoTimerFiringLater() {
		btnDone.performClick();
		idle(5);
		// The ready countdown (4980 ms) has run out after 5 seconds, so this press ends the
		// exercise early.
		btnDone.performClick();
		assertEquals(View.VISIBLE, btnSkip.getVisibility());
		btnSkip.performClick();
		assertEquals(View.GONE, btnSkip.getVisibility());
		assertEquals("Start", btnDone.getText().toString());
		int sounds = soundsPlayed();
		// An unchanged sound count after 60 more seconds shows the countdowns ended by Done and
		// Skip never fire later.
		idle(60);
		assertEquals(sounds, soundsPlayed());

		for (int i = 2; i <= 10; i++) {
			btnDone.performClick();
			idle(5);
			btnDone.performClick();
			// After the tenth Done the finish screen opens at once, so there is no rest to skip.
			if (i < 10) {
				btnSkip.performClick();
			}
		}
		assertEquals(FinishExerciseActivity.class.getName(), nextScreen());
	}

	@Test
	public void backAsksBeforeLeavingAndYesStopsTheTimer() {
		btnDone.performClick();
		session.onBackPressed();
		AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Are you sure you want to exit?", shadowOf(question).getMessage().toString());
		// No keeps the session, and the ready countdown still runs out within the next 5 seconds,
		// showing Done.
		question.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle(5);
		assertFalse(session.isFinishing());
		assertEquals("Done", btnDone.getText().toString());

		session.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(60);
		assertTrue(session.isFinishing());
		// Only one finish sound in total, so no countdown plays after Yes.
		assertEquals(1, soundsPlayed());
	}

	@Test
	public void withNoRestTimeEachExerciseRunsForItsOwnLengthAndTheSessionEnds() {
		// Writes straight into the file and key that SavingData reads; commit is synchronous, so
		// the next read of the rest time sees 0.
		session.getSharedPreferences("SavingData", Context.MODE_PRIVATE).edit().putInt("restTime", 0).commit();
		for (int i = 1; i <= 10; i++) {
			btnDone.performClick();
			Exercise current = ReflectionHelpers.getField(session, "currentExercise");
			// With no rest time, Done goes straight to the exercise countdown with no ready phase,
			// and its length is the current exercise's length times 1000 ms.
			countsDown(session, ExerciseStartActivity.MyExercisesCountDownTimer.class, 1000L * current.getExerciseLength());
		}
		assertEquals(FinishExerciseActivity.class.getName(), nextScreen());
	}

	@Test
	public void aDestroyedScreenStopsItsTimer() {
		btnDone.performClick();
		controller.pause().stop().destroy();
		idle(60);
		// Had the timers kept running, the first round's 34950 ms would have ended within 60
		// seconds and the button would read Start, as in the first test.
		assertEquals("Done", btnDone.getText().toString());
	}
}
