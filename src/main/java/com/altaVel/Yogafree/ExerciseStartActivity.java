package com.altaVel.Yogafree;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.data.Exercise;
import com.example.data.SavingData;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Runs one session: each exercise is shown with a Start button, then a ready countdown, then an
 * exercise countdown, then a rest countdown. After maxExercises have been shown,
 * FinishExerciseActivity opens.
 */
public class ExerciseStartActivity extends Activity {

	private ImageView imageview;
	private TextView txtRestTime;
	/**
	 * Shared by all three countdowns. CountRest, CountExercise and startReadyTimer overwrite it just
	 * before each timer is built.
	 */
	private long startTime = 30000; // 30 seconds
	private FitnessExercise myExercises;
	private Exercise currentExercise;
	private TextView txtExerciseName;
	public TextView txtExerciseDetails;
	private Button btnDone;
	private Button btnSkip;
	private int exerciseNbr;
	private int maxExercises;
	private ProgressBar mProgress;
	private InterstitialAd mInterstitial;
	/**
	 * Ticks every 500 ms, so the whole-second label is refreshed at least once per second.
	 */
	private static final long interval = 500;
	private AdView mAdView;
	
	/**
	 * Holds this screen's running countdown. Every cancel in this class goes through whichever
	 * countdown it holds.
	 */
	private CountDownTimer countDownTimer = null;
	private TextView exerciseTime;
	private TextView getReady;
	private RadioGroup radioGroupDifficulty;
	private RadioButton easy;
	private RadioButton medium;
	private RadioButton hard;
	private AnimationDrawable exerciseAnimation;

	// true while the activity is paused
	private boolean activityPaused;
	private SoundPool sp;
	/**
	 * Stays 0 until loadSounds stores the sound id; the timers play nothing while it is 0.
	 */
	private int finishSound;


	public ExerciseStartActivity(){
		activityPaused = false;
		finishSound = 0;
	}

	/**
	 * Easy difficulty settings 
	 * @return Easy difficulty exercise set
	 */
	private Exercise[] difficultyEasy(){
		// The three sets list the same names and image paths in the same order; only the third
		// argument differs.
		Exercise exercises[] = {
				//Level Easy
				new Exercise("Bound angle pose", "alternateheels", 20),
				new Exercise("Warrior pose", "crunch_leg_up", 20),
				new Exercise("Right triangle pose","crunch",20),
				new Exercise("Upward extended feet","crunch_cycle",10),
				new Exercise("Garland pose","armreaching",20),
				new Exercise("Left triangle pose","flutterkicks",40),
				new Exercise("Chair pose","legraises",10),
				new Exercise("Downward-facing dog","plank",20),
				new Exercise("Table pose","vcrunches",10),
				new Exercise("Downward-facing dog","verticalcrunches",10)
		};
		
		return exercises;
	}

	/**
	 * Hard difficulty settings 
	 * @return Hard difficulty exercise set
	 */
	private Exercise[] difficultyHard(){
		Exercise exercises[] = {
				//Level Hard
				new Exercise("Bound angle pose", "alternateheels", 60),
				new Exercise("Warrior pose", "crunch_leg_up", 90),
				new Exercise("Right triangle pose","crunch",60),
				new Exercise("Upward extended feet","crunch_cycle",40),
				new Exercise("Garland pose","armreaching",60),
				new Exercise("Left triangle pose","flutterkicks",120),
				new Exercise("Chair pose","legraises",40),
				new Exercise("Downward-facing dog","plank",40),
				new Exercise("Table pose","vcrunches",40),
				new Exercise("Downward-facing dog","verticalcrunches",40)
		} ;

		return exercises;
	}

	/**
	 * Medium difficulty settings 
	 * @return Medium difficulty exercise set
	 */
	private Exercise[] difficultyMedium(){
		Exercise exercises[] = {
				//Level Medium
				new Exercise("Bound angle pose", "alternateheels", 30),
				new Exercise("Warrior pose", "crunch_leg_up", 40),
				new Exercise("Right triangle pose","crunch",30),
				new Exercise("Upward extended feet","crunch_cycle",20),
				new Exercise("Garland pose","armreaching",40),
				new Exercise("Left triangle pose","flutterkicks",60),
				new Exercise("Chair pose","legraises",20),
				new Exercise("Downward-facing dog","plank",30),
				new Exercise("Table pose","vcrunches",20),
				new Exercise("Downward-facing dog","verticalcrunches",20)
		};
		return exercises;
	}

	/**
	 * Display information about current exercise before it is started
	 */
	private void displayExercise(){
		// The button label doubles as state: done() compares it with "Start" and "Done", so these
		// strings must match there.
		btnDone.setText("Start");
		String name = currentExercise.getExerciseName();
		String longImagePath = currentExercise.getExerciseLargeImagePath();
		int exerciseTimerCount = currentExercise.getExerciseLength();
		imageview.setVisibility(View.VISIBLE);
		exerciseTime.setVisibility(View.GONE);
		getReady.setVisibility(View.GONE);
		txtExerciseDetails.setVisibility(View.VISIBLE);
		btnDone.setVisibility(View.VISIBLE);
		btnSkip.setVisibility(View.GONE);
		txtExerciseName.setText(name);
		imageview.setImageResource(getResources().getIdentifier(
				longImagePath,
				"drawable", getPackageName()));
		
		// The drawable named by the image path must be an animation-list, or this cast throws.
		exerciseAnimation = (AnimationDrawable) imageview.getDrawable();
		exerciseAnimation.start();
		
		txtRestTime.setVisibility(View.GONE);
	}
	/**
	 * Display the running exercise and start its count down
	 */
	private void displayRunningExercise(){
		btnDone.setText("Done");
		getReady.setVisibility(View.GONE);
		exerciseTime.setVisibility(View.VISIBLE);
		
		String name = currentExercise.getExerciseName();
		String longImagePath = currentExercise.getExerciseLargeImagePath();

		int exerciseTimerCount = currentExercise.getExerciseLength();
		imageview.setVisibility(View.VISIBLE);
		txtExerciseDetails.setVisibility(View.GONE);
		btnDone.setVisibility(View.VISIBLE);
		btnSkip.setVisibility(View.GONE);
		txtExerciseName.setText(name);
		imageview.setImageResource(getResources().getIdentifier(
				longImagePath,
				"drawable", getPackageName()));
		
		exerciseAnimation = (AnimationDrawable) imageview.getDrawable();
		exerciseAnimation.start();
		
		txtRestTime.setVisibility(View.GONE);
		CountExercise();
	}
	/**
	 * count down to start the exercise.
	 */
	public void displayReadyTimer(){
		exerciseTime.setVisibility(View.GONE);
		btnDone.setText("Done");
		// Done stays hidden during the ready countdown; displayRunningExercise shows it again.
		btnDone.setVisibility(View.GONE);
		getReady.setVisibility(View.VISIBLE);
		txtRestTime.setVisibility(View.VISIBLE);
		String name = currentExercise.getExerciseName();
		imageview.setVisibility(View.GONE);
		btnSkip.setVisibility(View.GONE);
		txtExerciseName.setText(name);
		startReadyTimer();
	}

	/**
	 * Display remaining time until next exercise
	 */

	private void displayRestTime(){
		exerciseTime.setVisibility(View.GONE);
		imageview.setVisibility(View.GONE);
		txtRestTime.setVisibility(View.VISIBLE);
		txtExerciseDetails.setVisibility(View.GONE);
		btnDone.setVisibility(View.GONE);
		btnSkip.setVisibility(View.VISIBLE);
		txtExerciseName.setText("Rest Time");
		CountRest();
	}

	/**
	 * The exercise is finished, display a new activity and a congratulations
	 * message to user
	 */
	private void finishedExerciseActivity(){
		// This activity is not finished here, so it stays on the back stack under the finish
		// screen.
		Intent intent = new Intent(this, FinishExerciseActivity.class);
		startActivity(intent);
	}
	/*
	 * Starts the rest time count down
	 */
	private void initRestTimer(){
		// startTime must already hold the duration. The label shows whole seconds, truncated: 9990
		// ms shows 9 until the first tick.
		countDownTimer = new RestCountDownTimer(startTime, interval);
		if(txtRestTime != null) {
			txtRestTime.setText(String.valueOf(startTime / 1000));
		}
		countDownTimer.start();
	}
	/*
	 * Starts the exercise count down
	 */
	private void initExerciseTimer(){
		countDownTimer = new MyExercisesCountDownTimer(startTime, interval);
		if(txtRestTime != null) {
			txtRestTime.setText(String.valueOf(startTime / 1000));
		}
		countDownTimer.start();
	}
	
	/*
	 * Starts the "get ready" count down
	 */
	private void initReadyTimer(){
		countDownTimer = new ReadyCountDownTimer(startTime, interval);
		if(txtRestTime != null) {
			txtRestTime.setText(String.valueOf(startTime / 1000));
		}
		countDownTimer.start();
	}
	/**
	 * Initialize exercises
	 */
	private void initExercise(){
		// default exercises
		exerciseNbr = 0;
		// The difficulty comes from SavingData as a radio button id; loadExercises maps any other
		// value to the easy set.
		Exercise exercises[] = loadExercises(SavingData.getDifficulty());
		if(exercises == null){
			exercises = difficultyEasy();			
		}
		
		myExercises = new FitnessExercise(exercises);
		// Shuffled once per session; the order then stays fixed, and nextExercise wraps after the
		// last.
		myExercises.randomize(); //random order of the exercises
		maxExercises = myExercises.nbrOfExercises();
		// Shows the first exercise and sets exerciseNbr to 1.
		nextExercise();
		
		
	}
	
	/*
	 * Count down for rest time
	 */
	public class RestCountDownTimer extends CountDownTimer
	{
		
		public RestCountDownTimer(long startTime, long interval)
		{
			super(startTime, interval);
		}
		@Override
		public void onFinish()
		{
			if(txtRestTime != null) {
				
				// Plays only when a sound id is set and the activity is not paused; the countdown
				// still advances while paused.
				if( finishSound != 0 && !activityPaused) {
					sp.play(finishSound, 1, 1, 0, 0, 1);
					}
				
				
				nextExercise();
			}
		}
		@Override
		public void onTick(long millisUntilFinished)
		{
			if(txtRestTime != null) {
				// Adds one second before dividing so the label rounds up: 2400 ms left shows 3,
				// and 400 ms shows 1.
				txtRestTime.setText("" + (millisUntilFinished + 1000) / 1000);
			}
		}
	}

		/*
		 * Count down for exercises
		 */
	public class MyExercisesCountDownTimer extends CountDownTimer
	{
		public MyExercisesCountDownTimer(long startTime, long interval)
		{
			super(startTime, interval);
		}
		@Override
		public void onFinish()
		{
			if(exerciseTime != null) {
				
				if(finishSound != 0 && !activityPaused) {
					sp.play(finishSound, 1, 1, 0, 0, 1);
					}
				
				// exerciseNbr counts exercises shown so far, so reaching maxExercises means the
				// last one just ended.
				if(exerciseNbr < maxExercises){
					// Ten points per exercise; with ten exercises the bar reaches 100 after the
					// last.
					mProgress.setProgress(exerciseNbr*10);
					displayRestTime();
					
				}else{
					mProgress.setProgress(exerciseNbr*10);
					finishedExerciseActivity();
							
				
					
					// Shown only if loading has already completed; otherwise no ad appears.
					if(mInterstitial.isLoaded()){
						mInterstitial.show();
					}}
			}
		}
		@Override
		public void onTick(long millisUntilFinished)
		{
			if(exerciseTime != null) {
				exerciseTime.setText("" + (millisUntilFinished + 1000) / 1000);
			}
		}
		
	}
/*
 * Count down before an exercise starts
 */
public class ReadyCountDownTimer extends CountDownTimer {
		
		public ReadyCountDownTimer(long startTime, long interval){
			super(startTime, interval);
		}
		@Override
		public void onFinish() {
			if(txtRestTime != null) {
				
				if( finishSound != 0 && !activityPaused) {
					sp.play(finishSound, 1, 1, 0, 0, 1);
					}
				
				displayRunningExercise();
			}
		}

		@Override
		public void onTick(long millis) {
			if(txtRestTime != null) {
				txtRestTime.setText("" + (millis + 1000) / 1000);
			}
			
		}
		
	}
	

/**
 * Load the exercise set of the selected difficulty
 *
 * @return exercises of the selected difficulty level
 */
	private Exercise[] loadExercises(int difficulty){
		Exercise[] exercises = null;
		switch (difficulty) {
		case R.id.radio_easy:
			exercises = difficultyEasy();
			
			break;
		case R.id.radio_medium:
			exercises = difficultyMedium();
			
			break;
		case R.id.radio_hard:
			exercises = difficultyHard();
			
			break;

		default:
			exercises = difficultyEasy();
			break;
		}
		
		return exercises;
		
	}
	
	
	/*
	 * createSoundPoolWithConstructor()
	 * Precondition: Method used in loadSounds()
	 * Postcondition: Will create SoundPool that can contains sounds
	 */
	protected void createSoundPoolWithConstructor() {
		// Plays up to 5 sounds at once on the notification stream.
		sp = new SoundPool(5, AudioManager.STREAM_NOTIFICATION, 0);
	}
	
	/*
	 * nextExercise()
	 * Precondition: Method used in initExercise, CountRest, skipRestTime and the rest count down
	 * Postcondition: Next exercise will be loaded
	 */
	private void nextExercise(){
		currentExercise = myExercises.nextExercise();
		displayExercise();
		// Incremented after display, so during the k-th exercise it equals k, counting from 1.
		exerciseNbr++;
	}
	/*
	 * CountRest()
	 * Precondition: Method used in displayRestTime
	 * Postcondition: Will get the rest time from SavingData and will start the InitTimer otherwise will call next exercise
	 */
private void CountRest(){
	int restTime =SavingData.getRestTime();
	if(restTime != 0){
		if( SavingData.getDifficulty()== R.id.radio_easy) {
			// Rest length by difficulty: with restTime 30, easy gives 9990 ms and medium or hard
			// 15000 ms. Any other difficulty uses the easy factor.
			startTime = 333*restTime;
			initRestTimer();
			
		}else if(SavingData.getDifficulty()== R.id.radio_medium){
			startTime = 500*restTime;
			initRestTimer();
		
	}else if(SavingData.getDifficulty()== R.id.radio_hard){
		startTime = 500*restTime;
		initRestTimer();
	}else{
		startTime = 333*restTime;
		initRestTimer();
	}
	}
	// With no rest time, the rest screen is passed through and the next exercise is shown at once.
	if(restTime == 0){
		startTime=0;
		nextExercise();
	}
	
}


/*
 * CountExercise()
 * Postcondition: Starts the exercise count down scaled by difficulty, otherwise shows the rest time
 */
private void CountExercise(){
	int restTime =SavingData.getRestTime();
	
	if(restTime != 0){
		if( SavingData.getDifficulty()== R.id.radio_easy) {
			// The length depends on restTime and difficulty only: restTime 30 gives 19980 ms on
			// easy, 30000 on medium and 39990 on hard.
			startTime = 666*restTime;
			initExerciseTimer();
			
		}else if(SavingData.getDifficulty()== R.id.radio_medium){
			startTime = 1000*restTime;
			initExerciseTimer();
		}else if(SavingData.getDifficulty()== R.id.radio_hard){
			startTime = 1333*restTime;
			initExerciseTimer();
		}else{
			startTime = 666*restTime;
			initExerciseTimer();
		}
	}
	
	else{
		// With no rest time the exercise runs for its own length, in seconds.
		startTime = 1000*currentExercise.getExerciseLength();
		initExerciseTimer();
	}

	}



/*
 * startReadyTimer()
 * Precondition: Method which is used for getting ready
 * Postcondition: Will use the rest time from SavingData and will initiate the Timer; otherwise will call displayRunningExercise
 */

private void startReadyTimer(){
	int restTime =SavingData.getRestTime();
	if(restTime != 0){
		
		// restTime 30 gives 4980 ms, about 5 s of ready countdown.
		startTime = 166*restTime;
		initReadyTimer();
		
	}
	if(restTime == 0){
		startTime=0;
		// Cancels whatever timer is still held before jumping straight into the exercise.
		if(countDownTimer != null){
			countDownTimer.cancel();
		}
		displayRunningExercise();
		
	}
}

/*
 * done(View view)
 * Precondition: Method which is used to switch between Start and Done button 
 * Postcondition: When start button is clicked Done button will appear and vice versa.
 */
	public void done(View view) {
		String doneText = "Done";
		String startText = "Start";
		// Start leads to the ready countdown; Done ends the running exercise early.
		if (btnDone.getText().toString().equals(startText)) {
			displayReadyTimer();
		} else if (btnDone.getText().toString().equals(doneText)) {
			if (exerciseNbr < maxExercises) {
				// Stops the exercise timer so its onFinish does not advance the session a second
				// time.
				countDownTimer.cancel();
				mProgress.setProgress(exerciseNbr*10);
				displayRestTime();
			} else {
				mProgress.setProgress(exerciseNbr*10);
				countDownTimer.cancel();
				finishedExerciseActivity();
				
				//interstitial ad
				if(mInterstitial.isLoaded()){
                    mInterstitial.show();
                }
			}
		}
	}
	/**
	 * pressing back button , alert message shown
	 */
	@Override
	public void onBackPressed() {
		new AlertDialog.Builder(this).setMessage("Are you sure you want to exit?")
	    .setCancelable(false)
	    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int id) {
	        	// Cancelled first so no timer callback runs after the activity finishes.
	        	if(countDownTimer != null){
					countDownTimer.cancel();
				}
	             ExerciseStartActivity.this.finish();
	        }
	    })
	    .setNegativeButton("No", null)
	    .show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exercise_start);
		imageview = (ImageView) findViewById(R.id.imageView);
		txtRestTime = (TextView) findViewById(R.id.textViewCounter);
		txtExerciseName = (TextView) findViewById(R.id.txtExerciseName);
		txtExerciseDetails = (TextView) findViewById(R.id.txtExerciseDetails);
		btnDone = (Button) findViewById(R.id.btnDone);
		btnSkip = (Button) findViewById(R.id.btnSkip);
		mProgress = (ProgressBar) findViewById(R.id.progressBar);
		mAdView = (AdView) findViewById(R.id.adViewad);
		exerciseTime = (TextView) findViewById(R.id.exerciseTime);
		getReady = (TextView) findViewById(R.id.getReady);
		
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		
		radioGroupDifficulty = (RadioGroup) findViewById(R.id.radioGroupDifficulty);
		easy = (RadioButton) findViewById(R.id.radio_easy);
		medium = (RadioButton) findViewById(R.id.radio_medium);
		hard = (RadioButton) findViewById(R.id.radio_hard);
		
		
		loadSounds();
		initExercise();
		
		//insert interstital ad
		mInterstitial = new InterstitialAd(getApplicationContext());
        mInterstitial.setAdUnitId(getResources().getString(R.string.admob_intertestial_id));
        AdRequest adRequest2 = new AdRequest.Builder().build();
        mInterstitial.loadAd(adRequest2);
		
	
	}

	@Override
	public void onPause()
	{
		super.onPause();
		// Only mutes the finish sound; timers keep running.
		activityPaused = true;
	}
	@Override
	public void onResume()
	{
		super.onResume();
		activityPaused = false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the countdown so it no longer drives this screen, and frees the sounds.
		if(countDownTimer != null){
			countDownTimer.cancel();
		}
		sp.release();
	}

	/**
	 * Start next exercise without waiting for timer to stop
	 */
	
	public void skipRestTime(View view) {
		// Cancels the rest timer so its onFinish does not call nextExercise as well.
		countDownTimer.cancel();
		nextExercise();
	}
		
	
	
	
	/**
	 * loading MP3
	 */
	private void loadSounds(){
		createSoundPoolWithConstructor();
		//  Load Sounds   (set context , mp3 resource , priority  )
        finishSound = sp.load(this, R.raw.finish, 1);
		
	}

}
