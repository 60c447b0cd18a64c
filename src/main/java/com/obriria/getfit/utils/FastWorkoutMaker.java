package com.obriria.getfit.utils;

import android.content.Context;

import com.obriria.getfit.domain.model.Gender;
import com.obriria.getfit.storage.ProgramRepositoryImpl;

/**
 * Makes the program cards for the gender, fast workouts included, through the program store.
 */
public class FastWorkoutMaker {

    public static void create(Context context, Gender gender) {
        new ProgramRepositoryImpl().createPreviewPrograms(gender);
    }
}
