package com.altaVel.Yogafree;

import com.example.data.Exercise;

import java.util.Random;

public class FitnessExercise {
    private Exercise exercises[];
    // position of the current exercise
    private int index = -1;
    private Random random = new Random();
    
    public FitnessExercise(Exercise[] exercises) {        
        // The array is kept, not copied, so randomize reorders the caller's array.
        this.exercises = exercises;
    }
    /**
     * @return number of exercises
     */
    public int nbrOfExercises() {
        return exercises.length;
    }
    // Access the next exercise, starting over after the last one
    public Exercise nextExercise() {
        index++;
        // An empty array fails here: 0 equals the length, then exercises[0] throws.
        if (index == exercises.length) {
            index = 0;
        }
        
        return exercises[index];
    }
    // Fisher-Yates shuffle
    public void randomize() {
        // The bound i + 1 includes i, so an element may stay in place; this keeps every order
        // equally likely.
        for (int i = exercises.length - 1; i > 0; i--) {

            // Pick a random index from 0 to i
            int randomIndex = random.nextInt(i + 1);
            
            // Swap A[i] with the element at random index
            Exercise temp = exercises[i];
            exercises[i] = exercises[randomIndex];
            exercises[randomIndex] = temp;
        }
    }
}
