package com.obriria.getfit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obriria.getfit.domain.executor.impl.ThreadExecutor;
import com.obriria.getfit.domain.interactors.GetPersonalProgramInteractor;
import com.obriria.getfit.domain.interactors.impl.GetPersonalProgramInteractorImpl;
import com.obriria.getfit.domain.model.ActivityType;
import com.obriria.getfit.domain.model.Gender;
import com.obriria.getfit.domain.model.GoalType;
import com.obriria.getfit.domain.model.HeightUnit;
import com.obriria.getfit.domain.model.ProgramStatus;
import com.obriria.getfit.domain.model.WeightUnit;
import com.obriria.getfit.storage.ProgramRepositoryImpl;
import com.obriria.getfit.storage.UserRepositoryImpl;
import com.obriria.getfit.storage.prefs.ETagManager;
import com.obriria.getfit.threading.MainThreadImpl;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubs.ContentServer;

/** J4: the tutorial answers make a personal program at the content server, stored as the user's program. */
public class PersonalProgramTest extends AppTest {
  @Test
  public void answersMakeThePersonalProgram() throws Exception {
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
    ContentServer.start(contentPort());
    try {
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
    } finally {
      ContentServer.stop();
    }
    assertEquals(List.of("saved"), result);
    String id = programs.getPersonalProgram().getId();
    assertTrue(id, id.startsWith("personal-female-") && id.contains("backAndLegs"));
  }
}
