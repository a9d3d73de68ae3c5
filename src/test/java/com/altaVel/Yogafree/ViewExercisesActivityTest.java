/*
 * Chooses a difficulty on the chooser, starts a session from the intent it sends, and checks that
 * session's ready, exercise and rest countdowns at the default rest time. It also checks that the
 * chooser starts on easy and shows the last choice again when reopened.
 */
package com.altaVel.Yogafree;

import static com.altaVel.Yogafree.ExerciseStartActivityTest.countsDown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.RadioGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ViewExercisesActivityTest {

	/** Chooses a difficulty, presses Start and runs the session's first exercise. */
	private void runFirstExercise(int difficulty, long exerciseMs, long restMs) {
		Activity screen = Robolectric.buildActivity(ViewExercisesActivity.class).setup().get();
		// The click runs chooseDifficulty, which stores the button's id through SavingData.
		screen.findViewById(difficulty).performClick();
		screen.findViewById(R.id.btnStart).performClick();
		Intent started = shadowOf(screen).getNextStartedActivity();
		assertEquals(ExerciseStartActivity.class.getName(), started.getComponent().getClassName());

		// The session is built from the chooser's own intent, as the system would start it.
		ExerciseStartActivity session = Robolectric.buildActivity(ExerciseStartActivity.class, started).setup().get();
		session.findViewById(R.id.btnDone).performClick();
		countsDown(session, ExerciseStartActivity.ReadyCountDownTimer.class, 4980);
		countsDown(session, ExerciseStartActivity.MyExercisesCountDownTimer.class, exerciseMs);
		countsDown(session, ExerciseStartActivity.RestCountDownTimer.class, restMs);
	}

	@Test
	public void chosenDifficultyIsKeptAndSetsTheSessionsTimers() throws Exception {
		RadioGroup group = Robolectric.buildActivity(ViewExercisesActivity.class).setup().get()
				.findViewById(R.id.radioGroupDifficulty);
		// Nothing is stored yet, so getDifficulty falls back to radio_easy.
		assertEquals(R.id.radio_easy, group.getCheckedRadioButtonId());

		// Medium expects a 30000 ms exercise and hard expects 39990 ms, with a 15000 ms rest for
		// both, whereas easy rests for 9990 ms.
		runFirstExercise(R.id.radio_medium, 30000, 15000);
		runFirstExercise(R.id.radio_hard, 39990, 15000);

		group = Robolectric.buildActivity(ViewExercisesActivity.class).setup().get()
				.findViewById(R.id.radioGroupDifficulty);
		// onCreate checks the stored id, so the last choice, hard, is shown again.
		assertEquals(R.id.radio_hard, group.getCheckedRadioButtonId());
		// what a new process reads back
		File stored = new File(group.getContext().getDataDir(), "shared_prefs/SavingData.xml");
		assertTrue(new String(Files.readAllBytes(stored.toPath()))
				.contains("name=\"difficulty\" value=\"" + R.id.radio_hard + "\""));
	}
}
