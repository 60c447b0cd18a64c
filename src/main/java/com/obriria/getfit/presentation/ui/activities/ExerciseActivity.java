/*
 * Runs a workout session screen. A presenter, built in onCreate with this activity as its view,
 * drives exercise order, timers and countdowns, and calls back into the view methods here to
 * switch between prepare and exercise views, update the progress bar and title, and start or stop
 * media. Two ExoPlayer instances play the looping exercise video over HTTP and the voiceover from
 * a local file; they are first created when the countdown fragment posts
 * ExerciseCountdownOverEvent, are rebuilt in onStart or onResume, and are released in onPause with
 * their positions saved. PlayerStateListener passes video player state changes to the presenter;
 * it is detached while paused and reattached on resume. Changing exercise runs a 750 ms slide
 * animation from a snapshot of the current frame while the list scrolls smoothly, with controls
 * blocked until the animation ends. In landscape the layout turns fullscreen, and a tap on the
 * video shows the center controls for three seconds.
 */
package com.obriria.getfit.presentation.ui.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Property;
import android.view.Gravity;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obriria.getfit.R;
import com.obriria.getfit.domain.executor.impl.ThreadExecutor;
import com.obriria.getfit.domain.model.Gender;
import com.obriria.getfit.domain.model.WorkoutData;
import com.obriria.getfit.event.ExerciseAdapterItemHeightEvent;
import com.obriria.getfit.event.ExerciseCountdownOverEvent;
import com.obriria.getfit.presentation.animation.AnimationFactory;
import com.obriria.getfit.presentation.presenters.ExercisePresenter;
import com.obriria.getfit.presentation.presenters.impl.ExercisePresenterImpl;
import com.obriria.getfit.presentation.ui.adapters.ExerciseAdapter;
import com.obriria.getfit.presentation.ui.customviews.CustomHorizontalProgressBar;
import com.obriria.getfit.presentation.ui.customviews.StepBean;
import com.obriria.getfit.presentation.ui.fragments.CountdownFragment;
import com.obriria.getfit.presentation.ui.fragments.PauseFragment;
import com.obriria.getfit.presentation.ui.fragments.VoiceoverFragment;
import com.obriria.getfit.presentation.ui.listeners.SafeClickListenerKt;
import com.obriria.getfit.presentation.ui.listeners.UpdateUiListener;
import com.obriria.getfit.storage.ProgramRepositoryImpl;
import com.obriria.getfit.storage.UserRepositoryImpl;
import com.obriria.getfit.storage.VideoRepositoryImpl;
import com.obriria.getfit.storage.VoiceRepositoryImpl;
import com.obriria.getfit.storage.prefs.SharedPreferencesManager;
import com.obriria.getfit.threading.MainThreadImpl;
import com.obriria.getfit.utils.SettingsContentObserver;
import com.obriria.getfit.utils.enums.KindOfCountdown;
import com.obriria.getfit.utils.enums.WorkoutType;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsListener;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.util.Util;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ExerciseActivity extends BaseFullscreenActivity implements ExercisePresenter.View, UpdateUiListener<Object>,
    ExerciseAdapter.Delegate {

  public static final String INTENT_EXTRA_EXERCISE_NUMBER_IN_PROGRAM = "extra_exercise_number_in_program";
  public static final String EXTRA_FACT_EXERCISE_TIME = "extra_fact_exercise_time";
  private WorkoutType mWorkoutType;

  private static final String TAG = "ExerciseActivity_TAG";

  /**
   * Action codes read by updateUiWithParams; the exercise and warm-up codes cause the same view
   * switch, and the prepare code causes none.
   */
  private static final int ACTION_START_EXERCISE_COUNTER = 1001;
  private static final int ACTION_START_PREPARE_COUNTER = 2001;
  private static final int ACTION_START_EXERCISE_COUNTER_WARM_UP = 3001;
  private static final int MEDIA_VOLUME_MINIMIZE_FACTOR = 30;
  /**
   * Wall-clock milliseconds at which the activity object was created; navigate passes it on to the
   * congratulations screen.
   */
  private long timeShow = Calendar.getInstance().getTimeInMillis();
  /**
   * Video window index and position, saved by releasePlayers and restored by initializePlayer, so
   * video resumes where it stopped after a pause/resume cycle.
   */
  private int currentWindow = 0;
  private long playbackPosition = 0;
  /**
   * Voiceover position, saved on release and on pause and voiceover clicks; initializeAudioPlayer
   * and continueExercise seek back to it.
   */
  private int currentWindowAudio = 0;
  private long playbackPositionAudio = 0;
  private boolean playWhenReady;
  /**
   * Set when the window loses focus; from then on, regaining focus notifies the presenter through
   * windowGetFocus.
   */
  private boolean isStop = false;
  /**
   * Set by initVideo when nextVideo is false; the next READY state then calls
   * presenter.playerReady instead of continueExercise and clears the flag.
   */
  private boolean isNewVideo;
  /**
   * Set on every onPause, so that once the countdown is over the next onResume shows the pause
   * dialog unless one is already attached.
   */
  private boolean isConfirmDialogMustBeShown;
  /**
   * Tracks whether the blackout foreground is applied, so the transition snapshot in
   * runNextExerciseAnimation is tinted the same way.
   */
  private boolean isShowBlackout;
  /**
   * Guards getExercises, so the exercise list is requested only on the first onResume.
   */
  private boolean exerciseDownloadFlag;
  private boolean isVideoExpanded = false;
  private boolean isVideoInitYPositionSet = false;
  /**
   * Set when the countdown fragment reports its end; until then the lifecycle methods neither
   * create nor release players.
   */
  private boolean isCountdownOver;
  /**
   * False while the exercise change animation runs; unblockControls and the skip and voiceover
   * handlers do nothing while it is false.
   */
  private boolean isEnabledExerciseClick = true;
  private boolean isStart = false;

  /**
   * Index of the exercise currently shown; setPortraitMode scrolls the list back to it after
   * rotation.
   */
  private int exercisePosition = 0;
  private float mAnimatorValue;
  private int mVoiceoverVolumeLevel;
  private String mProgramId;

  private PlayerStateListener mPlayerStateListener;
  private ObjectAnimator mObjectAnimator;

  private AudioManager mAudioManager;
  private AudioFocusListener mAudioFocusListener;

  private VoiceoverFragment mVoiceoverFragment;
  private CountdownFragment mCountdownFragment;
  private int mMaxMediaVolumeLevel;
  /**
   * 0 is never a real player state; see PlayerStateListener.
   */
  private int mPreviousPlayerState;
  private String BASE_PATH;
  /**
   * Tap handler for the top container; it is attached only in fullscreen mode, and its presence is
   * how click handlers tell fullscreen from portrait.
   */
  private Clicker mClicker;


  @BindView(R.id.layout_exercise_top_container)
  CardView clTopContainer;
  @BindView(R.id.layout_exercise_btn_voiceover)
  Button btnVoiceover;
  @BindView(R.id.layout_exercise_btn_voiceover1)
  Button btnVoiceover1;
  @BindView(R.id.layout_exercise_cl_center)
  ConstraintLayout clCenter;
  @BindView(R.id.layout_exercise_cl_bottom)
  ConstraintLayout clBottom;
  @BindView(R.id.layout_exercise_tv_rest)
  TextView tvRest;

  private View.OnLayoutChangeListener bannerChangeListener = (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
  };

  @BindView(R.id.layout_exercise_rv)
  RecyclerView rv;
  @BindView(R.id.layout_exercise_btn_skip)
  Button btnSkip;
  @BindView(R.id.layout_exercise_btn_skip1)
  Button btnSkip1;
  @BindView(R.id.layout_exercise_btn_pause_play)
  Button tbPausePlay;
  @BindView(R.id.layout_exercise_btn_pause_play1)
  Button tbPausePlay1;
  @BindView(R.id.layout_exercise_chpb)
  CustomHorizontalProgressBar mChpb;
  @BindView(R.id.layout_exercise_tv_exercise_title)
  TextView tvExerciseTitle;
  @BindView(R.id.layout_exercise_tv_timer)
  TextView tvGlobalTimer;
  @BindView(R.id.exercise_pv)
  PlayerView mPlayerView;
  @BindView(R.id.placeholder_iv)
  ImageView mPlaceholderPlayer;
  @BindView(R.id.root)
  ConstraintLayout root;
  @BindView(R.id.exercise_iv_trainer)
  ImageView ivTrainer;
  @BindView(R.id.layout_exercise_v_fade)
  View mCentralControlsBlackout;
  @BindView(R.id.layout_exercise_v_bottom_gradient)
  View vBottomGradient;
  @BindView(R.id.layout_exercise_pb1)
  View pb;

  private ExercisePresenter mExercisePresenter;
  private ExerciseAdapter mExerciseAdapter;
  private LinearLayoutManager mLinearLayoutManager;
  /**
   * Video and voiceover players; both are null before the countdown ends and after releasePlayers,
   * and the lifecycle and countdown code creates them in pairs.
   */
  private SimpleExoPlayer player;
  private SimpleExoPlayer audioPlayer;
  private String workoutId;

  // Отслеживаем изменения громкости медиа
  private SettingsContentObserver audioObserver = new SettingsContentObserver(new Handler(Looper.getMainLooper()));

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.layout_exercise);
    // Views must be bound before blockControls and the layout calls below touch them.
    ButterKnife.bind(this);
    getSharedPreferencesUtils().startAnyWorkouts();
    setVolumeControlStream(AudioManager.STREAM_MUSIC);
    getMediaControls();
    // Controls stay disabled until the presenter calls unblockControls; the adapter does not exist
    // yet at this point, which is why blockControls checks it for null.
    blockControls();

    BASE_PATH = "android.resource://" + getPackageName() + "/";

    mPlayerStateListener = new PlayerStateListener();
    mClicker = new Clicker();

    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    // The workout type, workout id and program id come from the launching intent; the presenter is
    // built for the program, and onResume fetches the exercises for the workout.
    mWorkoutType = (WorkoutType) getIntent().getSerializableExtra("FLAG");
    workoutId = getIntent().getStringExtra("extra_workout_id");
    mProgramId = getIntent().getStringExtra("extra_program_id");

    // The presenter receives this activity as its view, plus the repositories, a preferences
    // manager and the directory that holds the voiceover files.
    mExercisePresenter = new ExercisePresenterImpl(ThreadExecutor.getInstance(),
        MainThreadImpl.Companion.getInstance(),
        this,
        new ProgramRepositoryImpl(),
        new VideoRepositoryImpl(),
        new UserRepositoryImpl(),
        new VoiceRepositoryImpl(),
        new SharedPreferencesManager(ExerciseActivity.this),
        mProgramId, getFilesDir() + "/voices/");
    mLinearLayoutManager = new LinearLayoutManager(this);
    rv.setLayoutManager(mLinearLayoutManager);
    // The adapter reads its rows from the presenter and reports row clicks back through the
    // Delegate methods onExerciseClick and onNextExercise.
    mExerciseAdapter = new ExerciseAdapter(mExercisePresenter);
    mExerciseAdapter.setDelegate(this);
    rv.setAdapter(mExerciseAdapter);
    mExercisePresenter.init(mWorkoutType);

    mExercisePresenter.initGender(getUserRepository().getUser().getTutorialAnswers().getGender());
    mPlayerView.getViewTreeObserver()
        .addOnGlobalLayoutListener(() -> {
          // The flag makes the screen position read happen only on the first global layout.
          if (!isVideoInitYPositionSet) {
            int[] location = new int[2];
            mPlayerView.getLocationOnScreen(location);
            isVideoInitYPositionSet = true;
          }
        });
    mAudioFocusListener = new AudioFocusListener();
    // Must come after the presenter is created, because setPortraitMode calls requestTrainingType.
    setPortraitMode();
    bannerChangeListener.onLayoutChange(null, 0, 0, 0, 0, 0, 0, 0, 0);
    // After the first layout, landscapeWidth keeps the longer side of root; for example, 1080 ×
    // 1920 gives 1920.
    root.post(() -> landscapeWidth = root.getHeight() > root.getWidth() ? root.getHeight() : root.getWidth());
    // Each pair of duplicate buttons is routed to the same handler.
    SafeClickListenerKt.setSafeOnClickListener(btnVoiceover, v -> {
      onVoiceoverClick();
      return null;
    });
    SafeClickListenerKt.setSafeOnClickListener(btnVoiceover1, v -> {
      onVoiceoverClick();
      return null;
    });
    SafeClickListenerKt.setSafeOnClickListener(tbPausePlay, v -> {
      onPausePlayClick();
      return null;
    });
    SafeClickListenerKt.setSafeOnClickListener(tbPausePlay1, v -> {
      onPausePlayClick();
      return null;
    });
    // The saved voiceover level seeds the fragment, and audioObserver refreshes the fragment
    // whenever system settings such as media volume change.
    mVoiceoverVolumeLevel = mExercisePresenter.getVoiceoverLevel();
    mVoiceoverFragment = VoiceoverFragment.newInstance(mVoiceoverVolumeLevel);
    audioObserver.setListener(() -> {
      mVoiceoverFragment.updateValues();
    });
  }

  private void getMediaControls() {
    mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
    mMaxMediaVolumeLevel = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
  }

  @Override
  protected void onStart() {
    super.onStart();
    if (isCountdownOver) {
      // On API 24 and later the players are created here; on older versions they are created in
      // onResume. In both cases this happens only after the countdown.
      if (Util.SDK_INT > 23) {
        initializePlayer();
        initializeAudioPlayer();
      }
    }
    // The @Subscribe methods below receive EventBus events only between onStart and onStop.
    EventBus.getDefault().register(this);
    isStart = true;
  }

  @Override
  protected void onResume() {
    super.onResume();
    if (isCountdownOver) {
      // onPause always releases the players, but onStart does not rerun after a pause that did not
      // stop the activity; the null check rebuilds the players in that case.
      if ((Util.SDK_INT <= 23 || player == null)) {
        initializePlayer();
        initializeAudioPlayer();
      }

      if (isConfirmDialogMustBeShown) {
        // Prevents a second pause dialog from stacking on one that is already attached.
        if (getSupportFragmentManager().findFragmentByTag("PauseFragment") == null) {
          showPauseDialog();
        }
        isConfirmDialogMustBeShown = false;
      }
      if (mVoiceoverFragment != null) {
        mVoiceoverFragment.setActivityLifecycleAction(false);
      }
    }
    if (!exerciseDownloadFlag) {
      mExercisePresenter.getExercises(workoutId);
      exerciseDownloadFlag = true;
    }
    boolean isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    mExercisePresenter.setActivityOrientation(isLandscape);
    // Registered here and unregistered in onPause, so setting changes are observed only while the
    // activity is resumed.
    getContext().getContentResolver().registerContentObserver(android.provider.Settings.System.CONTENT_URI, true, audioObserver);
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Before the countdown ends there are no players or listener to tear down.
    if (isCountdownOver) {
      mExercisePresenter.toggleButtonOff();
      removeAnalyticsListener();
      releasePlayers();
      // The voiceover dialog is closed on pause after being flagged with
      // setActivityLifecycleAction(true); onResume sets that flag back to false.
      if (getSupportFragmentManager().findFragmentByTag("VoiceoverFragment") != null && mVoiceoverFragment != null) {
        mVoiceoverFragment.setActivityLifecycleAction(true);
        mVoiceoverFragment.dismiss();
      }
    }
    isConfirmDialogMustBeShown = true;
    getContext().getContentResolver().unregisterContentObserver(audioObserver);
  }

  @Override
  protected void onStop() {
    EventBus.getDefault().unregister(this);
    super.onStop();
    isStart = false;
  }

  @Override
  protected void onDestroy() {
    mExercisePresenter.viewDestroyed();
    super.onDestroy();
  }

  // region Logic
  @Override
  public void initStepView(int exerciseCount) {
    // Builds one StepBean per exercise with state 0 for the first and -1 for the rest; for
    // example, 3 exercises give 0, -1, -1.
    stepBeans = new ArrayList<>();
    for (int i = 0; i < exerciseCount; i++) {
      StepBean stepBean = new StepBean("", i == 0 ? 0 : -1);
      stepBeans.add(stepBean);
    }
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    if (!hasFocus) {
      isStop = true;
      mExercisePresenter.getKindOfCountdown();
    } else {
      if (isStop) {
        mExercisePresenter.windowGetFocus();
      }
    }
  }

  @Override
  public void updateUiWithParams(Object object) {
    // Non-integer objects and unknown codes are ignored.
    if (object instanceof Integer) {
      switch ((int) object) {
        case ACTION_START_EXERCISE_COUNTER:
          hidePrepareViews();
          showVideo();
          showThumbnailImage(false);
          break;
        case ACTION_START_PREPARE_COUNTER:
          break;
        case ACTION_START_EXERCISE_COUNTER_WARM_UP:
          hidePrepareViews();
          showVideo();
          showThumbnailImage(false);
          break;
      }
    }
  }

  @Override
  public void showPrepareViews(String thumbnailUrl) {
    hideExerciseViews();
    ivTrainer.setVisibility(View.VISIBLE);
    // Picasso loads the thumbnail into ivTrainer asynchronously while tvRest animates in over 1000
    // ms.
    Picasso.get().load(thumbnailUrl).into(ivTrainer);
    tvRest.setVisibility(View.VISIBLE);
    AnimationFactory.appearViewWithUpscaleAndGone(1000, tvRest);
  }

  private void hideExerciseViews() {
    mPlayerView.setVisibility(View.GONE);
  }

  @Override
  public void hidePrepareViews() {
    ivTrainer.setVisibility(View.GONE);
    tvRest.setVisibility(View.GONE);
  }

  private void showVideo() {
    AnimationFactory.appearView(500, mPlayerView);
    mPlayerView.setVisibility(View.VISIBLE);
  }

  private void hideVideo() {
    AnimationFactory.appearView(1000, mPlayerView);
    if (isVideoExpanded) {
      isVideoExpanded = !isVideoExpanded;
    }
    mPlayerView.setVisibility(View.GONE);
  }

  private void showThumbnailImage(boolean isShow) {
    if (isShow) {
      AnimationFactory.appearView(1000, ivTrainer);
    } else {
      AnimationFactory.disappearView(500, ivTrainer);
    }
  }

  @Override
  public void navigate(WorkoutData workoutData) {
    // Request code 201 is matched in onActivityResult, which forwards the result and finishes this
    // activity.
    startActivityForResult(CongratsActivity.newIntent(this, workoutData, mProgramId, timeShow),
        201);
  }

  @Override
  public void showPauseDialog() {
    // Controls stay blocked while the dialog is up, and continueExercise unblocks them. The
    // isFinishing check keeps a fragment from being shown on a closing activity, and
    // setCancelable(false) means back presses and outside taps do not dismiss it.
    blockControls();
    isVisiblePauseDialog = true;
    if (!isFinishing()) {
      PauseFragment pauseFragment = PauseFragment.newInstance(mWorkoutType);
      pauseFragment.setCancelable(false);
      pauseFragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.AppTheme_Dialog_FullScreen);
      pauseFragment.show(this.getSupportFragmentManager(), "PauseFragment");
    }
  }

  @Override
  public void show(int number) {
    // The presenter's current countdown kind and the workout type decide the switch; a prepare
    // countdown moves to the video only for FAST_WORKOUT and PROGRAM, and other types stay on the
    // prepare views.
    KindOfCountdown type = mExercisePresenter.getKindOfCountdown();

    switch (type) {
      case PREPARE_COUNTDOWN:
        switch (mWorkoutType) {
          case FAST_WORKOUT:
          case PROGRAM:
            hidePrepareViews();
            showVideo();
            showThumbnailImage(false);
            break;
        }
        break;
      case EXERCISE_COUNTDOWN:
        hidePrepareViews();
        showVideo();
        showThumbnailImage(false);
        break;
    }

  }

  @Override
  public void adapterItemChanged(int itemPos, Object object) {
    mExerciseAdapter.notifyItemChanged(itemPos, object);
  }

  @Override
  public void adapterDataChanged() {
    mExerciseAdapter.notifyDataSetChanged();
  }

  @Override
  public void setGlobalTimer(String text) {
    tvGlobalTimer.setText(text);
  }

  // endregion

  // region UI

  @Override
  public void showExerciseViews() {
    hidePrepareViews();
    mPlayerView.setVisibility(View.VISIBLE);
    // Both players must exist here, which holds only after the countdown has ended.
    player.setPlayWhenReady(true);
    audioPlayer.setPlayWhenReady(true);
  }

  @Override
  public void setAnalyticsListener() {
    player.addAnalyticsListener(mPlayerStateListener);
  }

  @Override
  public void removeAnalyticsListener() {
    // Resetting to 0 makes PlayerStateListener treat the next state as new, even if it equals the
    // last one it saw.
    mPreviousPlayerState = 0;
    if (player != null) {
      player.removeAnalyticsListener(mPlayerStateListener);
    }
  }

  @Override
  public void initPlayer(Gender gender) {
    // Shows the countdown as a full-screen fragment over the content; its end comes back as
    // ExerciseCountdownOverEvent in onCountdownOver, which removes the fragment through this same
    // reference.
    mCountdownFragment = CountdownFragment.newInstance(gender);
    mCountdownFragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.AppTheme_Dialog_FullScreen);
    getSupportFragmentManager().
        beginTransaction()
        .add(android.R.id.content, mCountdownFragment, "CountdownFragment")
        .commit();
  }


  @Override
  public void saveVoiceoverLevel(int volumeLevel) {
    mExercisePresenter.saveVoiceoverLevel(volumeLevel);
  }

  @Override
  public void startAudio() {
    if (audioPlayer != null) {
      // Playback starts only if focus is granted; with AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK, other
      // apps may keep playing at a lowered volume.
      if (requestAudioFocusDucking()) {
        audioPlayer.setPlayWhenReady(true);
      }
    }
  }

  public boolean requestAudioFocusDucking() {
    int gain = AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK;
    int streamType = AudioManager.STREAM_MUSIC;
    int result = mAudioManager.requestAudioFocus(mAudioFocusListener, streamType, gain);
    return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
  }

  public void abandonDuckingFocus() {
    // Releases the focus taken in requestAudioFocusDucking; it is called when the voiceover stops
    // or ends and when the players are released.
    mAudioManager.abandonAudioFocus(mAudioFocusListener);
  }

  @Override
  public boolean isAudioPlayerRunning() {
    // Counts as running only when prepared and set to play; a paused or buffering player returns
    // false.
    return audioPlayer != null && audioPlayer.getPlaybackState() == Player.STATE_READY
        && audioPlayer.getPlayWhenReady();
  }

  private boolean isVisiblePauseDialog = false;

  @Override
  public void blockControls() {
    tbPausePlay.setEnabled(false);
    tbPausePlay.setClickable(false);
    tbPausePlay1.setEnabled(false);
    tbPausePlay1.setClickable(false);
    btnSkip.setEnabled(false);
    btnSkip.setClickable(false);
    btnSkip1.setEnabled(false);
    btnSkip1.setClickable(false);

    if (mExerciseAdapter != null) {
      mExerciseAdapter.setClickEnabled(false);
    }
  }

  @Override
  public void unblockControls() {
    // While isEnabledExerciseClick is false, during the exercise change animation, this does
    // nothing, so presenter calls cannot re-enable controls mid-animation.
    if (isEnabledExerciseClick) {
      tbPausePlay.setEnabled(true);
      tbPausePlay.setClickable(true);
      tbPausePlay1.setEnabled(true);
      tbPausePlay1.setClickable(true);
      btnSkip.setEnabled(true);
      btnSkip.setClickable(true);
      btnSkip1.setEnabled(true);
      btnSkip1.setClickable(true);

      if (mExerciseAdapter != null) {
        mExerciseAdapter.setClickEnabled(true);
      }
    }
  }

  @Override
  public boolean isStartPauseDialog() {
    return isVisiblePauseDialog;
  }

  @Override
  public void dismissVoiceoverFragment() {
    giveControlToListener();
  }

  @Override
  public void startVideo() {
    if (player != null) {
      player.setPlayWhenReady(true);
    }
  }

  @Override
  public void showGlobalText(String text) {
    tvRest.setText(text);
    tvRest.setVisibility(View.VISIBLE);
  }

  @Override
  public void hideGlobalText() {
    tvRest.setVisibility(View.GONE);
  }

  @Override
  public void setGlobalExerciseTitle(String text) {
    tvExerciseTitle.setText(text);
  }

  @Override
  public void backToMainScreen() {
    setResult(RESULT_CANCELED);
    finish();
  }

  @Override
  public void setGlobalProgressBar(int max, long progress) {
    mChpb.setMax(max);
    // The bar is filled to max minus the given value; for example, max 30 and 10 shows 20, so a
    // value that counts down fills the bar.
    mChpb.setProgress(max - progress);
  }

  @Override
  public void setGlobalProgressBarPreviewColor() {
    mChpb.setProgressBarFirstColor();
  }

  @Override
  public void setGlobalProgressBarPlayColor() {
    mChpb.setProgressBarSecondColor();
  }

  // endregion


  @Override
  public void onNextExercise(int nextPosition) {
    runNextExerciseAnimation(nextPosition, false);
  }

  @Override
  public void onExerciseClick(int currentPosition, int nextPosition) {
    // Tapping exercise 2 while on exercise 5 passes back = true, so the video slides in the
    // opposite direction.
    runNextExerciseAnimation(nextPosition, currentPosition > nextPosition);
  }

  /**
   * Whole pixels already scrolled by the running scroll animator; reset to 0 when the animation
   * ends.
   */
  private float recyclerAnimatorValue = 0.f;
  /**
   * Height of one list row, measured from the first visible child the first time it is needed and
   * reused after that.
   */
  private int itemViewHeight = 0;

  private void runNextExerciseAnimation(int nextPosition, boolean back) {
    // Blocks controls and clears isEnabledExerciseClick, so nothing re-enables them until
    // onAnimationEnd.
    setEnabledExerciseClick(false);
    rv.stopScroll();
    exercisePosition = nextPosition;
    // Copies the current video frame; the PlayerView's video surface must be a TextureView for
    // this cast.
    Bitmap bitmap = ((TextureView) mPlayerView.getVideoSurfaceView()).getBitmap();
    if (isShowBlackout) {
      Canvas canvas = new Canvas(bitmap);
      // Paints the blackout color over the snapshot so the placeholder looks like the dimmed
      // player.
      canvas.drawColor(ContextCompat.getColor(this, R.color.blackout));
    }
    mPlaceholderPlayer.setImageBitmap(bitmap);
    mPlaceholderPlayer.setVisibility(View.VISIBLE);
    final float initPlayerY = mPlayerView.getY();
    final float initPlayerX = mPlayerView.getX();
    final float initPlaceholderY = mPlaceholderPlayer.getY();
    final float initPlaceholderX = mPlaceholderPlayer.getX();
    // Fullscreen slides horizontally along X using widths; portrait slides vertically along Y
    // using heights.
    final Property property = (mExercisePresenter.isFullScreen()) ? View.X : View.Y;
    final float initPropertyForPlayer = (mExercisePresenter.isFullScreen()) ? initPlayerX : initPlayerY;
    final float initSizeForPlayer = (mExercisePresenter.isFullScreen()) ?
        mPlayerView.getWidth() : mPlayerView.getHeight();
    final float initPropertyForPlaceholder = (mExercisePresenter.isFullScreen()) ? initPlaceholderX : initPlaceholderY;
    final float initSizeForPlaceholder = (mExercisePresenter.isFullScreen()) ?
        mPlaceholderPlayer.getWidth() : mPlaceholderPlayer.getHeight();
    float startInitSizeForPlayer = initSizeForPlayer;
    float endInitSizeForPlaceholder = initSizeForPlaceholder;

    // Moving back to a previous exercise slides in the opposite direction
    if (back) {
      startInitSizeForPlayer *= -1f;
      endInitSizeForPlaceholder *= -1f;
    }
    // The player slides in from one size away while the snapshot slides out by one size; for
    // example, with Y 0 and height 600 the player goes 600→0 and the snapshot 0→-600, and going
    // back reverses this to -600→0 and 0→600.
    ObjectAnimator animatorForPlayerUp = ObjectAnimator.ofFloat(mPlayerView, property,
        startInitSizeForPlayer + initPropertyForPlayer, initPropertyForPlayer);
    ObjectAnimator animatorForPlaceholderUp = ObjectAnimator.ofFloat(mPlaceholderPlayer, property,
        initPropertyForPlaceholder, initPropertyForPlaceholder - endInitSizeForPlaceholder);
    if (itemViewHeight == 0) {
      View itemView = rv.getChildAt(0);
      if (itemView != null) {
        itemViewHeight = itemView.getHeight();
      }
    }
    float offsetY = rv.computeVerticalScrollOffset();
    // Distance from the current scroll to the target row; for example, a row height of 200, target
    // 3 and an offset of 400 give 200 px.
    float topPos = itemViewHeight * nextPosition - offsetY;
    ValueAnimator scrollAnimator = ValueAnimator.ofFloat(0f, topPos);
    scrollAnimator.addUpdateListener((ValueAnimator valueAnimator) -> {
      float animatedValue = (float) valueAnimator.getAnimatedValue();
      // Scrolls by whole-pixel deltas against the running total, so fractions are not lost; for
      // example, values 10.6 then 21.3 give steps 10 and 11, for a total of 21.
      int offset = (int) (animatedValue - recyclerAnimatorValue);
      recyclerAnimatorValue += offset;
      rv.scrollBy(0, offset);
    });

    AnimatorSet set = new AnimatorSet();
    set.playTogether(animatorForPlayerUp, animatorForPlaceholderUp, scrollAnimator);
    set.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        mPlaceholderPlayer.setVisibility(View.INVISIBLE);
        // The views return to their saved positions, and scrollToPosition snaps the list exactly
        // onto the target row, absorbing any rounding left by the scroll animator.
        mPlayerView.setY(initPlayerY);
        mPlayerView.setX(initPlayerX);
        mPlaceholderPlayer.setY(initPlaceholderY);
        mPlaceholderPlayer.setX(initPlaceholderX);
        rv.scrollToPosition(nextPosition);
        recyclerAnimatorValue = 0.f;
        setEnabledExerciseClick(true);
        startVideo();
      }
    });
    // The video pauses while the frozen snapshot animates, and onAnimationEnd restarts it.
    stopVideo();
    set.setDuration(750).start();
  }

  private void setEnabledExerciseClick(boolean enabled) {
    isEnabledExerciseClick = enabled;
    // The flag is set first because unblockControls checks it.
    if (isEnabledExerciseClick) {
      unblockControls();
    } else {
      blockControls();
    }
  }

  private int landscapeWidth = 0;

  @Override
  public void stopVideo() {
    if (player != null) {
      player.setPlayWhenReady(false);
    }
  }

  @Override
  public void stopAudio() {
    abandonDuckingFocus();
    if (audioPlayer != null) {
      audioPlayer.setPlayWhenReady(false);
    }
  }

  @Override
  public void setVoiceoverVolume(int level) {
    // The level is a percentage; for example, 75 sets a player volume of 0.75.
    audioPlayer.setVolume(level / (float) 100);
  }

  @Override
  public AudioManager getAudioManager() {
    return mAudioManager;
  }

  @Override
  public void setViewProgress() {
    // Animates the bar's progress property from 0 to 30 over 30 000 ms (15 × 2000) at constant
    // speed.
    mObjectAnimator = ObjectAnimator.ofFloat(mChpb, "progress", 0, 30);
    mObjectAnimator.setDuration(15 * 2000);
    mObjectAnimator.setInterpolator(new LinearInterpolator());
    mObjectAnimator.start();
  }

  @Override
  public void resumeViewProgress() {
    if (mObjectAnimator != null) {
      mObjectAnimator.resume();
    }
  }

  @Override
  public void pauseViewProgress() {
    if (mObjectAnimator != null) {
      // Keeps the value reached at pause time; stopVideoProgress resets it to 0.
      mAnimatorValue = (float) mObjectAnimator.getAnimatedValue();
      mObjectAnimator.pause();
    }
  }

  @Override
  public void stopVideoProgress() {
    if (mObjectAnimator != null) {
      mAnimatorValue = 0;
      mObjectAnimator.cancel();
    }
  }

  @Override
  public void hideBlackout() {
    mPlayerView.setForeground(null);
    isShowBlackout = false;
  }

  @Override
  public void showBlackout() {
    mPlayerView.setForeground(getDrawable(R.drawable.blackout));
    isShowBlackout = true;
  }

  @Override
  public void seekVideoToStart() {
    // Needs an existing player, meaning the countdown is over and the players have not been
    // released.
    player.seekTo(0);
  }

  @Override
  public void hideVideoProgress() {
    mChpb.setVisibility(View.GONE);
  }

  @Override
  public void showVideoProgress() {
    mChpb.setVisibility(View.VISIBLE);
  }

  @Override
  public void onBackPressed() {
    // Back acts as a pause: it detaches the state listener, pauses the presenter and shows the
    // pause dialog instead of leaving.
    removeAnalyticsListener();
    mExercisePresenter.toggleButtonOff();
    showPauseDialog();
  }

  private List<StepBean> stepBeans;

  private void initializePlayer() {
    // Builds a new paused video player that loops the current item and starts at the saved window
    // and position; the presenter then answers requestVideoUrl by calling initVideo.
    player = ExoPlayerFactory.newSimpleInstance(
        new DefaultRenderersFactory(this),
        new DefaultTrackSelector(),
        new DefaultLoadControl()
    );
    mPlayerView.setPlayer(player);
    player.setPlayWhenReady(false);
    player.seekTo(currentWindow, playbackPosition);
    player.setRepeatMode(Player.REPEAT_MODE_ONE);
    mExercisePresenter.requestVideoUrl();
  }

  @Override
  public void initVideo(String url, boolean nextVideo) {
    if (!nextVideo) {
      isNewVideo = true;
    }
    Uri uri = Uri.parse(url);
    mPlayerView.setVisibility(View.VISIBLE);
    MediaSource mediaSource = buildMediaSource(uri);
    // resetPosition true starts the new source from its default position, while resetState false
    // keeps the rest of the player state.
    player.prepare(mediaSource, true, false);
  }

  private void initializeAudioPlayer() {
    audioPlayer = ExoPlayerFactory.newSimpleInstance(
        new DefaultRenderersFactory(this),
        new DefaultTrackSelector(),
        new DefaultLoadControl()
    );
    // Resumes the voiceover from the position saved before release.
    audioPlayer.seekTo(playbackPositionAudio);
    audioPlayer.setPlayWhenReady(false);
    audioPlayer.addAnalyticsListener(new DefaultAnalyticsListener() {
      @Override
      public void onPlayerStateChanged(EventTime eventTime, boolean playWhenReady, int playbackState) {
        super.onPlayerStateChanged(eventTime, playWhenReady, playbackState);
        // This listener stays for the whole life of the player and tells the presenter each time a
        // voiceover file finishes.
        if (playbackState == Player.STATE_ENDED) {
          mExercisePresenter.resetCurrentAudioFile();
        }
      }
    });
    mExercisePresenter.requestAudioUrl();
  }

  @Override
  public void initAudio(File audioFile) {
    DataSpec dataSpec = new DataSpec(Uri.fromFile(audioFile));
    FileDataSource fileDataSource = new FileDataSource();
    // Opening and closing once checks that the file can be read; a failure is only printed, and
    // preparation goes on.
    try {
      fileDataSource.open(dataSpec);
      fileDataSource.close();
    } catch (FileDataSource.FileDataSourceException e) {
      e.printStackTrace();
    }

    // Every read the media source makes gets this same file source.
    DataSource.Factory factory = () -> fileDataSource;
    ExtractorMediaSource audioSource = new ExtractorMediaSource(dataSpec.uri,
        factory, new DefaultExtractorsFactory(), null, null);
    try {
      audioPlayer.prepare(audioSource, true, false);
      // A one-shot listener for each prepared file: when playback ends it releases audio focus and
      // removes itself.
      audioPlayer.addAnalyticsListener(new DefaultAnalyticsListener() {
        @Override
        public void onPlayerStateChanged(EventTime eventTime, boolean playWhenReady, int playbackState) {
          super.onPlayerStateChanged(eventTime, playWhenReady, playbackState);
          if (playbackState == Player.STATE_ENDED) {
            abandonDuckingFocus();
            audioPlayer.removeAnalyticsListener(this);
          }
        }
      });
    } catch (Exception e) {
    }
  }

  private void releasePlayers() {
    if (player != null) {
      playbackPosition = player.getCurrentPosition();
      currentWindow = player.getCurrentWindowIndex();
      playWhenReady = player.getPlayWhenReady();
      player.release();
      // A position of 0 does not overwrite the voiceover position saved earlier.
      if (audioPlayer.getCurrentPosition() != 0) {
        playbackPositionAudio = audioPlayer.getCurrentPosition();
        currentWindowAudio = audioPlayer.getCurrentWindowIndex();
      }
      abandonDuckingFocus();
      audioPlayer.release();
      // Nulling both lets the onStart and onResume checks rebuild them.
      player = null;
      audioPlayer = null;
    }
  }

  private MediaSource buildMediaSource(Uri uri) {
    // Streams over HTTP with the user agent "getfit-app", 8000 ms connect and read timeouts, and
    // cross-protocol redirects allowed.
    return new ExtractorMediaSource.Factory(
        new DefaultHttpDataSourceFactory("getfit-app", null, 8000, 8000, true))
        .createMediaSource(uri);
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // Landscape tells the presenter and switches to the fullscreen layout; portrait restores the
    // normal layout and stops the overlay auto-hide timer.
    if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
      mExercisePresenter
          .setActivityOrientation(true);
      setFullscreenMode();
    } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
      mExercisePresenter
          .setActivityOrientation(false);
      setPortraitMode();
      mClicker.cancelAnimator();
    }
    // Re-enables exercise clicks and controls after every rotation.
    setEnabledExerciseClick(true);
  }

  /**
   * Treats the first ScrollView among root's siblings as the banner, and returns null when there
   * is none.
   */
  private View getBannerOrNull() {
    View view = null;
    ViewGroup parent = (ViewGroup) root.getParent();
    for (int i = 0; i < parent.getChildCount(); i++) {
      if (parent.getChildAt(i) instanceof ScrollView) {
        view = parent.getChildAt(i);
        break;
      }
    }
    return view;
  }

  private void removeBanner() {
    ViewGroup parent = (ViewGroup) root.getParent();
    for (int i = 0; i < parent.getChildCount(); i++) {
      if (parent.getChildAt(i) instanceof ScrollView) {
        parent.removeView(parent.getChildAt(i));
      }
    }
  }

  private int containerDefaultHeight;

  private void setPortraitMode() {
    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) clTopContainer.getLayoutParams();
    params.height = containerDefaultHeight;
    clTopContainer.setLayoutParams(params);
    // Removing the listener makes clTopContainer.hasOnClickListeners() false, which the skip,
    // pause and voiceover handlers use to tell portrait from fullscreen.
    clTopContainer.setOnClickListener(null);
    showBottomViews();
    hideCenterControlsContainer();

    mExercisePresenter.requestTrainingType();
    View banner = getBannerOrNull();
    if (banner != null) {
      // Places the banner full width at the bottom with no rotation, and resets its X after the
      // next layout so that layout cannot override it.
      banner.setLayoutParams(new FrameLayout.LayoutParams(
          FrameLayout.LayoutParams.MATCH_PARENT,
          FrameLayout.LayoutParams.WRAP_CONTENT,
          Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
      banner.setRotation(0.f);
      banner.post(() -> banner.setX(0.f));
      root.setLayoutParams(new FrameLayout.LayoutParams(
          FrameLayout.LayoutParams.MATCH_PARENT,
          FrameLayout.LayoutParams.MATCH_PARENT
      ));
    }
    hideGlobalExerciseTitle();
    // Brings the list back to the current exercise, since its position can drift while the layout
    // changes.
    rv.scrollToPosition(exercisePosition);

    // onCreate calls this before the voiceover fragment exists, so the fragment may still be null.
    if (mVoiceoverFragment != null) {
      mVoiceoverFragment.setLandscapeMode(false);
    }
  }

  private void setFullscreenMode() {
    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) clTopContainer.getLayoutParams();
    params.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
    clTopContainer.setLayoutParams(params);
    hideBottomViews();
    // From now on, taps on the video toggle the center controls through Clicker.
    clTopContainer.setOnClickListener(mClicker);

    mExercisePresenter.requestTrainingType();

    View banner = getBannerOrNull();
    if (banner != null) {
      // Runs the banner layout handler once now, then on each later banner layout change.
      bannerChangeListener.onLayoutChange(null, 0, 0, 0, 0, 0, 0, 0, 0);
      banner.addOnLayoutChangeListener(bannerChangeListener);
    }
    if (mVoiceoverFragment != null) {
      mVoiceoverFragment.setLandscapeMode(true);
    } else {
      mVoiceoverFragment.setLandscapeMode(true);
    }
  }

  private void initBanner() {
  }

  private void showGlobalExerciseTitle() {
    tvExerciseTitle.setVisibility(View.VISIBLE);
    AnimationFactory.appearView(300, tvExerciseTitle);
  }

  private void hideGlobalExerciseTitle() {
    AnimationFactory.disappearView(300, tvExerciseTitle);
  }

  private void hideCenterControlsContainer() {
    AnimationFactory.disappearView(300, clCenter);
    AnimationFactory.disappearView(300, mCentralControlsBlackout);
    clCenter.setVisibility(View.GONE);
    // blockControls leaves btnVoiceover1 alone, and it is enabled in both overlay states, unlike
    // the pause and skip buttons.
    blockControls();
    btnVoiceover1.setClickable(true);
    btnVoiceover1.setEnabled(true);
  }

  private void showCenterControlsContainer() {
    clCenter.setVisibility(View.VISIBLE);
    mCentralControlsBlackout.setVisibility(View.VISIBLE);
    // unblockControls still respects isEnabledExerciseClick, so opening the overlay mid-animation
    // leaves pause and skip disabled.
    unblockControls();
    btnVoiceover1.setClickable(true);
    btnVoiceover1.setEnabled(true);
    AnimationFactory.appearView(300, clCenter);
    AnimationFactory.appearView(300, mCentralControlsBlackout);
  }

  private void showBottomViews() {
    clBottom.setVisibility(View.VISIBLE);
    // The progress bar shows only in fullscreen; portrait shows the bottom views instead.
    hideVideoProgress();
  }

  private void hideBottomViews() {
    clBottom.setVisibility(View.GONE);
    showVideoProgress();
  }

  /**
   * Toggles the fullscreen overlay of center controls and title; showing it starts a 3000 ms timer
   * whose end hides it again.
   */
  private class Clicker implements View.OnClickListener {

    private ValueAnimator mVisibilityController;
    private boolean isControlsVisible;

    public Clicker() {
      mVisibilityController = new ValueAnimator();
    }

    @Override
    public void onClick(View v) {
      if (isControlsVisible) {
        cancelAnimator();
        hideCenterControlsContainer();
        hideGlobalExerciseTitle();
        isControlsVisible = false;
      } else {
        initAnimator();
        showCenterControlsContainer();
        showGlobalExerciseTitle();
        isControlsVisible = !isControlsVisible;
      }
    }

    private void cancelAnimator() {
      // Cancelling a running animator also calls its onAnimationEnd, so the hide listener runs as
      // well.
      mVisibilityController.cancel();
    }

    // Hides the center controls again after three seconds
    private void initAnimator() {
      // ofInt is static, so each call returns a fresh animator with only the listener added below;
      // only the 3000 ms duration matters, and the 0–3 values are never read.
      mVisibilityController = mVisibilityController.ofInt(0, 3);
      mVisibilityController.setDuration(3000);
      mVisibilityController.addListener(new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
          super.onAnimationEnd(animation);
          hideCenterControlsContainer();
          hideGlobalExerciseTitle();
          isControlsVisible = false;
        }
      });
      mVisibilityController.start();
    }
  }

  @OnClick({R.id.layout_exercise_btn_skip, R.id.layout_exercise_btn_skip1})
  void onSkipClick() {
    // Only in fullscreen does the container have a click listener; there, the overlay is hidden
    // and its timer stopped first.
    if (clTopContainer.hasOnClickListeners()) {
      hideCenterControlsContainer();
      mClicker.cancelAnimator();
    }
    // Skips nothing while the exercise change animation runs.
    if (isEnabledExerciseClick) {
      blockControls();
      mExercisePresenter.onSkipClick();
    }
  }

  private void onPausePlayClick() {
    blockControls();
    removeAnalyticsListener();
    isVisiblePauseDialog = true;
    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
      if (clTopContainer.hasOnClickListeners()) {
        hideCenterControlsContainer();
        mClicker.cancelAnimator();
      }
    }
    // Saves the voiceover position before the presenter pauses, so continueExercise can seek back
    // to it.
    playbackPositionAudio = audioPlayer.getCurrentPosition();
    mExercisePresenter.toggleButtonOff();

    showPauseDialog();
  }

  private void onVoiceoverClick() {
    if (clTopContainer.hasOnClickListeners()) {
      hideCenterControlsContainer();
      mClicker.cancelAnimator();
    }
    if (isEnabledExerciseClick) {
      removeAnalyticsListener();
      playbackPositionAudio = audioPlayer.getCurrentPosition();
      mExercisePresenter.onVoiceoverClick();
      // isAdded prevents showing the same dialog fragment twice.
      if (!mVoiceoverFragment.isAdded()) {
        mVoiceoverFragment.setCurrentVoiceoverLevel(mVoiceoverVolumeLevel);
        mVoiceoverFragment.show(getSupportFragmentManager(), "VoiceoverFragment");
      }
    }
  }

  @Override
  public void onGoogleMusicClick() {
    navigateToMusicApp("com.google.android.music");
  }

  @Override
  public void onSoundCloudClick() {
    navigateToMusicApp("com.soundcloud.android");
  }

  public void navigateToMusicApp(String packageName) {
    Intent launchIntent = getPackageManager().getLaunchIntentForPackage(packageName);
    // Without an installed app, this falls back to the app's store page through a market: link.
    if (launchIntent == null) {
      launchIntent = new Intent(Intent.ACTION_VIEW);
      launchIntent.setData(Uri.parse("market://details?id=" + packageName));
    }
    launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    startActivity(launchIntent);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Forwards the result of the congratulations screen to this activity's caller and closes this
    // screen.
    if (requestCode == 201) {
      setResult(resultCode, data);
      finish();
    }
  }

  @Override
  public Context getContext() {
    return ExerciseActivity.this;
  }

  public void continueExercise() {
    // Resumes after the pause dialog or a rebuffer: it clears the dialog flag, unblocks controls,
    // reattaches the state listener, plays the video and, if a voiceover file is current, seeks it
    // to the saved position when that is not 0 and restarts it with audio focus.
    isVisiblePauseDialog = false;
    unblockControls();
    setAnalyticsListener();
    mExercisePresenter.checkForCurrentExercise();
    if (player != null) {
      player.setPlayWhenReady(true);
    }
    if (mExercisePresenter.getCurrentPlayingAudioFile() != null) {
      if (playbackPositionAudio != 0) {
        if (audioPlayer != null) {
          audioPlayer.seekTo(playbackPositionAudio);
        }
      }
      startAudio();
    }
  }

  public void clickFromDialog() {
    mExercisePresenter.clickFromPauseDialog();
  }

  @Override
  public boolean isEnabledExerciseClick() {
    return isEnabledExerciseClick;
  }

  public void giveControlToListener() {
    // Before the countdown ends there is no player yet; the countdown's end attaches the listener.
    if (player == null) return;
    setAnalyticsListener();
    player.setPlayWhenReady(true);
  }

  @Override
  public void showError(String message) {

  }

  /**
   * Turns video player state changes into UI and presenter calls, handling each distinct state
   * only once.
   */
  private class PlayerStateListener extends DefaultAnalyticsListener {

    @Override
    public void onPlayerStateChanged(EventTime eventTime, boolean playWhenReady, int playbackState) {
      // A repeated state returns early; for example, READY followed by READY is handled once,
      // until removeAnalyticsListener resets the stored state to 0.
      if (mPreviousPlayerState == 0) {
        mPreviousPlayerState = playbackState;
      } else if (mPreviousPlayerState != playbackState) {
        mPreviousPlayerState = playbackState;
      } else {
        return;
      }
      Log.d("DAL", String.valueOf(playbackState));
      if (playbackState == Player.STATE_BUFFERING) {
        pb.setVisibility(View.VISIBLE);
        mExercisePresenter.playerBuffering();
      } else if (playbackState == Player.STATE_READY) {
        pb.setVisibility(View.GONE);
        // The first READY after a new video tells the presenter and starts playback; a later
        // READY, for example after buffering, goes through continueExercise instead.
        if (isNewVideo) {
          mExercisePresenter.playerReady();
          player.setPlayWhenReady(true);
        } else {
          continueExercise();
        }
        if (isNewVideo) {
          isNewVideo = false;
        }
      } else if (playbackState == Player.STATE_IDLE) {
        // An idle player, as after a playback error, is released and replaced, and the new player
        // asks the presenter for the video URL again.
        removeAnalyticsListener();
        player.release();
        initializePlayer();
        setAnalyticsListener();
      }
    }
  }

  private class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    @Override
    public void onAudioFocusChange(int focusChange) {
    }
  }

  @Subscribe
  public void onAdapterItemHeightReceived(ExerciseAdapterItemHeightEvent event) {
    int itemHeightInPx = event.getHeightInPx();
    // Waits 3000 ms, then attaches one-shot layout listeners to the banner, if present, and to the
    // list, which gets its bottom padding from the item height.
    new Handler().postDelayed(() -> {
      View banner = getBannerOrNull();
      if (banner != null) {
        banner.getViewTreeObserver()
            .addOnGlobalLayoutListener(new BannerLayoutListener(this, banner));
      }
      rv.getViewTreeObserver()
          .addOnGlobalLayoutListener(new RecyclerLayoutListener(this, itemHeightInPx));
    }, 3000);
  }

  @Subscribe
  public void onCountdownOver(ExerciseCountdownOverEvent event) {
    // Removes the countdown fragment, marks the countdown as over so the lifecycle methods manage
    // the players from now on, and creates both players before telling the presenter.
    getSupportFragmentManager()
        .beginTransaction()
        .remove(mCountdownFragment)
        .commit();
    isCountdownOver = true;
    initializePlayer();
    initializeAudioPlayer();
    mExercisePresenter.prepareCountdownOver();
    // From here on, the sensor decides the screen orientation.
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
  }

  private DisplayMetrics getScreenDimension(Activity context) {
    DisplayMetrics displayMetrics = new DisplayMetrics();
    context.getWindowManager()
        .getDefaultDisplay()
        .getMetrics(displayMetrics);
    return displayMetrics;
  }

  private float getScreenDensity(Activity activity) {
    return activity.getResources().getDisplayMetrics().density;
  }
}
