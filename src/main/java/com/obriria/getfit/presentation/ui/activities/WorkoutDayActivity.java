/*
 * Shows one workout day's exercise list and gates its start button until a presenter has loaded
 * the data. onCreate reads the program id, workout id and title from the intent, builds a
 * WorkoutDayPresenterImpl with this activity as its view, then disables the start button and shows
 * a loading dialog. The presenter calls back through the view methods: initViews fills the list
 * and re-enables the button, initAudioDownloading starts the voice download service, and navigate
 * opens ExerciseActivity. That child's result is forwarded to this activity's caller and the
 * activity finishes. EventBus and the download receiver are registered only between onResume and
 * onPause.
 */
package com.obriria.getfit.presentation.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obriria.getfit.R;
import com.obriria.getfit.analytics.GetFitEvents;
import com.obriria.getfit.domain.executor.impl.ThreadExecutor;
import com.obriria.getfit.domain.model.Program;
import com.obriria.getfit.domain.model.VoiceData;
import com.obriria.getfit.event.OnOpenCongratsScreen;
import com.obriria.getfit.event.OnScheduledWorkout;
import com.obriria.getfit.event.OnUnselectedRateWorkout;
import com.obriria.getfit.model.VideoDownload;
import com.obriria.getfit.presentation.model.WorkoutDayProgram;
import com.obriria.getfit.presentation.presenters.WorkoutDayPresenter;
import com.obriria.getfit.presentation.presenters.impl.WorkoutDayPresenterImpl;
import com.obriria.getfit.presentation.ui.adapters.WorkoutDayAdapter;
import com.obriria.getfit.presentation.ui.customviews.CustomLinearLayoutManager;
import com.obriria.getfit.presentation.ui.customviews.CustomNestedScroll;
import com.obriria.getfit.presentation.ui.fragments.LoadingFragment;
import com.obriria.getfit.presentation.ui.fragments.NotificationManager;
import com.obriria.getfit.presentation.ui.listeners.SafeClickListener;
import com.obriria.getfit.storage.ProgramRepositoryImpl;
import com.obriria.getfit.storage.VideoRepositoryImpl;
import com.obriria.getfit.storage.VoiceRepositoryImpl;
import com.obriria.getfit.sync.VoiceDownloadingService;
import com.obriria.getfit.threading.MainThreadImpl;
import com.obriria.getfit.ui.main.GetFitServiceConnection;
import com.obriria.getfit.ui.main.workoutDay.DownloadBroadcastReceiver;
import com.obriria.getfit.utils.CheckInternetConnection;
import com.obriria.getfit.utils.WorkoutUtil;
import com.obriria.getfit.utils.enums.WorkoutType;
import com.obriria.network.manager.AFNetworkManager;
import com.obriria.network.manager.NoInternetDialog;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WorkoutDayActivity extends BaseFullscreenActivity implements WorkoutDayPresenter.View {

    @BindView(R.id.workout_day_iv_back)
    ImageView ivBack;

    @BindView(R.id.workout_day_rv)
    RecyclerView rv;
    @BindView(R.id.app_bar)
    AppBarLayout mAppBarLayout;

    @BindView(R.id.toolbar_layout)
    CollapsingToolbarLayout ctl;

    @BindView(R.id.workout_day_btn_start_workout)
    Button btnStartWorkout;

    @BindView(R.id.workout_day_tv_exercise_count)
    TextView tvExerciseCount;

    @BindView(R.id.workout_day_tv_workout_time)
    TextView tvWorkoutTime;

    @BindView(R.id.blurrView)
    FrameLayout blurrView;

    @BindView(R.id.nestedScrollView)
    CustomNestedScroll nestedScrollView;

    @BindView(R.id.root)
    ViewGroup root;

    @BindView(R.id.grayBg)
    View grayBg;

    @BindView(R.id.bgTopTitle)
    View topTitle;

    @BindView(R.id.gz)
    AVLoadingIndicatorView avi;

    /**
     * Both stay null until initViews runs, so onStop null-checks the adapter and the delegate's
     * overlay touch handler relies on initViews having run first.
     */
    private CustomLinearLayoutManager linearLayoutManager;
    private WorkoutDayAdapter adapter;

    public static final String EXTRA_WORKOUT_ID = "extra_workout_id";
    public static final String EXTRA_WORKOUT_TITLE = "extra_workout_title";

    /**
     * Both actions go into intentFilter, which is used for every registration of
     * downloadBroadcast.
     */
    public static final String ACTION_DOWNLOADING =
            "com.appyfiruous.getfit.intent.action.ACTION_DOWNLOADING";
    public static final String ACTION_DOWNLOADING_DONE =
            "com.appyfiruous.getfit.intent.action.ACTION_DOWNLOADING_DONE";

    private String mWorkoutId;

    private WorkoutDayPresenter mWorkoutDayPresenter;

    private Intent mServiceIntent;
    private GetFitServiceConnection mServiceConnection;
    private String mProgramId;
    /**
     * Null until initAudioDownloading creates it, so onResume and onPause skip it until then.
     */
    private DownloadBroadcastReceiver downloadBroadcast;
    private IntentFilter intentFilter;
    private String mWorkoutTitle;
    /**
     * Static, so every instance of this activity shares one value, which navigate sends as the
     * "FLAG" extra.
     */
    private static WorkoutType mWorkoutType;
    /**
     * Makes sure a sticky OnScheduledWorkout shows the goal notification at most once per activity
     * instance.
     */
    private boolean isShowNotification = false;
    /**
     * Shown in onCreate; isShowLoadingFragment makes sure initViews dismisses it only once, even
     * if initViews runs again.
     */
    private LoadingFragment loadingFragment = new LoadingFragment();
    private boolean isShowLoadingFragment = false;

    /**
     * onCreate reads these extras back, including the literal "extra_program_id" key that navigate
     * also uses.
     */
    public static Intent intent(Context context,
                                String programId,
                                String workoutId,
                                String workoutTitle) {

        Intent intent = new Intent(context, WorkoutDayActivity.class);
        intent.putExtra("extra_program_id", programId);
        intent.putExtra(EXTRA_WORKOUT_ID, workoutId);
        intent.putExtra(EXTRA_WORKOUT_TITLE, workoutTitle);
        return intent;
    }

    /**
     * Gives WorkoutDayAdapter access to this screen's scroll views, start button and app bar, and
     * lets it toggle the gray overlay shown behind an exercise preview.
     */
    private WorkoutDayAdapter.Delegate delegate = new WorkoutDayAdapter.Delegate() {
        @Override
        public RecyclerView getRecyclerView() {
            return rv;
        }

        @Override
        public CustomNestedScroll getNestedScrollView() {
            return nestedScrollView;
        }

        @Override
        public CustomLinearLayoutManager getLinearLayoutManager() {
            return linearLayoutManager;
        }

        @Override
        public void hideBlackout() {
            blurrView.setVisibility(View.VISIBLE);
            grayBg.setVisibility(View.INVISIBLE);
            topTitle.setVisibility(View.INVISIBLE);
            // Returning false lets touches on the hidden overlay reach the views beneath it.
            grayBg.setOnTouchListener((v, event) -> false);
        }

        @Override
        public void showBlackout() {
            blurrView.setVisibility(View.INVISIBLE);
            grayBg.setVisibility(View.VISIBLE);
            topTitle.setVisibility(View.VISIBLE);
            // While the overlay is visible it consumes every touch, and any tap on it closes the
            // adapter's preview.
            grayBg.setOnTouchListener((v, event) -> {
                adapter.hidePreview();
                return true;
            });
        }

        @Override
        public View getStartButton() {
            return btnStartWorkout;
        }

        @Override
        public void collapseToolbar() {
            mAppBarLayout.setExpanded(false);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_workout_day);

        ButterKnife.bind(this);

        intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_DOWNLOADING);
        intentFilter.addAction(ACTION_DOWNLOADING_DONE);

        Typeface font = ResourcesCompat.getFont(this, R.font.avenir_next_cyr_demi);
        ctl.setCollapsedTitleTypeface(font);
        ctl.setExpandedTitleTypeface(font);

        mProgramId = getIntent().getStringExtra("extra_program_id");
        mWorkoutId = getIntent().getStringExtra(EXTRA_WORKOUT_ID);
        mWorkoutTitle = getIntent().getStringExtra(EXTRA_WORKOUT_TITLE);

        // Voice files go under the app's private files directory, for example
        // "<filesDir>/voices/", and the presenter hands that path back to initAudioDownloading.
        mWorkoutDayPresenter = new WorkoutDayPresenterImpl(
                ThreadExecutor.getInstance(),
                MainThreadImpl.Companion.getInstance(),
                this,
                mProgramId,
                new ProgramRepositoryImpl(),
                new VideoRepositoryImpl(),
                new VoiceRepositoryImpl(),
                mWorkoutId,
                getFilesDir() + "/voices/");
        // Starting state until the presenter calls initViews: overlay hidden, spinner running and
        // start button disabled with empty text.
        delegate.hideBlackout();
        avi.show();
        disableStartButton();

        loadingFragment.show(getSupportFragmentManager(), null);
        isShowLoadingFragment = true;
    }

    /**
     * Sticky, so an event posted before onResume registers this activity is still delivered on
     * registration.
     */
    @Subscribe(sticky = true)
    public void scheduledWorkout(OnScheduledWorkout onScheduledWorkout) {
        // The activity registers again on every onResume; removing the event keeps it from being
        // redelivered each time.
        EventBus.getDefault().removeStickyEvent(onScheduledWorkout);

        // The notification appears only when the launching intent set SHOW_NOTIFICATION. Example:
        // 2 of 5 goals completed shows it, but 5 of 5 does not.
        if (getIntent().getBooleanExtra("SHOW_NOTIFICATION", false) && !isShowNotification) {
            isShowNotification = true;
            if (onScheduledWorkout.getCompletedGoals() != onScheduledWorkout.getCountGoals()) {
                NotificationManager.showGoalNotification(
                        this,
                        onScheduledWorkout.getCompletedGoals(),
                        onScheduledWorkout.getCountGoals());
                // Focus is requested 300 ms later, after the notification view has been added.
                WorkoutUtil.post(300L, () -> NotificationManager.focus(this));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration is paired with onPause, so EventBus never sees this subscriber registered
        // twice.
        EventBus.getDefault().register(this);
        // initAudioDownloading also registers the receiver; after a pause this re-registers it.
        if (downloadBroadcast != null)
            LocalBroadcastManager.getInstance(this).registerReceiver(
                    downloadBroadcast, intentFilter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
        if (downloadBroadcast != null)
            LocalBroadcastManager.getInstance(this).unregisterReceiver(downloadBroadcast);
    }

    /**
     * Offline taps show NoInternetDialog and never reach the presenter. The lambda returns null
     * only because the listener's callback type requires a return value.
     */
    private SafeClickListener clickListener = new SafeClickListener(2000, view -> {
        if (!AFNetworkManager.INSTANCE.isOnline()) {
            new NoInternetDialog().show(getSupportFragmentManager(), null);
            return null;
        }
        mWorkoutDayPresenter.onStartClick();
        return null;
    });

    @OnClick(R.id.workout_day_btn_start_workout)
    void onStartWorkoutClick(View v) {
        clickListener.onClick(v);
    }

    /**
     * Creates and registers the receiver for the two download actions, then hands the voice list
     * to VoiceDownloadingService. The service is both started and bound: it keeps running after
     * onDestroy unbinds and stops only through stopVoiceDownloadingServiceIfNeeded. The bound
     * connection reports back to the presenter.
     */
    @Override
    public void initAudioDownloading(List<VoiceData> voiceDataList, String voiceDir) {
        downloadBroadcast = new DownloadBroadcastReceiver(this, voiceDir);
        LocalBroadcastManager.getInstance(this).registerReceiver(
                downloadBroadcast, intentFilter);

        // The service intent and connection are reused across calls; the "videos" extra is
        // overwritten each time. onDestroy unbinds the connection.
        if (mServiceIntent == null) {
            mServiceIntent = new Intent(this, VoiceDownloadingService.class);
            mServiceConnection = new GetFitServiceConnection(mWorkoutDayPresenter);
        }

        List<VideoDownload> voiceDownloads = new ArrayList<>();
        // Each voice becomes a VideoDownload with its id and URL, plus 0 and 0.0 as starting
        // values. An empty list still starts the service with an empty array.
        for (VoiceData voiceData : voiceDataList) {
            voiceDownloads.add(new VideoDownload(
                    voiceData.getVoiceId(),
                    voiceData.getVoiceUrl(),
                    0,
                    0.0));
        }

        // The pre-sized array is filled in place, so the extra holds exactly one entry per voice.
        VideoDownload[] arr = new VideoDownload[voiceDownloads.size()];
        arr = voiceDownloads.toArray(arr);
        mServiceIntent.putExtra("videos", arr);
        startService(mServiceIntent);
        bindService(mServiceIntent, mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Launches only while the window is on screen. The analytics event is sent first, and request
     * code 201 must match the check in onActivityResult.
     */
    @Override
    public void navigate(String workoutId) {
        if (getWindow().getDecorView().isShown()) {
            sendEvent(mWorkoutDayPresenter.getProgram());
            Intent intent = new Intent(this, ExerciseActivity.class);
            intent.putExtra("FLAG", WorkoutDayActivity.mWorkoutType);
            intent.putExtra("extra_program_id", mProgramId);
            intent.putExtra(EXTRA_WORKOUT_ID, workoutId);
            startActivityForResult(intent, 201);
        }
    }

    /**
     * PROGRAM sends a program event with the raw title, and PERSONAL sends one with "Personal".
     * WORKOUT_OF_THE_DAY, FAST_WORKOUT and BODY_PART send a fast-workout event with the formatted
     * title. Any other type sends nothing.
     */
    private void sendEvent(Program program) {
        switch (program.getProgramType()) {
            case PROGRAM:
                sendProgramWorkoutStartEvent(program.getTitle());
                break;
            case WORKOUT_OF_THE_DAY:
                sendFastWorkoutStartEvent(GetFitEvents.getFormatProgramTitleForEvent(program.getTitle()));
                break;
            case FAST_WORKOUT:
                sendFastWorkoutStartEvent(GetFitEvents.getFormatProgramTitleForEvent(program.getTitle()));
                break;
            case BODY_PART:
                sendFastWorkoutStartEvent(GetFitEvents.getFormatProgramTitleForEvent(program.getTitle()));
                break;
            case PERSONAL:
                sendProgramWorkoutStartEvent("Personal");
                break;
        }
    }

    @Override
    public boolean checkInternetConnectionBool() {
        return CheckInternetConnection.isOnline(this);
    }

    /**
     * Called once the presenter has the day's data. The layout manager and adapter must exist
     * before the delegate's getters or overlay handler are used.
     */
    @Override
    public void initViews(WorkoutDayProgram program) {
        // The counts fill format strings; for example 8 exercises becomes R.string.n_exercises
        // formatted with 8.
        tvExerciseCount.setText(getString(R.string.n_exercises, program.getExerciseCount()));
        tvWorkoutTime.setText(getString(R.string.n_time, program.getWorkoutDurationInMinutes()));

        linearLayoutManager = new CustomLinearLayoutManager(this);
        adapter = new WorkoutDayAdapter(this, mWorkoutDayPresenter, delegate);

        rv.setLayoutManager(linearLayoutManager);
        rv.setAdapter(adapter);
        rv.setNestedScrollingEnabled(true);

        enableStartButton();

        if (isShowLoadingFragment) {
            isShowLoadingFragment = false;
            loadingFragment.dismiss();
        }
    }

    /**
     * Closes any open preview so it is not left showing when the user returns.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (adapter != null)
            adapter.hidePreview();
    }

    /**
     * The connection exists only if initAudioDownloading ran, and that method always binds it, so
     * the null check prevents unbinding something that was never bound.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mServiceConnection != null)
            unbindService(mServiceConnection);
    }

    /**
     * Swaps the spinner for the button label; disableStartButton does the reverse and clears the
     * text so only the spinner is visible.
     */
    @Override
    public void enableStartButton() {
        btnStartWorkout.setEnabled(true);
        btnStartWorkout.setText(getString(R.string.start_workout));
        avi.setVisibility(View.GONE);
        avi.hide();
    }

    @Override
    public void disableStartButton() {
        btnStartWorkout.setEnabled(false);
        btnStartWorkout.setText("");
        avi.setVisibility(View.VISIBLE);
        avi.show();
    }

    @Override
    public void setWorkoutTitle(String title) {
        ctl.setTitle(title);
    }

    @Override
    public void setWorkoutOfTheDayTitle() {
        ctl.setTitle(getString(R.string.workout_of_the_day));
    }

    @Override
    public void setSevenMinuteTitle() {
        ctl.setTitle(getString(R.string.seven_minute_workouts));
    }

    @Override
    public void showError(String message) {

    }

    @Override
    public void setWorkoutDescription(String description) {

    }

    /**
     * Stops the service whether or not this activity started it.
     */
    @Override
    public void stopVoiceDownloadingServiceIfNeeded() {
        stopService(new Intent(this, VoiceDownloadingService.class));
    }

    @Override
    public void setDefaultWorkoutTitle() {
        setWorkoutTitle(mWorkoutTitle);
    }

    @Override
    public void sendProgramWorkoutStartEvent(String title) {
        // The event carries both the workout title from the launching intent and the title passed
        // in.
        GetFitEvents.programWorkoutStart(this, mWorkoutTitle, title);
    }

    @Override
    public void sendFastWorkoutStartEvent(String title) {
        GetFitEvents.fastWorkoutStart(this, title, null);
    }

    @Override
    public void showNoInternetDialog()
    {
        new NoInternetDialog().show(getSupportFragmentManager(),null);
    }

    @Override
    public void onBackPressed() {
        // Set before super so the caller receives RESULT_CANCELED when back closes the screen.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes are ignored here.
        if (requestCode == 201) {
            // A cancelled exercise run posts a sticky OnUnselectedRateWorkout and removes any
            // pending sticky OnOpenCongratsScreen.
            if (resultCode == RESULT_CANCELED) {
                EventBus.getDefault().postSticky(new OnUnselectedRateWorkout());

                EventBus.getDefault().removeStickyEvent(OnOpenCongratsScreen.class);
            }

            // Every exercise result, cancelled or not, is passed unchanged to this activity's
            // caller before the screen closes.
            setResult(resultCode, data);
            finish();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @OnClick(R.id.workout_day_iv_back)
    void onBackClick() {
        // The toolbar back icon takes the same path as the system back button, so it also returns
        // RESULT_CANCELED.
        onBackPressed();
    }
}
