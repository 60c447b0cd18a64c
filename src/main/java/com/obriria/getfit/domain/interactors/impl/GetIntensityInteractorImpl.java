/*
 * Downloads one intensity variant for each requested program id, merges it into local storage and
 * reports once for the whole batch. run() sends each id's request on the network executor together
 * with the ETag stored for that id. Each response goes to a new interactor on the thread executor,
 * which calls saveData. The two counters are shared by those background threads and guarded by a
 * lock on the outer instance. finishRequest posts success on the main thread if at least one save
 * completed, or failure if none did. During an initial download each id is marked in shared
 * preferences before its request and unmarked only after a completed save.
 */
package com.obriria.getfit.domain.interactors.impl;

import com.obriria.getfit.domain.executor.Executor;
import com.obriria.getfit.domain.executor.MainThread;
import com.obriria.getfit.domain.executor.impl.NetworkExecutor;
import com.obriria.getfit.domain.executor.impl.ThreadExecutor;
import com.obriria.getfit.domain.interactors.GetIntensityInteractor;
import com.obriria.getfit.domain.interactors.base.AbstractInteractor;
import com.obriria.getfit.domain.model.Gender;
import com.obriria.getfit.domain.model.IntensityType;
import com.obriria.getfit.domain.model.Program;
import com.obriria.getfit.domain.model.ProgramStatus;
import com.obriria.getfit.domain.model.ProgramType;
import com.obriria.getfit.domain.model.Video;
import com.obriria.getfit.domain.model.Voice;
import com.obriria.getfit.domain.repository.ETagRepository;
import com.obriria.getfit.domain.repository.ProgramRepository;
import com.obriria.getfit.domain.repository.VideoRepository;
import com.obriria.getfit.domain.repository.VoiceRepository;
import com.obriria.getfit.network.ApiClient;
import com.obriria.getfit.network.GetFitService;
import com.obriria.getfit.network.converters.ProgramModelConverter;
import com.obriria.getfit.network.converters.VideoModelConverter;
import com.obriria.getfit.network.converters.VoiceModelConverter;
import com.obriria.getfit.network.model.Main;
import com.obriria.getfit.network.model.Programs;
import com.obriria.getfit.storage.prefs.SharedPreferencesManager;
import com.obriria.getfit.threading.MainThreadImpl;
import com.obriria.getfit.utils.PrimitiveUtilsKt;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import retrofit2.Call;
import retrofit2.Response;

public class GetIntensityInteractorImpl extends AbstractInteractor implements GetIntensityInteractor {

    private VideoRepository mVideoRepository;
    private VoiceRepository mVoiceRepository;
    private ProgramRepository mProgramRepository;
    private ETagRepository mETagRepository;
    private Gender mGender;
    private Callback mCallback;
    private List<String> mProgramsId;
    private IntensityType mIntensityType;
    /**
     * Snapshot of stored programs, taken once in the constructor. saveNewDomainProgram looks up
     * ids in it, so a program inserted later in this run is not found there.
     */
    private List<Program> domainPrograms;
    /**
     * Read once at construction and may be null; saveNewDomainProgram checks for null before
     * comparing ids.
     */
    private final Program mActiveProgram;
    /**
     * Counts ids whose request path has ended, whether or not it succeeded; finishRequest compares
     * it with mProgramsId.size().
     */
    int mCountFinishPrograms = 0;
    /**
     * Counts ids whose saveData call returned normally; a value above zero makes the batch report
     * success.
     */
    int mCountCompletedPrograms = 0;
    SharedPreferencesManager mSharedPreferencesManager;
    /**
     * When true, a newly inserted program gets status NEW instead of ACTIVE, and each id stays
     * marked in shared preferences while it is pending.
     */
    boolean mIsInitDownload;

    public GetIntensityInteractorImpl(Executor threadExecutor,
                                      MainThread mainThread,
                                      Gender aGender,
                                      IntensityType intensityType,
                                      ETagRepository aQETagRepository,
                                      ProgramRepository aProgramRepository,
                                      VideoRepository aVideoRepository,
                                      VoiceRepository aVoiceRepository,
                                      SharedPreferencesManager sharedPreferencesManager,
                                      List<String> programsId,
                                      Callback callback,
                                      boolean isInitDownload) {
        super(threadExecutor, mainThread);
        mGender = aGender;
        // The active program and the stored list are read here on the constructing thread, not
        // later in run().
        mActiveProgram = aProgramRepository.getActiveProgram();
        mSharedPreferencesManager = sharedPreferencesManager;
        mProgramsId = programsId;
        mIntensityType = intensityType;
        mETagRepository = aQETagRepository;
        mProgramRepository = aProgramRepository;
        mVideoRepository = aVideoRepository;
        mVoiceRepository = aVoiceRepository;
        mCallback = callback;
        mIsInitDownload = isInitDownload;
        domainPrograms = mProgramRepository.getAll(false);
    }

    @Override
    public void run() {

        String gender = mGender.getApiIdentifier();

        GetFitService service = ApiClient.getGetFitService();
        for (String programId : mProgramsId) {
            // The ETag stored under this id is sent with the request; saveData replaces it with
            // the response's ETag after a successful save.
            Call<Main<Programs>> programCall = service.getIntensityProgram(mETagRepository.getByKey(programId), gender, programId, mIntensityType.getApiIdentifier());

            if (mIsInitDownload) {
                // The mark is set before the request; only a completed save removes it, so ids
                // whose save fails stay marked.
                mSharedPreferencesManager.addDownloadedProgramId(programId);
            }
            // Hands the response from the network thread to the inner interactor.
            AtomicReference<Response<Main<Programs>>> reference = new AtomicReference<>(null);
            // Each request runs asynchronously, so run() returns before any answer arrives and ids
            // can finish in any order.
            NetworkExecutor.execute(() -> {

                try {
                    // Call.execute() blocks this network thread until the exchange ends; an
                    // IOException lands in the outer catch.
                    reference.set(programCall.execute());

                    Executor executor = ThreadExecutor.getInstance();
                    MainThread mainThread = MainThreadImpl.Companion.getInstance();
                    // Saving is moved off the network thread by wrapping it in an anonymous
                    // interactor on the thread executor.
                    new AbstractInteractor(executor, mainThread) {
                        @Override
                        public void run() {

                            try {
                                saveData(reference.get(), programId);
                                // Only a saveData call that throws nothing counts as completed. A
                                // 304 or null response returns normally, so it counts too.
                                synchronized (GetIntensityInteractorImpl.this) {
                                    mCountCompletedPrograms++;
                                }
                                if (mIsInitDownload) {
                                    mSharedPreferencesManager.removeDownloadedProgramId(programId);
                                }
                            } catch (Exception ignored) {
                            } finally {
                                // The finally block counts the id as finished whether or not
                                // saveData threw. finishRequest is checked under the same lock, so
                                // only the call that brings the count up to the list size posts a
                                // callback.
                                synchronized (GetIntensityInteractorImpl.this) {
                                    mCountFinishPrograms++;
                                    finishRequest();
                                }
                            }

                        }
                    }.execute();
                } catch (Exception e) {

                    // A failed request counts the id as finished but not as completed, so the
                    // batch can still end.
                    synchronized (GetIntensityInteractorImpl.this) {
                        mCountFinishPrograms++;
                        finishRequest();
                    }
                }
            });
        }
    }

    /**
     * Callers must hold the lock on this instance, and both call sites do. Example: with three ids
     * and one save throwing, the last finisher sees 3 == 3 with 2 completed and posts success; if
     * all three fail, it posts failure with an empty message.
     */
    final void finishRequest() {
        if (mCountFinishPrograms == mProgramsId.size()) {
            if (mCountCompletedPrograms > 0) {
                mMainThread.post(() -> mCallback.onProgramsSuccessfullySaved());
            } else {
                mMainThread.post(() -> mCallback.onProgramsSavedFailure(""));
            }
        }
    }

    /**
     * Does nothing for a null or 304 response or a null body, and throws for any other
     * unsuccessful one. The ETag is stored after the program, videos and voices.
     */
    final void saveData(Response<Main<Programs>> response, String programId) {
        if (response != null && response.isSuccessful()) {
            Main<Programs> main = response.body();
            if (main != null) {
                // getPrograms() is dereferenced without a null check, so a missing programs object
                // throws, and the id is not counted as completed.
                List<com.obriria.getfit.network.model.Program> domainModelPrograms = main.getPrograms().getAll();
                // getAll() lists every program slot, so an answer without programs gives only nulls.
                if (domainModelPrograms == null || Collections.frequency(domainModelPrograms, null) == domainModelPrograms.size()) {
                    // An empty program list is a failed save: nothing of it is stored and the id
                    // does not count as completed.
                    throw new IllegalStateException("Error while saving programs");
                } else {
                    // only the first non-null program of the response is stored
                    for (com.obriria.getfit.network.model.Program domainProgram : domainModelPrograms) {
                        if (domainProgram != null) {
                            saveNewDomainProgram(domainProgram);
                            break;
                        }
                    }
                }
                // Reached only after a program was stored; every video and voice in the response
                // is inserted.
                List<Video> domainVideos = VideoModelConverter.convertListToDomainModel(main.getVideos());
                mVideoRepository.insertAll(domainVideos);
                List<Voice> domainVoices = VoiceModelConverter.convertListToDomainModel((main.getVoices()));
                mVoiceRepository.insertAll(domainVoices);
                // The ETag is written last, so an exception in any earlier insert leaves the
                // previous ETag in place.
                String etag = response.headers().get("ETag");
                if (etag != null) {
                    mETagRepository.insert(programId, etag);
                    // eTagReceived runs directly on the saving thread; it is not posted to the
                    // main thread.
                    mCallback.eTagReceived(programId, etag);
                }
            }
        } else if (response != null && response.code() != 304) {
            throw new IllegalStateException("Error while loading program " + programId);
        }
    }

    /**
     * Merges into the stored program that has the same id, if there is one; otherwise inserts the
     * freshly converted program.
     */
    private void saveNewDomainProgram(com.obriria.getfit.network.model.Program domainProgram) {
        // The converted program supplies the new days. Its NEW or ACTIVE status only matters if no
        // stored program has this id.
        Program program = ProgramModelConverter.convertToDomainModel(domainProgram, ProgramType.PROGRAM, mIsInitDownload ? ProgramStatus.NEW : ProgramStatus.ACTIVE, mIntensityType);
        for (Program aProgram : domainPrograms) {
            if (aProgram.getId().equals(domainProgram.getId())) {
                // Only the stored copy that matches the active program is set to ACTIVE and takes
                // the active program's training days; other matches keep their status.
                boolean active = mActiveProgram != null && aProgram.getId().equals(mActiveProgram.getId());
                if (active){
                    aProgram.setProgramStatus(ProgramStatus.ACTIVE);
                    aProgram.setTrainingDays(mActiveProgram.getTrainingDays());
                }
                aProgram.setIntensityType(mIntensityType);

                ArrayList mDays = new ArrayList<>();

                // With no training days, all days take the downloaded content, except for the
                // first day in the active case below.
                boolean isTrainingDaysEmpty = aProgram.getTrainingDays().isEmpty();
                int i = 0;

                // For the active program with no training days, day 0 is kept from the active
                // program and the loop starts at 1. Example: five downloaded days give the active
                // day 0 followed by downloaded days 1 to 4.
                if (active && isTrainingDaysEmpty) {
                    mDays.add(mActiveProgram.getDays().get(i));
                    ++i;
                }

                // past and current days keep the stored content, future days take the new one
                for (; i < program.getDays().size(); i++) {
                    if (isTrainingDaysEmpty) {
                        mDays.add(program.getDays().get(i));
                    } else {
                        // Training days are indexed like program days, so the stored training days
                        // and stored days need an entry for every index below the downloaded day
                        // count, or get(i) throws.
                        long milliSeconds = aProgram.getTrainingDays().get(i);
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(milliSeconds);
                        Calendar now = Calendar.getInstance();
                        // Example: if day 2's training date is today, isPastDay is false but
                        // equalsDate is true, so the stored day 2 is kept; if the date is
                        // tomorrow, the downloaded day 2 is used.
                        if (PrimitiveUtilsKt.isPastDay(calendar, now) || PrimitiveUtilsKt.equalsDate(calendar, now)) {
                            mDays.add(aProgram.getDays().get(i));
                        } else {
                            mDays.add(program.getDays().get(i));
                        }
                    }
                }
                aProgram.setDays(mDays);
                // Title and description always come from the download, however the days were
                // merged.
                aProgram.setDescription(domainProgram.getDescription());
                aProgram.setTitle(domainProgram.getTitle());

                mProgramRepository.insert(aProgram);
                return;
            }
        }
        // No stored program had this id, so the converted program is inserted with its NEW or
        // ACTIVE status.
        mProgramRepository.insert(program);

    }
}
