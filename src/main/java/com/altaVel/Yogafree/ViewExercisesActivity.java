package com.altaVel.Yogafree;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import com.example.data.SavingData;

/**
 * The difficulty is chosen here, and a session begins.
 */
public class ViewExercisesActivity extends Activity {

	private RadioGroup radioGroupDifficulty;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_exercises);

		radioGroupDifficulty = (RadioGroup) findViewById(R.id.radioGroupDifficulty);
		radioGroupDifficulty.check(SavingData.getDifficulty());
	}

	/**
	 * A difficulty's radio button is pressed: its id is saved
	 *
	 * @param view
	 */
	public void chooseDifficulty(View view) {
		SavingData.setDifficulty(view.getId());
	}

	public void startExercises(View view) {
		startActivity(new Intent(this, ExerciseStartActivity.class));
	}
}
