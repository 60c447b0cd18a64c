/*
 * Callbacks from the active-workout pager back to its host. A pager is registered with
 * setViewPager and dropped with removeViewPager, and the host handles intro progress, activity
 * statistics, the profile and the user's weight.
 */
package com.obriria.getfit.presentation.ui.listeners;

public interface ActiveWorkoutViewPagerClickListener {

    void setViewPager(ActiveWorkoutViewPager viewPager);

    void removeViewPager();

    void introScreenLogic(int introProgress);

    void showActivityStatistic();

    void navigateToProfile();

    int getUserWeight();

    /**
     * The navigation overloads differ in how the destination is named. This one takes a navigation
     * id with a target name string, and the others take a Class and an id with up to four extra
     * strings.
     */
    void navigateFromViewPagerWithResult(int navigationId,
                                         String targetFragment,
                                         String programId,
                                         String date);

    void navigateFromViewPagerWithResult(Class targetFragment,
                                         int navigationId);

    void navigateFromViewPagerWithResult(Class targetFragment,
                                         int navigationId,
                                         String sourceScreen,
                                         String navigateTo);

    void navigateFromViewPagerWithResult(Class targetFragment,
                                         int navigationId,
                                         String sourceScreen,
                                         String programId,
                                         String programDate);

    void navigateFromViewPagerWithResult(Class targetFragment,
                                         int navigationId,
                                         String sourceScreen,
                                         String programId,
                                         String programDate,
                                         String multiple);

}
