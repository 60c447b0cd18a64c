package com.obriria.getfit;

import static org.junit.Assert.assertEquals;

import com.obriria.getfit.domain.interactors.ChangeGoalTypeInteractor;
import com.obriria.getfit.domain.interactors.impl.ChangeGoalTypeInteractorImpl;
import com.obriria.getfit.domain.model.Gender;
import com.obriria.getfit.domain.model.GoalType;
import com.obriria.getfit.storage.UserRepositoryImpl;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** J18: a confirmed goal change is stored in the user's tutorial answers. */
public class ChangeGoalTest extends AppTest {
  @Test
  public void newGoalIsStored() {
    UserRepositoryImpl users = new UserRepositoryImpl();
    if (!users.isExistUser()) users.initUser();
    users.setGender(Gender.FEMALE);
    users.setGoalType(GoalType.TO_LOSE_WEIGHT);
    List<String> result = new ArrayList<>();
    new ChangeGoalTypeInteractorImpl(new ChangeGoalTypeInteractor.Callback() {
      @Override
      public void onGoalTypeSuccessfullyChanged() {
        result.add("changed");
      }

      @Override
      public void onGoalTypeChangeFailure(String msg) {
        result.add(msg);
      }
    }, GoalType.TO_STAY_IN_SHAPE, users).execute();
    assertEquals(List.of("changed"), result);
    assertEquals(GoalType.TO_STAY_IN_SHAPE, users.getTutorialAnswersForUser().getGoalType());
  }
}
