package com.obriria.getfit;

import static org.junit.Assert.assertEquals;

import com.obriria.getfit.domain.model.Gender;
import com.obriria.getfit.domain.model.HeightUnit;
import com.obriria.getfit.domain.model.TutorialAnswers;
import com.obriria.getfit.domain.model.WeightUnit;
import com.obriria.getfit.storage.UserRepositoryImpl;

import org.junit.Test;

/** J3/J17: switching the weight to pounds converts the target weight and moves the height to feet and inches. */
public class UnitsTest extends AppTest {
  @Test
  public void poundsBringTargetAndHeightAlong() {
    UserRepositoryImpl users = new UserRepositoryImpl();
    if (!users.isExistUser()) users.initUser();
    users.setGender(Gender.FEMALE);
    users.setWeightValues(70, WeightUnit.KG);
    users.setHeightValues(1.70, HeightUnit.CM);
    users.setTargetWeightValues(60, WeightUnit.KG);

    users.setWeightValues(154, WeightUnit.LB);
    TutorialAnswers answers = users.getTutorialAnswersForUser();
    assertEquals(WeightUnit.LB, answers.getWeightUnit());
    assertEquals(154, answers.getWeight(), 0);
    assertEquals(132.3, answers.getTargetWeight(), 0.2);
    assertEquals(HeightUnit.IN, answers.getHeightUnit());
    assertEquals(5.6, answers.getHeight(), 0.11);
  }
}
