/*
 * Runs the gender step of the first-launch questions: two selectable cards, a title and a continue
 * button go into the layout, and a GenderPresenter drives the rest. Card taps come back through
 * onSelected, which records the chosen card. The continue button hands that card to the presenter,
 * which calls back here to toggle the button, log the choice, start voice downloads, queue program
 * downloads and open the goal screen. The presenter is built in onCreate and started in onStart or
 * onResume depending on the platform version. A download receiver, once registered, stays until
 * the next registration or onDestroy.
 */
package com.obriria.getfit.presentation.ui.activities;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.ButterKnife;

import com.obriria.getfit.ApplicationInterface;
import com.obriria.getfit.GetFitApplication;
import com.obriria.getfit.R;
import com.obriria.getfit.analytics.GetFitEvents;
import com.obriria.getfit.domain.executor.impl.ThreadExecutor;
import com.obriria.getfit.domain.model.VoiceData;
import com.obriria.getfit.model.VideoDownload;
import com.obriria.getfit.network.model.GetFitnessItem;
import com.obriria.getfit.presentation.presenters.GenderPresenter;
import com.obriria.getfit.presentation.presenters.impl.GenderPresenterImpl;
import com.obriria.getfit.presentation.ui.fragments.CardFragment;
import com.obriria.getfit.presentation.ui.fragments.NextButtonFragment;
import com.obriria.getfit.presentation.ui.fragments.Title2Fragment;
import com.obriria.getfit.storage.ProgramRepositoryImpl;
import com.obriria.getfit.storage.UserRepositoryImpl;
import com.obriria.getfit.storage.VideoRepositoryImpl;
import com.obriria.getfit.storage.VoiceRepositoryImpl;
import com.obriria.getfit.storage.prefs.ETagManager;
import com.obriria.getfit.sync.VoiceDownloadingService;
import com.obriria.getfit.threading.MainThreadImpl;
import com.obriria.getfit.ui.main.workoutDay.DownloadBroadcastReceiver;
import com.obriria.getfit.utils.DbListener;
import com.obriria.getfit.utils.FastWorkoutMaker;
import com.obriria.getfit.utils.Logger;
import com.obriria.getfit.utils.PrimitiveUtilsKt;
import com.google.android.exoplayer2.util.Util;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class GenderActivity extends BaseFullscreenActivity implements GenderPresenter.View, CardFragment.Listener, ApplicationInterface, DbListener {

    /**
     * Index 0 is the male card and index 1 the female card, matching the containers they are
     * placed in.
     */
    private List<CardFragment> mCardFragments;
    /**
     * Last card picked; it stays null until the first selection and is passed unchanged to the
     * presenter on continue.
     */
    private Fragment mSelectedFragment;
    private GenderPresenter mGenderPresenter;
    private NextButtonFragment mNextButtonFragment;
    private Call<List<GetFitnessItem>> call;
    private DownloadBroadcastReceiver mDownloadReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_gender);
        ButterKnife.bind(this);

        GetFitEvents.tutorialStart(this);

        // The presenter gets a voices folder under the app's private files directory, new
        // repository instances and this activity as its view.
        mGenderPresenter = new GenderPresenterImpl(ThreadExecutor.getInstance(),
                MainThreadImpl.Companion.getInstance(),
                this.getFilesDir() + "/voices/",
                this,
                new VideoRepositoryImpl(),
                new VoiceRepositoryImpl(),
                new ProgramRepositoryImpl(),
                new UserRepositoryImpl(),
                new ETagManager(this),
                getSharedPreferencesUtils());

        mNextButtonFragment = NextButtonFragment.newInstance(R.string._continue);

        mCardFragments = new ArrayList<>();
        mCardFragments.add(CardFragment.newInstance(R.string.male, 0, 0, false, true));
        mCardFragments.add(CardFragment.newInstance(R.string.female, 0, 0, false, true));

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.activity_gender_fl_top, Title2Fragment.newInstance(R.string.what_s_your_gender))
                .replace(R.id.activity_gender_fl_bottom, mNextButtonFragment)
                .replace(R.id.activity_gender_fl_male, mCardFragments.get(0))
                .replace(R.id.activity_gender_fl_female, mCardFragments.get(1))
                .commit();

        mCardFragments.get(0).setListener(this);
        mCardFragments.get(1).setListener(this);
        // The lambda reads mSelectedFragment at click time, so it always sends the most recent
        // selection, or null if no card was tapped.
        mNextButtonFragment.setOnClickListener(() -> mGenderPresenter.onNextClick(mSelectedFragment));
        mNextButtonFragment.setMargin(new NextButtonFragment.MarginParams(40, 0, 40, 32));
        mNextButtonFragment.setElevation(PrimitiveUtilsKt.toDp(0, getResources()));

    }

    @Override
    protected void onStart() {
        super.onStart();
        // On API 24 and above start and init run on every onStart; at 23 and below, on every onResume.
        if (Util.SDK_INT > 23) {
            mGenderPresenter.start();
            mGenderPresenter.init();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (Util.SDK_INT <= 23) {
            mGenderPresenter.start();
            mGenderPresenter.init();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The receiver is unregistered before the activity goes away so that the local broadcast
        // manager no longer holds it.
        if (mDownloadReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mDownloadReceiver);
            mDownloadReceiver = null;
        }
        super.onDestroy();
    }

    /**
     * Left empty without calling super, so the back key does nothing on this screen.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void notifyUI(String text) {
        Logger.logRequestResult(text);
    }

    @Override
    public void onDbUpdate() {
        // Reads the stored gender answer each time the database reports a change and builds a
        // quick workout for it.
        FastWorkoutMaker.create(this, getUserRepository().getUser().getTutorialAnswers().getGender());
    }

    @Override
    public void onSelected(CardFragment mSelectedFragment) {
        // Any selection enables continue. Then the matching card is marked selected and every
        // other card unselected. A card not in the list unselects all cards and leaves the stored
        // selection unchanged.
        mNextButtonFragment.setEnabled(true);
        for(CardFragment fragment : mCardFragments){
            if(fragment == mSelectedFragment){
                this.mSelectedFragment = mSelectedFragment;
                mSelectedFragment.selected();
            } else {
                fragment.unselected();
            }
        }
    }

    @Override
    public void navigateToChooseYourGoalScreen() {
        startActivity(new Intent(this, GoalActivity.class));
    }

    @Override
    public void disableNextButton() {
        mNextButtonFragment.setEnabled(false);
    }

    @Override
    public void enableNextButton() {
        mNextButtonFragment.setEnabled(true);
    }

    @Override
    public void initVoiceDownloading(List<VoiceData> voiceUrls) {
        // The receiver listens for both the progress action and the completion action.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.appyfiruous.getfit.intent.action.ACTION_DOWNLOADING");
        filter.addAction("com.appyfiruous.getfit.intent.action.ACTION_DOWNLOADING_DONE");
        // Any earlier receiver is unregistered first, so repeated calls leave only one registered.
        if (mDownloadReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mDownloadReceiver);
        }
        mDownloadReceiver = new DownloadBroadcastReceiver(null, null);
        LocalBroadcastManager.getInstance(this).registerReceiver(mDownloadReceiver, filter);

        Intent intent = new Intent(this, VoiceDownloadingService.class);
        // Each voice becomes one VideoDownload keyed by its voice id and URL, and the list goes to
        // the service as an array extra under the key videos. An empty list still starts the
        // service, with an empty array.
        List<VideoDownload> downloads = new ArrayList<>();
        for (VoiceData voiceData : voiceUrls) {
            downloads.add(new VideoDownload(voiceData.getVoiceId(), voiceData.getVoiceUrl(), 0, 0.0));
        }
        intent.putExtra("videos", downloads.toArray(new VideoDownload[downloads.size()]));
        startService(intent);
    }

    @Override
    public void showError(String errorMessage) {

    }

    @Override
    public void pushEvent(int genderRes) {
        // Turns the string resource id into its text before logging it.
        GetFitEvents.chooseGender(this, getString(genderRes));
    }

    @Override
    public void downloadPrograms(List<String> programIds) {
        // The ids are saved before the application is asked to download the remaining programs.
        getSharedPreferencesUtils().addDownloadedProgramIds(programIds);
        ((GetFitApplication) getApplicationContext()).downloadOtherPrograms();
    }
}
