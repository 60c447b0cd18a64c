/*
 * Splash-screen contract: beyond BasePresenter, the presenter initialises, signs the user in,
 * reads Realm with a Runnable and reacts to remote config. The view can skip or finish the Realm
 * read, close the splash, and navigate to sign-in, main, subscription or any onboarding question
 * screen.
 */
package com.obriria.getfit.presentation.presenters;

public interface SplashPresenter extends BasePresenter {
    void init();

    void onCloseClick();

    void signInUser();

    void readRealm(Runnable callback);

    void onConnectedRemoteConfig();

    interface View {

        void skipRealm();

        void onFinishReadRealm();

        void navigateToSignInScreen();

        void navigateToMainScreen();

        void onCloseSplash();

        void navigateToGoalScreen();

        void navigateToTargetScreen();

        void navigateToProblemAreasScreen();

        void navigateToWeightScreen();

        void navigateToGenderScreen();

        void navigateToAgeScreen();

        void navigateToHeightScreen();

        void navigateToPlanIsReadyScreen();

        void navigateToActiveScreen();

        void navigateToSubscriptionScreen();

        /**
         * Both fragment methods take a day number and a training-day label.
         */
        void showFitballGirlFragment(int dayNumber, String trainingDay);

        void showSneakersFragment(int dayNumber, String trainingDay);
    }
}
