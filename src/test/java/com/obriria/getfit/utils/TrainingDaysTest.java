/*
 * Gives isMissedTwoTrainingDays training days at -5, -3, -1 and +1 days from noon today: with only
 * -5 done, -3 and -1 are both missed (true), while doing -3 or -1 breaks that pair (false).
 */
package com.obriria.getfit.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Calendar;
import java.util.List;

/** The restart prompt rests on two missed training days in a row before today. */
public class TrainingDaysTest {
  private static long day(Calendar today, int offset) {
    Calendar day = (Calendar) today.clone();
    day.add(Calendar.DAY_OF_YEAR, offset);
    return day.getTimeInMillis();
  }

  @Test
  public void twoLastTrainingDaysMissed() {
    Calendar today = Calendar.getInstance();
    today.set(Calendar.HOUR_OF_DAY, 12);
    List<Long> training = List.of(day(today, -5), day(today, -3), day(today, -1), day(today, 1));
    TrainingDaysUtils utils = new TrainingDaysUtils();
    assertTrue(utils.isMissedTwoTrainingDays(today, training, List.of(day(today, -5))));
    assertFalse(utils.isMissedTwoTrainingDays(today, training, List.of(day(today, -3))));
    // Expecting false here shows a completion an hour off day -1's timestamp still counts for that
    // day.
    assertFalse(utils.isMissedTwoTrainingDays(today, training, List.of(day(today, -1) + 3600_000)));
  }
}
