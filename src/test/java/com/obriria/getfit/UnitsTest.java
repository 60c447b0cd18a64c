package com.obriria.getfit;

import static org.junit.Assert.assertEquals;

import com.obriria.getfit.domain.model.Gender;
import com.obriria.getfit.domain.model.HeightUnit;
import com.obriria.getfit.domain.model.TutorialAnswers;
import com.obriria.getfit.domain.model.WeightUnit;
import com.obriria.getfit.presentation.ui.activities.WeightActivity;
import com.obriria.getfit.storage.UserRepositoryImpl;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Switching the weight to pounds converts the target weight and moves the height to feet and inches; the
 * height picker's switch to feet moves the weight and the progress weights to pounds.
 */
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

  /** Picking pounds on the weight screen's target step converts the stored kilograms of the current weight. */
  @Test
  public void targetInPoundsConvertsCurrentWeight() {
    storeAnswersWithoutTargetWeight(); // 72 kg
    WeightActivity screen = Robolectric.buildActivity(WeightActivity.class).setup().get();
    OnboardingTest.touch(screen, screen.findViewById(R.id.rightView));
    OnboardingTest.type(screen, R.id.textValue2, "140");
    tap(screen, R.id.nextButtonFragment);

    TutorialAnswers answers = new UserRepositoryImpl().getTutorialAnswersForUser();
    assertEquals(WeightUnit.LB, answers.getWeightUnit());
    assertEquals(140, answers.getTargetWeight(), 0);
    assertEquals(158.7, answers.getWeight(), 0.1);
  }

  @Test
  public void feetBringWeightAndProgressAlong() {
    UserRepositoryImpl users = new UserRepositoryImpl();
    if (!users.isExistUser()) users.initUser();
    users.setGender(Gender.FEMALE);
    users.setWeightValues(72.1, WeightUnit.KG);
    users.setHeightValues(1.80, HeightUnit.CM);
    users.addProgressItem(null, 72.0);

    users.setHeightValues(6.67, HeightUnit.IN); // 6 ft 8 in, as the height picker stores it
    assertEquals(WeightUnit.LB, users.getTutorialAnswersForUser().getWeightUnit());
    assertEquals(158.7, users.getUser().getProgressItems().get(0).getWeight(), 0.001);

    users.setWeightValues(72.1, WeightUnit.KG); // and back through the weight picker
    assertEquals(2.03, users.getTutorialAnswersForUser().getHeight(), 0.001);
    assertEquals(72.0, users.getUser().getProgressItems().get(0).getWeight(), 0.001);

    users.setHeightValues(5.83, HeightUnit.IN); // 5 ft 10 in
    users.setWeightValues(72.1, WeightUnit.KG);
    assertEquals(1.78, users.getTutorialAnswersForUser().getHeight(), 0.001);
  }
}
