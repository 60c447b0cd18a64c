/*
 * Calls an active-workout pager accepts: closing three kinds of goal, each with a follow-up
 * Runnable, and refreshing one program's statistics.
 */
package com.obriria.getfit.presentation.ui.listeners;

import java.util.Calendar;

public interface ActiveWorkoutViewPager {

    void closeCheckProgressGoal(Runnable clickListener);

    void closeDailyGoal(Calendar calendar, boolean b, Runnable clickListener);

    void closeScheduleGoal(Runnable clickListener);

    void updateProgramStatistics(long programId);

}
