/*
 * Loads and presents one workout of a program, then prepares its voice clips before starting it.
 * Construction starts a chain: the program loads in an interactor, its finish triggers
 * getExercises, onWorkoutReceived sets title and description and requests one video per exercise,
 * and onVideosReceived stores them and builds the views. Methods reading mWorkout or mVideosList
 * depend on that chain having reached those steps. onStartClick collects distinct voice names and
 * checks which are stored, then either navigates or fetches URLs for the view to download.
 */
package com.obriria.getfit.presentation.presenters.impl;

import com.obriria.getfit.domain.executor.Executor;
import com.obriria.getfit.domain.executor.MainThread;
import com.obriria.getfit.domain.interactors.GetVideosListByIdInteractor;
import com.obriria.getfit.domain.interactors.GetVoiceInMemoryInteractor;
import com.obriria.getfit.domain.interactors.GetVoiceUrlsInteractor;
import com.obriria.getfit.domain.interactors.GetWorkoutByIdInteractor;
import com.obriria.getfit.domain.interactors.base.AbstractInteractor;
import com.obriria.getfit.domain.interactors.impl.GetVideosListByIdInteractorImpl;
import com.obriria.getfit.domain.interactors.impl.GetVoiceInMemoryInteractorImpl;
import com.obriria.getfit.domain.interactors.impl.GetVoiceUrlsInteractorImpl;
import com.obriria.getfit.domain.interactors.impl.GetWorkoutByIdInteractorImpl;
import com.obriria.getfit.domain.model.Action;
import com.obriria.getfit.domain.model.Play;
import com.obriria.getfit.domain.model.Program;
import com.obriria.getfit.domain.model.ProgramType;
import com.obriria.getfit.domain.model.Video;
import com.obriria.getfit.domain.model.VoiceData;
import com.obriria.getfit.domain.model.Workout;
import com.obriria.getfit.domain.model._Exercise;
import com.obriria.getfit.domain.repository.ProgramRepository;
import com.obriria.getfit.domain.repository.VideoRepository;
import com.obriria.getfit.domain.repository.VoiceRepository;
import com.obriria.getfit.presentation.converters.ProgramModelConverter;
import com.obriria.getfit.presentation.presenters.AbstractPresenter;
import com.obriria.getfit.presentation.presenters.WorkoutDayPresenter;
import com.obriria.getfit.sync.VoiceDownloadingService;

import java.util.ArrayList;
import java.util.List;

public class WorkoutDayPresenterImpl extends AbstractPresenter implements WorkoutDayPresenter, VoiceDownloadingService.Callbacks,
        GetVideosListByIdInteractor.Callback, GetWorkoutByIdInteractor.Callback, GetVoiceUrlsInteractor.Callback, GetVoiceInMemoryInteractor.Callback {

    private final WorkoutDayPresenter.View mView;
    private ProgramRepository mProgramRepository;
    private String mProgramId;
    private Program mProgram;
    private String mWorkoutId;
    private VideoRepository mVideoRepository;
    private Workout mWorkout;
    private List<Video> mVideosList;
    private String mRootVoicesDirectory;
    private VoiceRepository mVoiceRepository;
    /**
     * getExercisesCount adds one extra row only when this differs from -1; at -1 the count equals
     * the number of exercises.
     */
    private int positionVideo = -1;

    public WorkoutDayPresenterImpl(Executor executor, MainThread mainThread, WorkoutDayPresenter.View view, String programId, ProgramRepository programRepository, VideoRepository videoRepository, VoiceRepository voiceRepository, String workoutId, String voicesDir) {
        super(executor, mainThread);
        mView = view;
        mRootVoicesDirectory = voicesDir;
        mProgramId = programId;
        mProgramRepository = programRepository;
        mVideoRepository = videoRepository;
        mVoiceRepository = voiceRepository;
        mWorkoutId = workoutId;
        // Loading begins as soon as the presenter exists; the view receives nothing until the
        // chain completes.
        getProgram(programId);
    }

    private void getProgram(String programId) {
        new AbstractInteractor(mExecutor, mMainThread) {
            @Override
            public void run() {
                mProgram = mProgramRepository.getProgramById(programId);
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Chained after the program load so mProgram is set before onWorkoutReceived reads
                // its type and title.
                getExercises();
            }
        }.execute();
    }

    @Override
    public void onStartClick() {

        // Disabled first so repeated taps cannot start several checks; the stored, URL-failure and
        // service-error paths re-enable it.
        mView.disableStartButton();
        mView.stopVoiceDownloadingServiceIfNeeded();
        List<String> voicesList = new ArrayList<>();
        List<_Exercise> _ExerciseList = mWorkout.getExercises();

        for (_Exercise _Exercise : _ExerciseList) {

            List<Play> playsList = _Exercise.getPlays();

            for (Play playing : playsList){

                List<Action> actionList = playing.getActions();

                for (Action action : actionList){

                    // Only voice actions count, and the contains check keeps the first occurrence
                    // of each name, so two actions with the same voice yield one entry in
                    // first-seen order.
                    if (action.getType().equals("voice") && !voicesList.contains(action.getVoice())) {
                        voicesList.add(action.getVoice());
                    }
                }
            }
        }
        // The interactor checks these names against the root voices directory and reports back to
        // this presenter.
        new GetVoiceInMemoryInteractorImpl(mExecutor,
                mMainThread,
                mRootVoicesDirectory,
                voicesList,
                mVoiceRepository,
                this)
                .execute();
    }

    @Override
    public void onAllVoicesStored() {
        mView.enableStartButton();
        mView.navigate(mWorkoutId);
    }

    @Override
    public void voiceToDownload(final List<String> voicesList) {
        // Resolves URLs for the listed voices; success hands them to the view, failure re-enables
        // start and shows the message.
        new GetVoiceUrlsInteractorImpl(voicesList, mVoiceRepository,this).execute();
    }

    @Override
    public void onUrlsReceived(final List<VoiceData> voiceData) {
        mView.initAudioDownloading(voiceData, mWorkoutId);
    }

    @Override
    public void onUrlsReceivedFailure(final String message) {
        mView.enableStartButton();
        mView.showError(message);
    }

    @Override
    public Program getProgram() {
        return mProgram;
    }

    @Override
    public void getExercises() {
        new GetWorkoutByIdInteractorImpl(mWorkoutId, mProgramRepository, this).execute();
    }

    @Override
    public void onServiceError() {
        if (mView != null) {
            mView.showNoInternetDialog();
            mView.enableStartButton();
        }
    }

    @Override
    public void bindExerciseViewAtPosition(ExerciseView holder, int position) {
        _Exercise _Exercise = mWorkout.getExercises().get(position);

        holder.bindRotationIcon();

        // The last row hides its separator; with 5 exercises only position 4 does.
        if (position == mWorkout.getExercises().size() - 1) {
            holder.hideSeparator();
        } else {
            holder.showSeparator();
        }
        holder.setExerciseTitle(_Exercise.getTitle());
        // Duration is turned into text by concatenating it with an empty string.
        holder.setExerciseDuration(_Exercise.getDuration() + "");

        // The video list may be shorter than the exercise list; a missing entry falls back to an
        // empty image value, while a null video or preview list sets no image.
        try {
            Video video = mVideosList.get(position);
            if (video != null && video.getPreviewList() != null) {
                holder.setExerciseImage(video.getPreviewList());
            }
        } catch (IndexOutOfBoundsException e) {
            holder.setExerciseImage("");
        }
    }

    @Override
    public int getExercisesCount() {

        int count = mWorkout.getExercises().size();

        if(positionVideo != -1){
            return count + 1;
        }else {
            return count;
        }
    }

    @Override
    public String getVideoUrl(int position) {
        // Positions without a video yield an empty URL instead of throwing.
        try {
            return mVideosList.get(position).getUrl();
        } catch (IndexOutOfBoundsException e) {
            return "";
        }
    }

    @Override
    public String getWorkoutId() {
        return mWorkout.getId();
    }

    @Override
    public void onVideosReceived(List<Video> videos) {
        this.mVideosList = videos;
        // Views are built only after the videos arrive, so row binding can use mVideosList.
        mView.initViews(ProgramModelConverter.convertToPresentationModel(mWorkout));
    }

    @Override
    public void onVideosReceiveFailure(String message) {
        mView.showError(message);
    }

    private String formattingWorkoutTitle(String title){
        // The match ignores case, so "INTRO DAY" or "intro day" becomes "Intro Day"; other titles
        // pass through unchanged.
        if(title.toLowerCase().equals("intro day")){
            return "Intro Day";
        }else {
            return title;
        }
    }

    @Override
    public void onWorkoutReceived(Workout workout) {
        mWorkout = workout;

        // The title depends on program type: workout of the day and unlisted types use fixed
        // titles, fast workouts use a fixed title only for the program titled "7 Minute", and
        // body-part programs use the formatted workout title.
        if (mProgram.getProgramType() == ProgramType.WORKOUT_OF_THE_DAY) {
            mView.setWorkoutOfTheDayTitle();
        } else if (mProgram.getProgramType() == ProgramType.FAST_WORKOUT) {

            if(mProgram.getTitle().equals("7 Minute")){
             mView.setSevenMinuteTitle();
            }else {
                mView.setWorkoutTitle(formattingWorkoutTitle(this.mWorkout.getTitle()));
            }

        } else if (mProgram.getProgramType() == ProgramType.BODY_PART) {
            mView.setWorkoutTitle(formattingWorkoutTitle(this.mWorkout.getTitle()));
        } else {
            mView.setDefaultWorkoutTitle();
        }

        mView.setWorkoutDescription(mWorkout.getDescription());

        // Ids are gathered in exercise order, and bindExerciseViewAtPosition and getVideoUrl index
        // the returned list by that same position.
        List<String> videoIds = new ArrayList<>();
        for (_Exercise _Exercise : workout.getExercises()) {
            videoIds.add(_Exercise.getVideo());
        }
        new GetVideosListByIdInteractorImpl(mExecutor, mMainThread, videoIds, mVideoRepository, this)
                .execute();
    }

    @Override
    public void onWorkoutReceivedFailure(String message) {
        mView.showError(message);
    }
}
