/*
 * Schedules the active program's workouts onto calendar dates, using the weekdays the user picked
 * in the quiz. init and getActiveProgram load the active program through the
 * ActiveWorkoutsPresenterImpl instance and cache it in mActiveProgram. scheduleProgram and
 * getProgramNameForAchieve read that cache, so one of the loaders must complete first.
 * scheduleProgram produces one midnight timestamp per program day, keeping days that are already
 * past when a schedule exists. It then saves the list in the background and navigates.
 */
package com.obriria.getfit.presentation.presenters.impl;

import android.content.Context;

import com.obriria.getfit.R;
import com.obriria.getfit.domain.interactors.impl.SaveTrainingDaysInteractorImpl;
import com.obriria.getfit.domain.model.Program;
import com.obriria.getfit.domain.model.ProgramType;
import com.obriria.getfit.domain.repository.ProgramRepository;
import com.obriria.getfit.presentation.presenters.MainPresenter;
import com.obriria.getfit.presentation.presenters.QuizPresenter;
import com.obriria.getfit.utils.WorkoutUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class QuizPresenterImpl implements QuizPresenter {

  private QuizView mQuizView;
  private ProgramRepository mProgramRepository;
  private Program mActiveProgram;

  public QuizPresenterImpl(QuizView view,
                           ProgramRepository programRepository) {
    mQuizView = view;
    mProgramRepository = programRepository;
  }

  @Override
  public void init(Runnable runnable) {
    // getActiveProgram already caches the program, so this assignment repeats it. Either way, the
    // runnable runs only after mActiveProgram is set.
    getActiveProgram(result -> {
      mActiveProgram = result;
      runnable.run();
    });
  }


  @Override
  public void scheduleProgram(List<Integer> daysOfWeek) {
    mQuizView.setEnabledButton(false);
    // The scheduling cursor starts at today's midnight, so every produced timestamp is a local
    // midnight.
    Calendar currentTime = Calendar.getInstance();
    currentTime.set(Calendar.HOUR_OF_DAY, 0);
    currentTime.set(Calendar.MINUTE, 0);
    currentTime.set(Calendar.SECOND, 0);
    currentTime.set(Calendar.MILLISECOND, 0);
    currentTime.setTime(new Date(currentTime.getTimeInMillis()));
    List<Long> trainingDays = mActiveProgram.getTrainingDays();
    // Builds a fresh schedule. For example, with daysOfWeek = [Calendar.MONDAY,
    // Calendar.THURSDAY], a Tuesday start and three program days: day 0 is today (Tuesday)
    // whatever the chosen weekdays are, day 1 skips Wednesday and lands on Thursday, and day 2
    // skips Friday to Sunday and lands on Monday.
    if (trainingDays == null || trainingDays.isEmpty()) {
      trainingDays = new ArrayList();
      for (int i = 0; i < mActiveProgram.getDays().size(); i++) {
        if (i == 0) {
          trainingDays.add(currentTime.getTimeInMillis());
          currentTime.add(Calendar.DAY_OF_MONTH, 1);
        } else {
          // daysOfWeek must contain at least one Calendar.DAY_OF_WEEK value (1 to 7), or this loop
          // never ends.
          while (!daysOfWeek.contains(currentTime.get(Calendar.DAY_OF_WEEK))) {
            currentTime.add(Calendar.DAY_OF_MONTH, 1);
          }
          trainingDays.add(currentTime.getTimeInMillis());
          currentTime.add(Calendar.DAY_OF_MONTH, 1);
        }
      }
    } else {
      // An existing schedule is reworked in place. Days whose stored timestamp is earlier than
      // today's midnight are skipped, while the rest are re-placed from today using the same
      // weekday rule.
      Calendar currentTime2 = Calendar.getInstance();
      currentTime2.set(Calendar.HOUR_OF_DAY, 0);
      currentTime2.set(Calendar.MINUTE, 0);
      currentTime2.set(Calendar.SECOND, 0);
      currentTime2.set(Calendar.MILLISECOND, 0);
      currentTime2.setTime(new Date(currentTime2.getTimeInMillis()));
      for (int i = 0; i < mActiveProgram.getDays().size(); i++) {
        try {
          if (mActiveProgram.getTrainingDays() != null
              && !mActiveProgram.getTrainingDays().isEmpty()) {
            // If the stored list is shorter than the program's days, get(i) throws. The exception
            // is caught, so that day is treated as not past and gets scheduled.
            long time = mActiveProgram.getTrainingDays().get(i);
            // Days already in the past keep their scheduled date
            if (currentTime2.getTimeInMillis() > time) {
              continue;
            }
          }
        } catch (Exception ignored) {
        }
        if (i == 0) {
          // Index 0 takes today only when the stored first day is not in the past. Otherwise the
          // first day scheduled is the next day that matches daysOfWeek.
          putTrainingDay(trainingDays, i, currentTime.getTimeInMillis());
          currentTime.add(Calendar.DAY_OF_MONTH, 1);
        } else {
          while (!daysOfWeek.contains(currentTime.get(Calendar.DAY_OF_WEEK))) {
            currentTime.add(Calendar.DAY_OF_MONTH, 1);
          }
          putTrainingDay(trainingDays, i, currentTime.getTimeInMillis());
          currentTime.add(Calendar.DAY_OF_MONTH, 1);
        }
      }
    }
    // A copy that can be captured by the background lambda, because trainingDays is reassigned
    // above.
    List<Long> finalTrainingDays = trainingDays;
    // The save runs first. Navigation and re-enabling the button happen only in the second
    // callback, posted to the main thread because they touch the screen.
    ActiveWorkoutsPresenterImpl.getInstance(null)
        .runAsync(() -> new SaveTrainingDaysInteractorImpl(finalTrainingDays, mProgramRepository, null).execute(),
            () -> WorkoutUtil.post(0, () -> {
              mQuizView.navigate();
              mQuizView.setEnabledButton(true);
            }));
  }

  /**
   * Replaces position i when it exists and appends otherwise. Indices are visited in increasing
   * order, so an appended day lands at index i and stays aligned with program day i.
   */
  private static void putTrainingDay(List<Long> days, int i, long time) {
    if (i < days.size()) {
      days.set(i, time);
    } else {
      days.add(time);
    }
  }

  @Override
  public void getActiveProgram(MainPresenter.Result result) {
    ActiveWorkoutsPresenterImpl.getInstance(null).getActiveProgram(activeProgram -> {
      mActiveProgram = activeProgram;
      // The program is cached immediately, while the caller's result is delivered later through
      // WorkoutUtil.post.
      WorkoutUtil.post(0, () -> result.result(activeProgram));
    });
  }

  @Override public String getProgramNameForAchieve(Context context) {
    // Personal programs show a generic localised name, and all other types show their own title.
    // mActiveProgram must already be loaded.
    return mActiveProgram.getProgramType() == ProgramType.PERSONAL ? context.getString(R.string.personalized_workout_program) : mActiveProgram.getTitle();
  }
}
