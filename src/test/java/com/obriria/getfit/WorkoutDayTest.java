package com.obriria.getfit;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.obriria.getfit.domain.executor.impl.ThreadExecutor;
import com.obriria.getfit.domain.interactors.GetPersonalProgramInteractor;
import com.obriria.getfit.domain.interactors.impl.GetPersonalProgramInteractorImpl;
import com.obriria.getfit.domain.model.ActivityType;
import com.obriria.getfit.domain.model.Day;
import com.obriria.getfit.domain.model.Gender;
import com.obriria.getfit.domain.model.GoalType;
import com.obriria.getfit.domain.model.HeightUnit;
import com.obriria.getfit.domain.model.Program;
import com.obriria.getfit.domain.model.ProgramStatus;
import com.obriria.getfit.domain.model.WeightUnit;
import com.obriria.getfit.domain.model.Workout;
import com.obriria.getfit.presentation.ui.activities.WorkoutDayActivity;
import com.obriria.getfit.storage.ProgramRepositoryImpl;
import com.obriria.getfit.storage.UserRepositoryImpl;
import com.obriria.getfit.storage.prefs.ETagManager;
import com.obriria.getfit.threading.MainThreadImpl;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubs.ContentServer;

/** J9: a day of the user's downloaded program lists its exercises. */
public class WorkoutDayTest extends AppTest {
  @Test
  public void dayListsExercisesAndStarts() throws Exception {
    Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
    UserRepositoryImpl users = new UserRepositoryImpl();
    if (!users.isExistUser()) users.initUser();
    users.setGender(Gender.FEMALE);
    users.setGoalType(GoalType.TO_LOSE_WEIGHT);
    users.setActivity(ActivityType.SOMETIMES);
    users.setAge(30);
    users.setHeightValues(1.68, HeightUnit.CM);
    users.setWeightValues(72, WeightUnit.KG);
    users.setTargetWeightValues(62, WeightUnit.KG);
    users.setProblemAreas(new ArrayList<>(List.of("Butt & Legs")));
    ProgramRepositoryImpl programs = new ProgramRepositoryImpl();
    List<String> result = new ArrayList<>();
    ContentServer.start(8180);
    try {
      new com.obriria.getfit.domain.interactors.impl.GetFitnessInteractorImpl(ThreadExecutor.getInstance(),
        MainThreadImpl.Companion.getInstance(), Gender.FEMALE, new com.obriria.getfit.storage.VideoRepositoryImpl(),
        new com.obriria.getfit.storage.VoiceRepositoryImpl(), programs, new ETagManager(RuntimeEnvironment.getApplication()),
        new com.obriria.getfit.domain.interactors.GetFitnessInteractor.Callback() {
          @Override
          public void onDataSuccessfullySaved(List<String> problems) {
            result.add("list");
          }

          @Override
          public void onDataSavedFailure(String msg) {
            result.add("list failed " + msg);
          }

          @Override
          public void contentNotChanged(String field) {
            result.add("list unchanged");
          }

          @Override
          public void eTagReceived(String field, String eTag) {
          }
        }, null).execute();
      await(() -> !result.isEmpty());
      result.clear();
      new GetPersonalProgramInteractorImpl(ThreadExecutor.getInstance(), MainThreadImpl.Companion.getInstance(),
        users.getTutorialAnswersForUser(), programs, users, new ETagManager(RuntimeEnvironment.getApplication()),
        new GetPersonalProgramInteractor.Callback() {
          @Override
          public void onDataSuccessfullySaved() {
            result.add("saved");
          }

          @Override
          public void onDataSaveFailure(String msg) {
            result.add("failed " + msg);
          }
        }, ProgramStatus.ACTIVE).execute();
      await(() -> !result.isEmpty());
      assertEquals(List.of("saved"), result);
      Program program = programs.getPersonalProgram();
      Workout workout = null;
      for (Day day : program.getDays()) {
        if (day.getWorkout() != null && !day.getWorkout().getExercises().isEmpty()) {
          workout = day.getWorkout();
          break;
        }
      }
      Intent intent = WorkoutDayActivity.intent(RuntimeEnvironment.getApplication(), program.getId(), workout.getId(),
        workout.getTitle());
      WorkoutDayActivity screen = Robolectric.buildActivity(WorkoutDayActivity.class, intent).setup().visible().get();
      TextView count = screen.findViewById(R.id.workout_day_tv_exercise_count);
      await(() -> count.getText().toString().endsWith("exercises"));
      assertEquals(workout.getExercises().size() + " exercises", count.getText().toString());
    } finally {
      ContentServer.stop();
    }
  }
}
