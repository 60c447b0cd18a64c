/*
 * Downloads the workout of the day for a gender and date from the API, stores the program, its
 * videos and its voices in their repositories, and reports the outcome through the callback. run()
 * builds a request that carries the ETag stored under ETagWorkoutOfTheDayKey, then executes it
 * inside a NetworkExecutor task. Once the response arrives, a nested AbstractInteractor bound to
 * the ThreadExecutor singleton converts and stores the body. Success, a 304 response and most
 * failures are posted to the main thread, while a new ETag is handed to eTagReceived directly.
 */
package com.obriria.getfit.domain.interactors.impl;

import com.obriria.getfit.domain.executor.Executor;
import com.obriria.getfit.domain.executor.MainThread;
import com.obriria.getfit.domain.executor.impl.NetworkExecutor;
import com.obriria.getfit.domain.executor.impl.ThreadExecutor;
import com.obriria.getfit.domain.interactors.GetWorkoutOfTheDayInteractor;
import com.obriria.getfit.domain.interactors.base.AbstractInteractor;
import com.obriria.getfit.domain.model.Gender;
import com.obriria.getfit.domain.model.Program;
import com.obriria.getfit.domain.model.Video;
import com.obriria.getfit.domain.model.Voice;
import com.obriria.getfit.domain.repository.ETagRepository;
import com.obriria.getfit.domain.repository.ProgramRepository;
import com.obriria.getfit.domain.repository.VideoRepository;
import com.obriria.getfit.domain.repository.VoiceRepository;
import com.obriria.getfit.network.ApiClient;
import com.obriria.getfit.network.converters.ProgramModelConverter;
import com.obriria.getfit.network.converters.VideoModelConverter;
import com.obriria.getfit.network.converters.VoiceModelConverter;
import com.obriria.getfit.network.model.Main;
import com.obriria.getfit.network.model.Programs;
import com.obriria.getfit.presentation.presenters.impl.ActiveWorkoutsPresenterImpl;
import com.obriria.getfit.threading.MainThreadImpl;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import retrofit2.Call;
import retrofit2.Response;

public class GetWorkoutOfTheDayInteractorImpl extends AbstractInteractor
        implements GetWorkoutOfTheDayInteractor{

    /**
     * The repositories and callback are read from the nested interactor's run(), on its worker
     * thread rather than the one running this run().
     */
    ProgramRepository mProgramRepository;
    VideoRepository mVideoRepository;
    VoiceRepository mVoiceRepository;
    GetWorkoutOfTheDayInteractor.Callback mCallback;
    private Gender mGender;
    /**
     * Sent to the API as given; no format is checked here.
     */
    private String mDate;
    private ETagRepository mETagRepository;

    public  GetWorkoutOfTheDayInteractorImpl(Executor threadExecutor,
                                             MainThread mainThread,
                                             Gender gender,
                                             String date,
                                             ProgramRepository programRepository,
                                             VideoRepository videoRepository,
                                             VoiceRepository voiceRepository,
                                             ETagRepository eTagRepository,
                                             Callback callback) {
        super(threadExecutor, mainThread);
        mGender = gender;
        mDate = date;
        mProgramRepository = programRepository;
        mVideoRepository = videoRepository;
        mVoiceRepository = voiceRepository;
        mETagRepository = eTagRepository;
        mCallback = callback;
    }

    @Override
    public void run() {
        String gender = mGender.getApiIdentifier();
        // Creating the Call sends nothing; the request goes out only when execute() is called
        // inside the network task below.
        Call<Main<Programs>> workoutOfTheDay = ApiClient.getGetFitService().getWorkoutOfTheDay(
                mETagRepository.getByKey("ETagWorkoutOfTheDayKey"),
                gender,
                mDate);

        try {
            // The response is set on the network thread and read on the storage thread. An
            // AtomicReference gives the lambdas an effectively final holder, and it also makes the
            // value set on one thread visible on the other.
            AtomicReference<Response<Main<Programs>>> response = new AtomicReference<>(null);
            // workoutOfTheDay.execute() is a blocking Retrofit call, so it is wrapped in a task
            // handed to NetworkExecutor instead of running directly here.
            NetworkExecutor.execute(() -> {
                try {
                    response.set(workoutOfTheDay.execute());
                    // The nested interactor is built with the ThreadExecutor and MainThreadImpl
                    // singletons, not the executor and main thread this instance received. Inside
                    // it, mMainThread resolves to its own inherited field, that singleton, while
                    // the repositories and callback come from this instance.
                    AbstractInteractor interactor = new AbstractInteractor(ThreadExecutor.getInstance(), MainThreadImpl.Companion.getInstance()) {
                        @Override
                        public void run() {
                            try {
                                // A 304 status is reported as contentNotChanged for this key;
                                // any other unsuccessful status is reported as a failure.
                                if (response.get().isSuccessful()) {
                                    // A successful status with a null body is treated as a
                                    // failure, not as an empty workout.
                                    if (response.get().body() != null) {
                                        // The converter receives the fixed label "Workout of the
                                        // Day" as its second argument.
                                        Program workoutOfTheDay = ProgramModelConverter
                                                .convertWorkoutToDomainModel(response
                                                        .get().body().getWorkoutOfTheDay(), "Workout of the Day");
                                        // The program, videos and voices are inserted one after
                                        // another. If a later conversion or insert throws, the
                                        // catch below reports failure, but nothing here undoes the
                                        // inserts that already ran.
                                        mProgramRepository.insert(workoutOfTheDay);
                                        List<Video> videos = VideoModelConverter.convertListToDomainModel(response.get().body().getVideos());
                                        mVideoRepository.insertAll(videos);
                                        List<Voice> voices = VoiceModelConverter.convertListToDomainModel(response.get().body().getVoices());
                                        mVoiceRepository.insertAll(voices);
                                        // The ETag is read only after all three inserts have
                                        // returned, so a save that throws never passes a new ETag
                                        // on.
                                        String etag = response.get().headers().get("ETag");
                                        // A response without an ETag header skips eTagReceived but
                                        // still counts as success. eTagReceived is called on this
                                        // worker thread rather than posted to the main thread.
                                        if (etag != null) {
                                            mCallback.eTagReceived("ETagWorkoutOfTheDayKey", etag);
                                        }
                                        // The active-workouts presenter singleton refreshes its
                                        // list from this worker thread before the success callback
                                        // is posted.
                                        ActiveWorkoutsPresenterImpl.getInstance( null).updateList();
                                        mMainThread.post(() -> mCallback.onWorkoutOfTheDaySaved());
                                    } else {
                                        mMainThread.post(() -> mCallback.onWorkoutOfTheDaySavedFailure("Workout of the Day Saved Failure"));
                                    }
                                } else if (response.get().code() == 304) {
                                    // Nothing is converted or stored in this case.
                                    mMainThread.post(() -> mCallback.contentNotChanged("ETagWorkoutOfTheDayKey"));
                                } else {
                                    mMainThread.post(() -> mCallback.onWorkoutOfTheDaySavedFailure("Workout of the Day Saved Failure"));
                                }
                            } catch (Exception e) {
                                // Exceptions from conversion or inserts are printed and reported
                                // through the failure callback.
                                e.printStackTrace();
                                mMainThread.post(() -> mCallback.onWorkoutOfTheDaySavedFailure("Workout of the Day Saved Failure"));
                            }
                        }
                    };
                    // Exceptions thrown inside the nested run() are handled by its own catch; the
                    // catch below covers only the blocking network call and starting the nested
                    // interactor.
                    interactor.execute();
                } catch (Exception e) {
                    // Lands here when the request itself fails, for example with an IOException
                    // from execute(). The message goes to the callback directly on the network
                    // thread rather than being posted, and getMessage() may be null.
                    mCallback.onWorkoutOfTheDaySavedFailure(e.getMessage());
                }
            });
        } catch (Exception e) {
            // This outer catch covers only creating the holder and handing the task to
            // NetworkExecutor; errors raised by the request are caught inside the task.
            mCallback.onWorkoutOfTheDaySavedFailure("Workout of the Day Saved Failure");
        }
    }
}
