/*
 * Runs the launch screen: it plays a bundled MP4 in an ExoPlayer, fades and slides in the logo
 * text, and then loops two pulsing ovals until several readiness flags are all set, after which it
 * starts the screen the presenter chose. The presenter reports its choice through the navigateTo
 * callbacks, which only store an Intent in mGlobalIntent or set flags. The move itself happens in
 * navigate, which is reached only when one of the two 600 ms elevation animators ends without
 * being cancelled, so the oval loop also acts as the polling clock for readiness. onCreate builds
 * the player and the animators that onStart, onResume, onStop and onDestroy then use.
 */
package com.obriria.getfit.presentation.ui.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obriria.AFSignInManager;
import com.obriria.billing.AFStoreManager;
import com.obriria.billing.product.InAppProduct;
import com.obriria.data.AFDataManager;
import com.obriria.data.ScreenProvider;
import com.obriria.getfit.GetFitApplication;
import com.obriria.getfit.R;
import com.obriria.getfit.analytics.GetFitEvents;
import com.obriria.getfit.domain.executor.impl.ThreadExecutor;
import com.obriria.getfit.presentation.animation.AnimationFactoryKotlin;
import com.obriria.getfit.presentation.presenters.SplashPresenter;
import com.obriria.getfit.presentation.presenters.impl.SplashPresenterImpl;
import com.obriria.getfit.presentation.ui.listeners.SplashFragmentInteractionListener;
import com.obriria.getfit.storage.UserRepositoryImpl;
import com.obriria.getfit.threading.MainThreadImpl;
import com.obriria.getfit.utils.PrimitiveUtilsKt;
import com.obriria.getfit.utils.Stopwatch;
import com.obriria.getfit.utils.enums.LoginSource;
import com.obriria.getfit.utils.notifications.NotificationManager;
import com.obriria.getfit.utils.notifications.NotificationType;
import com.obriria.log.Logger;
import com.obriria.network.manager.AFNetworkManager;
import com.facebook.applinks.AppLinkData;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.mp4.Mp4Extractor;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.RawResourceDataSource;

import java.io.IOException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class SplashActivity extends BaseFullscreenActivity implements SplashPresenter.View, SplashFragmentInteractionListener {
    /**
     * Set by navigateToTargetScreen or onCloseSplash; it is one of the conditions isNavigate
     * requires.
     */
    private boolean isNavigateToTargetScreen = false;

    private Animator textAnimator;
    private Animator ovalAnimator;
    private Animator ovalLeftAnimator;
    private Animator ovalRightAnimator;

    @BindView(R.id.layout_splash_cl_root) ConstraintLayout clRoot;
    @BindView(R.id.videoView) PlayerView videoView;
    @BindView(R.id.leftOval) View leftOval;
    @BindView(R.id.rightOval) View rightOval;

    /**
     * Only faded in by initVideoView and not otherwise used here.
     */
    @BindView(2131362195) View getFitView;

    private SimpleExoPlayer mPlayer;

    /**
     * Becomes true when playback reaches STATE_ENDED, when preparing the source throws, after the
     * 10 second timeout, or in onCloseSplash.
     */
    private boolean isFinishVideo = false;

    /**
     * Set at startup when offline, so a missing network does not block navigation; otherwise it is
     * set when AFDataManager reports that it has connected.
     */
    private boolean isConnectedRemoteConfig = false;

    /**
     * Set once, by the container slide animation. Until then onStart does not start the oval loop,
     * and after it onStart skips the text animation.
     */
    private boolean isRunOvalAnimation = false;
    private String TAG = SplashActivity.class.getSimpleName();
    /**
     * Screen chosen by the presenter. Each navigateTo callback except navigateToTargetScreen
     * replaces it.
     */
    private Intent mGlobalIntent;
    private boolean isNavigateToMainScreen = false;
    private boolean isNavigationToSubscriptionScreen = false;
    private InAppProduct mInAppProduct;
    private String activeFragmentName;
    private SplashPresenter mSplashPresenter;
    /**
     * Either this or isSkipRealm satisfies the storage condition of isNavigate.
     */
    private boolean isFinishReadRealm = false;
    private boolean isSkipRealm = false;
    /**
     * Limits the splash timing events to one report per activity instance, even if navigate runs
     * again.
     */
    private boolean isSplashEventFired;
    private Stopwatch mEventStopWatch;
    @BindView(R.id.description) TextView descriptionView;
    @BindView(R.id.icon) ImageView iconView;
    @BindView(R.id.fitness) TextView titleView;

    @BindView(R.id.container) View containerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_splash);
        ButterKnife.bind(this);

        // The deferred link arrives asynchronously; only a link that carries a target URI is
        // stored, and only then is the configuration refreshed.
        AppLinkData.fetchDeferredAppLinkData(this, appLinkData -> {
            if (appLinkData != null) {
                Uri uriTarget = appLinkData.getTargetUri();
                if(uriTarget != null){
                    AFDataManager.getInstance().setActiveDefferedLink(uriTarget.toString());
                    AFDataManager.getInstance().updateConfiguration();
                }
            }
        });

        // The three reminders are registered only before the tutorial is finished, and the
        // first-run mark is recorded first so that later launches skip this block.
        if (!getSharedPreferencesUtils().isTutorialComplete()
                && !getSharedPreferencesUtils().isFirstRunNotificationAlarm()) {
            getSharedPreferencesUtils().firstRunNotificationAlarm();
            NotificationManager.registrNotify(this, NotificationType.MISSING_TWO_TRAINING_DAYS, null);
            NotificationManager.registrNotify(this, NotificationType.TODAY_IS_WORKOUT, null);
            NotificationManager.registrNotify(this, NotificationType.NOT_SHOWING_MAIN_SCREEN, null);
        }
        // These must run before onStart, which uses textAnimator and ovalAnimator, and before
        // onResume, which uses mPlayer.
        initVideoView();
        initCirclesAnimator();
        initTextAnimator();

        mSplashPresenter = new SplashPresenterImpl(ThreadExecutor.getInstance(), MainThreadImpl.Companion.getInstance(),
                this, getSharedPreferencesUtils(), new UserRepositoryImpl(), getRemoteConfigManager());

        // The manager is initialised before its status is read; a user who is already signed in is
        // signed in through the presenter before init.
        AFSignInManager.Companion.getInstance().init(this);
        if (AFSignInManager.Companion.getInstance().getSignInStatus()) {
            mSplashPresenter.signInUser();
        }

        if (!AFNetworkManager.INSTANCE.isOnline()) {
            isConnectedRemoteConfig = true;
        }
        // The flag is set only after the presenter has been told about the connection.
        AFDataManager.getInstance().connected(() -> {
            if (mSplashPresenter != null) {
                mSplashPresenter.onConnectedRemoteConfig();
                isConnectedRemoteConfig = true;
            }
        });
        mSplashPresenter.init();

        // Treat the video as finished if it has not ended within 10 seconds
        clRoot.postDelayed(() -> {
            // This only marks the video as done; navigation still waits for the next elevation
            // pass to end.
            if (!isFinishVideo) {
                isFinishVideo = true;
            }
        }, 10000);

        // Timing runs from here to the first successful navigate; onStart starts it again and
        // onStop pauses it.
        mEventStopWatch = new Stopwatch();
        mEventStopWatch.start();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // On the first start only the text animation runs, and it starts the ovals itself. On
        // later starts the text is already shown, so only the oval loop restarts, because
        // startOvalAnimation checks the same flag.
        if (!isRunOvalAnimation) {
            textAnimator.start();
        }
        startOvalAnimation();
        mSplashPresenter.start();
        mEventStopWatch.start();
    }

    /**
     * The delay stays set on the animator set, so later starts from onStart use it too.
     */
    private void startOvalAnimation(Long delay) {
        ovalAnimator.setStartDelay(delay);
        startOvalAnimation();
    }

    private void startOvalAnimation() {
        if (isRunOvalAnimation) {
            ovalAnimator.start();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The source is prepared again on each resume because onStop stops the player.
        playVideo();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancelling the elevation animators sets the listener's isCancelled flag, so their end
        // callbacks neither navigate nor start the other animator.
        stop();
        mSplashPresenter.stop();
        mEventStopWatch.pause();
    }

    @Override
    protected void onDestroy() {
        // The player is released before super and is not used again afterwards.
        mPlayer.release();
        super.onDestroy();
    }

    private void stop() {
        mPlayer.stop();

        ovalAnimator.cancel();
        ovalLeftAnimator.cancel();
        ovalRightAnimator.cancel();

        leftOval.setVisibility(View.INVISIBLE);
        rightOval.setVisibility(View.INVISIBLE);
    }

    /**
     * Back presses are consumed, so the user cannot leave the splash while it waits.
     */
    @Override
    public void onBackPressed() {
        // Do not call super
    }

    /**
     * Builds the intro animation but does not start it. The icon and texts start transparent, the
     * container slides from vertical bias 0.50 to 0.30, and the title and description lose a 20 dp
     * top padding while they fade in.
     */
    private void initTextAnimator() {
        iconView.setAlpha(0);
        titleView.setAlpha(0);
        descriptionView.setAlpha(0);

        leftOval.setVisibility(View.INVISIBLE);
        rightOval.setVisibility(View.INVISIBLE);

        AnimatorSet animatorSet = new AnimatorSet();

        ValueAnimator translateContainerAnimator = ValueAnimator.ofFloat(0.50f, 0.30f);
        // Each update clones the current constraints and reapplies them with the new bias, so
        // constraints changed by the oval animation are kept.
        translateContainerAnimator.addUpdateListener(animation -> {
            final ConstraintSet splashConstraintSet = new ConstraintSet();
            splashConstraintSet.clone(clRoot);
            splashConstraintSet.setVerticalBias(containerView.getId(), (Float) animation.getAnimatedValue());
            splashConstraintSet.applyTo(clRoot);

            // Crossing 0.35 (three quarters of the way from 0.50 to 0.30) starts the oval loop;
            // the flag stops later updates from starting it again.
            if ((float) animation.getAnimatedValue() <= 0.35f && !isRunOvalAnimation) {
                isRunOvalAnimation = true;

                Point size = new Point();
                getWindowManager().getDefaultDisplay().getSize(size);
                // Compares the screen height in pixels with 640 passed through toDp; on shorter
                // screens the ovals start 150 ms later.
                boolean isSmallScreen = (size.y <= PrimitiveUtilsKt.toDp(640, getResources()));
                if (isSmallScreen) {
                    startOvalAnimation(150L);
                } else {
                    startOvalAnimation();
                }
            }
        });

        // The text starts with this padding so that the animators can shrink it to 0.
        int padding = PrimitiveUtilsKt.toDp(20, getResources());
        titleView.setPaddingRelative(0, padding, 0, 0);
        descriptionView.setPaddingRelative(0, padding, 0, 0);

        ValueAnimator titleTranslationYAnimator = ValueAnimator.ofInt(padding, 0);
        titleTranslationYAnimator.addUpdateListener(animation -> {
            titleView.setPaddingRelative(0, (int) animation.getAnimatedValue(), 0, 0);
        });

        ValueAnimator descriptionTranslationAnimator = ValueAnimator.ofInt(padding, 0);
        descriptionTranslationAnimator.addUpdateListener(animation -> {
            descriptionView.setPaddingRelative(0, (int) animation.getAnimatedValue(), 0, 0);
        });

        ObjectAnimator iconAnimator = ObjectAnimator.ofFloat(iconView, View.ALPHA, 0, 1);
        ObjectAnimator titleAnimator = ObjectAnimator.ofFloat(titleView, View.ALPHA, 0, 1);
        ObjectAnimator descriptionAnimator = ObjectAnimator.ofFloat(descriptionView, View.ALPHA, 0, 1);

        // Timeline in ms from the start: the container slides 700 to 1600, the icon fades 800 to
        // 1100, the title slides 900 to 1450 and fades 1000 to 1300, and the description slides
        // 900 to 1550 and fades 1200 to 1500.
        translateContainerAnimator.setStartDelay(700);
        titleTranslationYAnimator.setStartDelay(900);
        descriptionTranslationAnimator.setStartDelay(900);

        iconAnimator.setStartDelay(800);
        titleAnimator.setStartDelay(1000);
        descriptionAnimator.setStartDelay(1200);

        translateContainerAnimator.setDuration(900);
        titleTranslationYAnimator.setDuration(550);
        descriptionTranslationAnimator.setDuration(650);

        iconAnimator.setDuration(300);
        titleAnimator.setDuration(300);
        descriptionAnimator.setDuration(300);

        animatorSet.playTogether(translateContainerAnimator, iconAnimator, titleAnimator, descriptionAnimator,
                titleTranslationYAnimator, descriptionTranslationAnimator);
        textAnimator = animatorSet;
    }

    /**
     * Builds the oval loop: the ovals drift across each other and grow, reversing forever, while
     * two 600 ms animators take turns deciding which oval is drawn on top.
     */
    private void initCirclesAnimator() {
        // An offset of 0 to 0.12 moves the left oval's bias from 0.40 to 0.52 and the right oval's
        // from 0.60 to 0.48, so the two ovals cross.
        ValueAnimator horizontalBiasAnimator = ValueAnimator.ofFloat(0, 0.12f);
        setInfiniteRepeatMode(horizontalBiasAnimator);
        horizontalBiasAnimator.addUpdateListener(animation -> {
            // Exceptions thrown while rebuilding the constraints are logged, so the animation
            // frame does not crash.
            try {
                float value = (float) animation.getAnimatedValue();
                final ConstraintSet splashConstraintSet = new ConstraintSet();
                splashConstraintSet.clone(clRoot);
                splashConstraintSet.setHorizontalBias(leftOval.getId(), 0.4f + value);
                splashConstraintSet.setHorizontalBias(rightOval.getId(), 0.6f - value);
                splashConstraintSet.applyTo(clRoot);
            } catch (RuntimeException e) {
                Logger.INSTANCE.exception(e);
            }
        });

        ValueAnimator scaleBiasAnimator = ValueAnimator.ofFloat(1f, 1.5f);
        setInfiniteRepeatMode(scaleBiasAnimator);
        scaleBiasAnimator.addUpdateListener(animation -> {
            float animatedValue = (float) animation.getAnimatedValue();
            leftOval.setScaleX(animatedValue);
            leftOval.setScaleY(animatedValue);

            rightOval.setScaleX(animatedValue);
            rightOval.setScaleY(animatedValue);
        });

        // left and right circle intersection animations
        ValueAnimator elevationAnimator = ValueAnimator.ofFloat(0, 1f).setDuration(600);
        ValueAnimator reverseElevationAnimator = ValueAnimator.ofFloat(0, 1f).setDuration(600);
        // One listener serves both animators. Each start of elevationAnimator flips isReverse to
        // swap which oval has elevation 1, and each end that was not cancelled starts the other
        // animator, so the two alternate until navigation happens.
        AnimatorListenerAdapter circlesAnimatorListener = new AnimatorListenerAdapter() {
            private boolean isReverse = false;
            private boolean isCancelled = false;

            @Override
            public void onAnimationStart(Animator animation) {
                // Reset on every start, so the chain can resume after a restart that follows
                // onStop.
                isCancelled = false;
                if (animation == elevationAnimator) {
                    isReverse = !isReverse;
                    if (isReverse) {
                        leftOval.setElevation(1);
                        rightOval.setElevation(0);
                    } else {
                        leftOval.setElevation(0);
                        rightOval.setElevation(1);
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                isCancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (isCancelled) {
                    return;
                }
                // Navigates only when isNavigate holds and the window is shown; otherwise the
                // other animator starts, so readiness is checked again about every 600 ms.
                if (isNavigate() && getWindow().getDecorView().isShown()) {
                    navigate();
                } else {
                    if (animation == elevationAnimator) {
                        reverseElevationAnimator.start();
                    } else if (animation == reverseElevationAnimator) {
                        elevationAnimator.start();
                    }
                }
            }
        };
        elevationAnimator.addListener(circlesAnimatorListener);
        reverseElevationAnimator.addListener(circlesAnimatorListener);

        AnimatorSet animatorSet = new AnimatorSet();
        // elevationAnimator is part of the set, so starting the set also starts the alternation;
        // reverseElevationAnimator is started only by the listener.
        animatorSet.playTogether(horizontalBiasAnimator, scaleBiasAnimator, elevationAnimator);
        // Gives every child 600 ms; the infinite repeat of the drift and scale animators keeps the
        // set itself running.
        animatorSet.setDuration(600);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The ovals stay invisible until the loop starts, and stop hides them again.
                leftOval.setVisibility(View.VISIBLE);
                rightOval.setVisibility(View.VISIBLE);
            }
        });

        // Kept as separate fields so stop can cancel the alternating animators, which run outside
        // the set once they are chained.
        ovalAnimator = animatorSet;
        ovalRightAnimator = elevationAnimator;
        ovalLeftAnimator = reverseElevationAnimator;
    }

    private void initVideoView() {
        // Created once per activity and released only in onDestroy.
        mPlayer = ExoPlayerFactory.newSimpleInstance(new DefaultRenderersFactory(this),
                new DefaultTrackSelector(), new DefaultLoadControl());
        // With repeat off, playback reaches STATE_ENDED, which marks the video as finished.
        mPlayer.setRepeatMode(Player.REPEAT_MODE_OFF);
        mPlayer.addListener(new Player.DefaultEventListener() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                if (playbackState == Player.STATE_ENDED) {
                    isFinishVideo = true;
                }
            }
        });

        // Posted to the root view's queue; playWhenReady is set only from the callback given to
        // the 250 ms video fade.
        clRoot.post(() -> {
            AnimationFactoryKotlin.alphaAnimator(videoView, 250, () -> mPlayer.setPlayWhenReady(true));

            AnimationFactoryKotlin.alphaAnimator(getFitView, 300, () -> {});
        });
    }

    /**
     * An IOException from opening the raw resource marks the video as finished, so navigation is
     * not blocked; the player is attached to the view either way.
     */
    private void playVideo() {
        Uri rawResourceUri = RawResourceDataSource.buildRawResourceUri(R.raw.splash_animation);
        try {
            mPlayer.prepare(buildMediaSource(rawResourceUri));
        } catch (IOException e) {
            Logger.INSTANCE.exception(e);
            isFinishVideo = true;
        } finally {
            videoView.setPlayer(mPlayer);
        }
    }

    private MediaSource buildMediaSource(Uri uri) throws IOException {
        DataSource dataSource = new RawResourceDataSource(this);
        // The source is opened here, so a resource that cannot be opened throws IOException into
        // playVideo rather than inside the player. It is closed again, and the factory returns
        // this one instance for the player to open.
        dataSource.open(new DataSpec(uri));
        dataSource.close();

        MediaSource mediaSource = new ExtractorMediaSource(uri,
                () -> dataSource, Mp4Extractor.FACTORY, null, null);
        // The concatenating source holds this single item.
        return new ConcatenatingMediaSource(mediaSource);
    }

    /**
     * Reverse mode plays every second repeat backwards, so the value swings between its two end
     * points.
     */
    private void setInfiniteRepeatMode(ValueAnimator animator) {
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setRepeatCount(ValueAnimator.INFINITE);
    }

    @Override
    public void navigateToTargetScreen() {
        isNavigateToTargetScreen = true;
    }

    /**
     * Example: with the target chosen, the video ended and the config connected, but storage
     * neither read nor skipped, this returns false and the oval loop keeps going.
     */
    private boolean isNavigate() {
        return isNavigateToTargetScreen && isFinishVideo && isConnectedRemoteConfig && (isFinishReadRealm || isSkipRealm);
    }

    /**
     * Reports the splash time once, then takes one of three routes according to the flags set by
     * the presenter callbacks.
     */
    private void navigate() {
        if (isNavigate()) {
            if (!isSplashEventFired) {
                mEventStopWatch.stop();
                long elapsedTimeSecs = mEventStopWatch.getElapsedTimeSecs();
                GetFitEvents.splashShowTime(this, (int) elapsedTimeSecs);
                // Example: 12 seconds sends both events, while 10 seconds sends only the show
                // time.
                if (elapsedTimeSecs > 10) {
                    GetFitEvents.splashReachTime(this);
                }
                isSplashEventFired = true;
            }
            ScreenProvider.Gender activeGender = ((GetFitApplication) getApplication()).getAFGender();

            // Main-screen route: the subscription screen is requested first, and the stored
            // MainActivity intent starts with a cleared task only if the request reports success.
            if(isNavigateToMainScreen) {
                mGlobalIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                AFStoreManager.INSTANCE.requestSubscriptionScreen(this, "Session start", activeGender, SplashActivity.class, isSuccess -> {
                    if(isSuccess) {
                        startActivity(mGlobalIntent);
                    }
                    return null;
                });

            } else if(isNavigationToSubscriptionScreen){
                // Subscription route: the stored intent is not started. On success the tutorial is
                // marked complete, a reminder is registered and MainActivity starts in a new task
                // with closed_subs_screens set.
                Function1 callback = (Function1<Boolean, Unit>) isSuccess -> {
                    if(isSuccess) {
                        Intent mainIntent = new Intent(this, MainActivity.class)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                .putExtra("closed_subs_screens", true);

                        getSharedPreferencesUtils().tutorialComplete(true);
                        NotificationManager.registrNotify(this, NotificationType.NOT_STARTING_WORKOUT, null);

                        startActivity(mainIntent);
                    }
                    return null;
                };
                // Only FEMALE uses the female placement; any other value uses the male one.
                if (activeGender == ScreenProvider.Gender.FEMALE) {
                    AFStoreManager.INSTANCE.requestSubscriptionScreen(this, "After tutorial female",
                            ScreenProvider.Gender.FEMALE, SplashActivity.class, callback);
                } else {
                    AFStoreManager.INSTANCE.requestSubscriptionScreen(this, "After tutorial male",
                            ScreenProvider.Gender.MALE, SplashActivity.class, callback);
                }
            } else {
                // Every other screen chosen by the presenter starts directly, without task flags.
                startActivity(mGlobalIntent);
            }
        }
    }

    /**
     * These fragment callbacks have no effect in this activity.
     */
    @Override
    public void showSneakersFragment(int price, String planID) {}

    @Override
    public void showFitballGirlFragment(int price, String planID) {}

    @Override
    public void onCloseButtonTimerFinish() {}

    /**
     * Close clicks are forwarded to the presenter.
     */
    @Override
    public void onCloseClick() {
        mSplashPresenter.onCloseClick();
    }

    @Override
    public void activateBilling(int percent) {

    }

    @Override
    public void savePaywallStatus() {
        // Records that the paywall no longer has to be shown.
        getSharedPreferencesUtils().putPaywallMustShowed(false);
    }

    /**
     * Each navigateTo callback only sets the pending intent; the screen is actually opened later,
     * in navigate.
     */
    @Override
    public void navigateToSignInScreen() {
        mGlobalIntent = new Intent(this, SignInActivity.class);
        mGlobalIntent.putExtra("af_signin_source", LoginSource.MAIN.getSourceName());
    }

    @Override
    public void navigateToGenderScreen() {
        mGlobalIntent = new Intent(this, GenderActivity.class);
    }

    @Override
    public void navigateToGoalScreen() {
        mGlobalIntent = new Intent(this, GoalActivity.class);
    }

    @Override
    public void navigateToAgeScreen() {
        mGlobalIntent = new Intent(this, AgeActivity.class);
    }

    @Override
    public void navigateToHeightScreen() {
        mGlobalIntent = new Intent(this, HeightActivity.class);
    }

    @Override
    public void navigateToWeightScreen() {
        mGlobalIntent = new Intent(this, WeightActivity.class);
    }

    @Override
    public void navigateToActiveScreen() {
        mGlobalIntent = new Intent(this, ActiveActivity.class);
    }

    @Override
    public void navigateToProblemAreasScreen() {
        mGlobalIntent = new Intent(this, ProblemAreasActivity.class);
    }

    @Override
    public void navigateToSubscriptionScreen() {
        mGlobalIntent = new Intent();
        // Selects the subscription route in navigate, which builds its own MainActivity intent.
        isNavigationToSubscriptionScreen = true;
    }


    @Override
    public void onFinishReadRealm() {
        isFinishReadRealm = true;
    }

    @Override
    public void skipRealm() {
        isSkipRealm = true;
    }

    @Override
    public void navigateToMainScreen() {
        // Both are needed: the flag selects the subscription-first route, and the intent is what
        // starts on success.
        isNavigateToMainScreen = true;
        mGlobalIntent = new Intent(this, MainActivity.class);
    }

    @Override
    public void navigateToPlanIsReadyScreen() {
        mGlobalIntent = new Intent(this, PlanIsReadyActivity.class);
    }

    @Override
    public void onCloseSplash() {
        // Forces three of the conditions; navigation still needs the storage to be read or
        // skipped, and the next elevation pass to end.
        isNavigateToTargetScreen = true;
        isFinishVideo = true;
        isConnectedRemoteConfig = true;
    }
}
