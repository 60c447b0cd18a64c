/*
 * Declares the program store. It covers placeholders chosen by gender or workout type, the active
 * and personal programs, preview programs, training days and exercise lists. Several reads come in
 * pairs: one returns the value directly and the other delivers it through an interactor Callback,
 * as with getTrainingDays and getProgramById. Training days are passed as lists of Long values
 * both when they are set and when they are read directly.
 */
package com.obriria.getfit.domain.repository;

import com.obriria.getfit.domain.interactors.CloseDailyGoalInteractor;
import com.obriria.getfit.domain.interactors.GetProgramByIdInteractor;
import com.obriria.getfit.domain.interactors.GetTrainingDaysInteractor;
import com.obriria.getfit.domain.interactors.GetWorkoutByIdInteractor;
import com.obriria.getfit.domain.interactors.SaveTrainingDaysInteractor;
import com.obriria.getfit.domain.interactors.SetCaloriesAndTimeForProgramInteractor;
import com.obriria.getfit.domain.model.Gender;
import com.obriria.getfit.domain.model.Program;
import com.obriria.getfit.domain.model._Exercise;
import com.obriria.getfit.utils.enums.WorkoutGenderType;

import java.util.Calendar;
import java.util.List;

public interface ProgramRepository {

    List<Program> getFitnessProgramsPlaceholder(Gender gender);

    Program getWorkoutOfTheDayPlaceholder();

    Program getCardProgramPlaceholder(WorkoutGenderType type);

    List<Program> getAll();

    void setTrainingDays(List<Long> trainingDays, SaveTrainingDaysInteractor.Callback callback);

    List<Long> getTrainingDays();

    /**
     * Callback overload of getTrainingDays; the direct form above returns the list at once.
     */
    void getTrainingDays(GetTrainingDaysInteractor.Callback callback);

    boolean isMissedTwoTrainingDays();

    void restartActiveProgram();

    void setActiveProgram(String id);

    void getProgramById(String id, GetProgramByIdInteractor.Callback callback);

    /**
     * Takes the session's timer and calories as ints plus a Calendar start date, and reports
     * completion through its Callback instead of a return value.
     */
    void closeDailyGoalForActiveProgram(int timer, int calories, Calendar programStartDate, CloseDailyGoalInteractor.Callback callback);

    List<_Exercise> getExercisesById(String id);

    void removePreviewPrograms();

    void getWorkoutById(String id, GetWorkoutByIdInteractor.Callback callback);

    void createPreviewPrograms(Gender gender);

    boolean isPreviewProgram();

    /**
     * Overload of the no-argument isPreviewProgram that checks the program with the given id.
     */
    boolean isPreviewProgram(String id);

    Program getWorkoutOfTheDay();

    void setCompletedOldDays(String id);

    void setCaloriesAndTimerForProgram(int calories, int time, SetCaloriesAndTimeForProgramInteractor.Callback callback);

    void restartProgramFull(String id);

    void setCompletedToday();

    void deletePersonalProgram();

    /**
     * Overload of getAll that takes a boolean flag, while the no-argument getAll above has none.
     */
    List<Program> getAll(boolean haveFull);

    /**
     * Direct counterpart of the callback-based getProgramById. Which overload runs depends on
     * whether a Callback is passed.
     */
    Program getProgramById(String id);

    void insert(Program program);

    void insertAll(List<Program> program);

    List<Program> getAllNewPrograms();

    Program getActiveProgram();

    Program getPersonalProgram();
}
