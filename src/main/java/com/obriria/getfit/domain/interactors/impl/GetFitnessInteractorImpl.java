/*
 * Downloads fitness content for the user's gender, saves it locally and reports the outcome. run
 * asks the API for the content, passing mEtag and the gender. The blocking request runs on
 * NetworkExecutor, and an AtomicReference hands the response to a second interactor on
 * ThreadExecutor, which converts and stores videos, voices and programs. Results reach the
 * callback through mMainThread, except eTagReceived, which is called directly on the worker
 * thread.
 */
package com.obriria.getfit.domain.interactors.impl;

import com.obriria.getfit.domain.executor.Executor;
import com.obriria.getfit.domain.executor.MainThread;
import com.obriria.getfit.domain.executor.impl.NetworkExecutor;
import com.obriria.getfit.domain.executor.impl.ThreadExecutor;
import com.obriria.getfit.domain.interactors.GetFitnessInteractor;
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
import com.obriria.getfit.network.model.ProgramsId;
import com.obriria.getfit.presentation.presenters.impl.ActiveWorkoutsPresenterImpl;
import com.obriria.getfit.threading.MainThreadImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import retrofit2.Call;
import retrofit2.Response;

public class GetFitnessInteractorImpl extends AbstractInteractor implements GetFitnessInteractor {

    Callback mCallback;
    VideoRepository mVideoRepository;
    /**
     * ETag supplied by the caller and sent with the request; the ETag from the response is stored
     * separately in mETagRepository.
     */
    private String mEtag;
    VoiceRepository mVoiceRepository;
    ProgramRepository mProgramRepository;
    private Gender mGender;
    ETagRepository mETagRepository;

    public GetFitnessInteractorImpl(Executor threadExecutor,
                                    MainThread mainThread,
                                    Gender gender,
                                    VideoRepository videoRepository,
                                    VoiceRepository voiceRepository,
                                    ProgramRepository programRepository,
                                    ETagRepository eTagRepository,
                                    Callback callback,
                                    String etag) {
        super(threadExecutor, mainThread);
        mVideoRepository = videoRepository;
        mVoiceRepository = voiceRepository;
        mProgramRepository = programRepository;
        mGender = gender;
        mETagRepository = eTagRepository;
        mCallback = callback;
        mEtag = etag;
    }

    /**
     * The field is read only when each notification runs, so a callback set here before the
     * response is processed is the one that receives the result.
     */
    @Override
    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    @Override
    public void run() {
        // The gender is sent as its API identifier; a null mGender would throw before any request
        // is made.
        String gender = mGender.getApiIdentifier();
        Call<Main<ProgramsId>> call = ApiClient.getGetFitService().getFitness(mEtag, gender);
        // When the service produces no call, run returns without notifying the callback.
        if (call != null) {
            // The reference carries the response from the network thread into the second
            // interactor. It starts as null, and the checks below treat a null response as a
            // failure.
            AtomicReference<Response<Main<ProgramsId>>> reference = new AtomicReference<>(null);
            NetworkExecutor.execute(() -> {
                try {
                    // execute blocks the network thread until a response or an exception arrives;
                    // an exception skips the second interactor and is reported by the outer catch.
                    reference.set(call.execute());

                    // Conversion and storage run in a separate interactor on ThreadExecutor, with
                    // the shared MainThreadImpl instance as its main thread.
                    AbstractInteractor interactor = new AbstractInteractor(ThreadExecutor.getInstance(),
                            MainThreadImpl.Companion.getInstance()) {
                        @Override
                        public void run() {
                            try {
                                // Retrofit treats only 2xx codes as successful. A 304 is reported
                                // as content not changed; any other status as a failure.
                                if (reference.get() != null && reference.get().isSuccessful()) {
                                    if (reference.get().body() != null) {
                                        List<Video> videos = VideoModelConverter.convertListToDomainModel(reference.get().body().getVideos());
                                        mVideoRepository.insertAll(videos);
                                        List<Voice> voices = VoiceModelConverter.convertListToDomainModel(reference.get().body().getVoices());
                                        mVoiceRepository.insertAll(voices);
                                        // Program ids from the response are kept for the success
                                        // callback, while the stored programs are the fast
                                        // workouts followed by the body parts.
                                        List<String> remoteIds = reference.get().body().getPrograms().getAll();
                                        List<Program> programs = new ArrayList<>();
                                        List<Program> fastWorkouts =
                                                ProgramModelConverter.convertFastWorkoutToDomainModel(reference.get().body().getFastWorkouts());
                                        List<Program> bodyParts =
                                                ProgramModelConverter.convertBodyPartsToDomainModel(reference.get().body().getBodyParts());
                                        programs.addAll(fastWorkouts);
                                        programs.addAll(bodyParts);
                                        mProgramRepository.insertAll(programs);
                                        // The active workouts list is refreshed after the programs
                                        // are inserted, through the shared presenter instance
                                        // obtained with a null argument.
                                        ActiveWorkoutsPresenterImpl.getInstance(null).updateList();
                                        String etag = reference.get().headers().get("ETag");
                                        // The ETag is stored and announced only when the header is
                                        // present, after the content is saved.
                                        if (etag != null) {
                                            mETagRepository.insert("ETagContentKey", etag);
                                            mCallback.eTagReceived("ETagContentKey", etag);
                                        }
                                        // Success is posted last, after the videos, voices,
                                        // programs and any ETag are stored.
                                        mMainThread.post(() -> mCallback.onDataSuccessfullySaved(remoteIds));
                                    } else {
                                        // A 2xx response with no body counts as a save failure.
                                        mMainThread.post(() -> mCallback.onDataSavedFailure("getFitnessResponse.body() = null"));
                                    }
                                } else if (reference.get() != null && reference.get().code() == 304) {
                                    mMainThread.post(() -> mCallback.contentNotChanged("ETagContentKey"));
                                } else {
                                    mMainThread.post(() -> mCallback.onDataSavedFailure("getFitnessResponse error"));
                                }
                            } catch (Exception e) {
                                // Any exception during conversion or storage becomes a failure
                                // carrying the exception's message, which may be null.
                                mMainThread.post(() -> mCallback.onDataSavedFailure(e.getMessage()));
                            }
                        }
                    };
                    interactor.execute();
                } catch (Exception e) {
                    // Catches exceptions from the request itself and from starting the second
                    // interactor.
                    mMainThread.post(() -> mCallback.onDataSavedFailure(e.getMessage()));
                }
            });
        }
    }
}
