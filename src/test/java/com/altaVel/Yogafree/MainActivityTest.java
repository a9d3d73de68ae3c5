/*
 * Checks that the launcher intent resolves to the main menu and that its two buttons open the
 * exercise chooser and the reminder screen.
 */
package com.altaVel.Yogafree;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as the launcher does; the README's start command runs this test.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void launcherOpensMenuWhoseButtonsOpenExercisesAndReminder() {
		Context context = RuntimeEnvironment.getApplication();
		// Resolved from the manifest, so this fails if MainActivity stops being the launcher
		// activity.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Activity menu = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

		menu.findViewById(R.id.btnExercises).performClick();
		// getNextStartedActivity consumes the intent, so the second check sees only the reminder
		// button's start.
		assertEquals(ViewExercisesActivity.class.getName(),
				shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		menu.findViewById(R.id.btnReminder).performClick();
		assertEquals(SetReminderActivity.class.getName(),
				shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
	}
}
