/*
 * Coordinates the app-level download of fitness content by building interactors on the shared
 * executor and main thread and reacting to their callbacks. downloadPrograms either fetches
 * content when no content ETag is stored or reuses the ids of locally stored programs. It then
 * feeds those ids into a paired intensity and personal-program download, whose joint completion
 * posts one OnDataChanged event, and it also starts the workout-of-the-day and new-programs
 * fetches. checkContent re-runs these fetches only for parts that already have a stored ETag. The
 * isPushEvent flag, cleared at the start of downloadPrograms, limits each download round to one
 * posted event.
 */
package com.obriria.getfit;

import com.obriria.data.ScreenProvider;
import com.obriria.getfit.domain.executor.Executor;
import com.obriria.getfit.domain.executor.MainThread;
import com.obriria.getfit.domain.interactors.GetFitnessInteractor;
import com.obriria.getfit.domain.interactors.GetIntensityInteractor;
import com.obriria.getfit.domain.interactors.GetNewProgramsInteractor;
import com.obriria.getfit.domain.interactors.GetPersonalProgramInteractor;
import com.obriria.getfit.domain.interactors.GetWorkoutOfTheDayInteractor;
import com.obriria.getfit.domain.interactors.impl.GetFitnessInteractorImpl;
import com.obriria.getfit.domain.interactors.impl.GetIntensityInteractorImpl;
import com.obriria.getfit.domain.interactors.impl.GetNewProgramsInteractorImpl;
import com.obriria.getfit.domain.interactors.impl.GetPersonalProgramInteractorImpl;
import com.obriria.getfit.domain.interactors.impl.GetWorkoutOfTheDayInteractorImpl;
import com.obriria.getfit.domain.model.Gender;
import com.obriria.getfit.domain.model.IntensityType;
import com.obriria.getfit.domain.model.Program;
import com.obriria.getfit.domain.model.ProgramStatus;
import com.obriria.getfit.domain.model.TutorialAnswers;
import com.obriria.getfit.domain.repository.ETagRepository;
import com.obriria.getfit.domain.repository.ProgramRepository;
import com.obriria.getfit.domain.repository.UserRepository;
import com.obriria.getfit.domain.repository.VideoRepository;
import com.obriria.getfit.domain.repository.VoiceRepository;
import com.obriria.getfit.event.OnDataChanged;
import com.obriria.getfit.presentation.presenters.AbstractPresenter;
import com.obriria.getfit.storage.prefs.SharedPreferencesManager;
import com.obriria.getfit.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves as the callback whenever an interactor is given this presenter. Several of those
 * callbacks are empty, so the anonymous callbacks below carry most of the behaviour.
 */
public class ApplicationPresenterImpl extends AbstractPresenter
  implements ApplicationPresenter, GetFitnessInteractor.Callback, GetWorkoutOfTheDayInteractor.Callback,
  GetIntensityInteractor.Callback {
  private View mView;
  private UserRepository mUserRepository;
  private VideoRepository mVideoRepository;
  private VoiceRepository mVoiceRepository;
  private ProgramRepository mProgramRepository;
  private ETagRepository mETagRepository;
  private SharedPreferencesManager mSharedPreferencesManager;
  /**
   * Set by the first pushEvent call of a round so that later finishers post nothing; only
   * downloadPrograms clears it.
   */
  private boolean isPushEvent = false;
  /**
   * True while a downloadOtherPrograms request is running; its success, failure and
   * unchanged-content callbacks each clear it, while eTagReceived does not.
   */
  private boolean isDownloadingOtherPrograms = false;

  public ApplicationPresenterImpl(View view, Executor executor, MainThread mainThread,
                                  UserRepository userRepository,
                                  VideoRepository videoRepository,
                                  VoiceRepository voiceRepository, ProgramRepository programRepository,
                                  SharedPreferencesManager sharedPreferencesManager, ETagRepository ETagRepository) {
    super(executor, mainThread);
    mView = view;
    mUserRepository = userRepository;
    mVideoRepository = videoRepository;
    mVoiceRepository = voiceRepository;
    mProgramRepository = programRepository;
    mSharedPreferencesManager = sharedPreferencesManager;
    mETagRepository = ETagRepository;
  }


  @Override
  public void downloadPrograms() {
    // Cleared first so that this round can post its own OnDataChanged even if an earlier round
    // already posted one.
    isPushEvent = false;
    // A missing content ETag means content has not been fetched yet, so the fitness interactor
    // runs; otherwise the programs already stored are used without running it.
    if (mETagRepository.getByKey("ETagContentKey") == null) {
      // The anonymous callback, rather than this presenter, is what carries the saved ids on into
      // onDataSuccess.
      GetFitnessInteractorImpl getFitnessInteractor = new GetFitnessInteractorImpl(
        mExecutor, mMainThread, mUserRepository.getTutorialAnswersForUser().getGender(), mVideoRepository,
        mVoiceRepository, mProgramRepository, mETagRepository, new GetFitnessInteractor.Callback() {
        @Override
        public void onDataSuccessfullySaved(List<String> programIds) {
          ApplicationPresenterImpl.this.onDataSuccess(programIds);
        }

        @Override
        public void onDataSavedFailure(String errorMessage) {
          // A fitness failure ends the round here: pushEvent(false) posts OnDataChanged without
          // removing preview programs and blocks any later post in this round.
          ApplicationPresenterImpl.this.pushEvent(false);
        }

        @Override
        public void contentNotChanged(String field) {

        }

        @Override
        public void eTagReceived(String field, String eTag) {

        }
      }, mETagRepository.getByKey("ETagContentKey"));
      getFitnessInteractor.execute();
    } else {
      // Collects the ids of stored programs so that the same intensity and personal downloads run
      // as after a fresh fetch.
      List<Program> programs = mProgramRepository.getAll(false);
      List<String> programIds = new ArrayList<>();
      for (Program program : programs) {
        programIds.add(program.getId());
      }
      onDataSuccess(programIds);
    }

    // Runs on every call whichever branch was taken above; its outcome only reaches showError and
    // never touches isPushEvent.
    GetWorkoutOfTheDayInteractorImpl getWorkoutOfTheDayInteractor = new GetWorkoutOfTheDayInteractorImpl(
      mExecutor, mMainThread, mUserRepository.getTutorialAnswersForUser().getGender(),
      TimeUtils.getCurrentTimeFormat(), mProgramRepository, mVideoRepository, mVoiceRepository, mETagRepository, this);
    getWorkoutOfTheDayInteractor.execute();

    // New programs are turned into an id list and downloaded at NORMAL intensity with this
    // presenter as callback, whose save callbacks are empty, so this path posts no event.
    GetNewProgramsInteractorImpl getNewProgramsInteractor = new GetNewProgramsInteractorImpl(mProgramRepository, new GetNewProgramsInteractor.Callback() {
      @Override
      public void onNewProgramsReceived(List<Program> programs) {
        List<String> programIds = new ArrayList<>();
        for (Program program : programs) {
          programIds.add(program.getId());
        }
        GetIntensityInteractorImpl getIntensityInteractor = new GetIntensityInteractorImpl(mExecutor, mMainThread,
          mUserRepository.getTutorialAnswersForUser().getGender(), IntensityType.NORMAL,
          mETagRepository, mProgramRepository, mVideoRepository, mVoiceRepository, mSharedPreferencesManager,
          programIds, ApplicationPresenterImpl.this, false);
        getIntensityInteractor.execute();
      }

      @Override
      public void onNewProgramsReceivedFailure(String errorMessage) {
        mView.showError(errorMessage);
      }
    });
    getNewProgramsInteractor.execute();
  }

  @Override
  public void downloadOtherPrograms() {
    // Repeated calls while a download is running return at once instead of starting a second
    // interactor.
    if (isDownloadingOtherPrograms) {
      return;
    }
    isDownloadingOtherPrograms = true;
    List<String> programIds = mSharedPreferencesManager.getDownloadedPrograms();
    // The ids are removed before the download starts; the interactor marks each one again until
    // its save completes.
    mSharedPreferencesManager.removeDownloadedPrograms();
    GetIntensityInteractorImpl getIntensityInteractor = new GetIntensityInteractorImpl(mExecutor, mMainThread,
      mUserRepository.getTutorialAnswersForUser().getGender(), IntensityType.NORMAL,
      mETagRepository, mProgramRepository, mVideoRepository, mVoiceRepository, mSharedPreferencesManager,
      programIds, new GetIntensityInteractor.Callback() {
      @Override
      public void eTagReceived(String field, String eTag) {

      }

      @Override
      public void onProgramsSuccessfullySaved() {
        // Only success posts OnDataChanged; failure and unchanged content just release the guard.
        isDownloadingOtherPrograms = false;
        EventBus.getDefault().post(new OnDataChanged());
      }

      @Override
      public void onProgramsSavedFailure(String errorMessage) {
        isDownloadingOtherPrograms = false;
      }

      @Override
      public void contentNotChanged(String field) {
        isDownloadingOtherPrograms = false;
      }

    }, true);
    getIntensityInteractor.execute();
  }

  @Override
  public ScreenProvider.Gender getGender() {
    // This is the only method here that checks for missing tutorial answers. Any gender other than
    // FEMALE, including an unset one inside present answers, maps to MALE.
    TutorialAnswers tutorialAnswers = mUserRepository.getTutorialAnswersForUser();
    if (tutorialAnswers != null) {
      if (tutorialAnswers.getGender() == Gender.FEMALE) {
        return ScreenProvider.Gender.FEMALE;
      } else {
        return ScreenProvider.Gender.MALE;
      }
    } else {
      return ScreenProvider.Gender.NONE;
    }
  }

  @Override
  public void checkContent() {
    // Each part is refreshed only if it was fetched before, as shown by a stored ETag, and that
    // stored tag is handed to the interactor.
    if (mETagRepository.getByKey("ETagContentKey") != null) {
      GetFitnessInteractorImpl getFitnessInteractor = new GetFitnessInteractorImpl(
        mExecutor, mMainThread, mUserRepository.getTutorialAnswersForUser().getGender(), mVideoRepository,
        mVoiceRepository, mProgramRepository, mETagRepository, this,
        mETagRepository.getByKey("ETagContentKey"));
      getFitnessInteractor.execute();
      // Reported through showError right after the interactor is started, before any of its
      // callbacks have run.
      mView.showError("GetFitnessInteractorImpl");
    }

    if (mETagRepository.getByKey("ETagWorkoutOfTheDayKey") != null) {
      GetWorkoutOfTheDayInteractorImpl getWorkoutOfTheDayInteractor = new GetWorkoutOfTheDayInteractorImpl(
        mExecutor, mMainThread, mUserRepository.getTutorialAnswersForUser().getGender(),
        TimeUtils.getCurrentTimeFormat(), mProgramRepository, mVideoRepository, mVoiceRepository, mETagRepository, this);
      getWorkoutOfTheDayInteractor.execute();
    }

    // Gated on the workout-of-the-day ETag, so new programs are re-checked only when that tag
    // exists.
    if (mETagRepository.getByKey("ETagWorkoutOfTheDayKey") != null) {
      GetNewProgramsInteractorImpl getNewProgramsInteractor = new GetNewProgramsInteractorImpl(mProgramRepository, new GetNewProgramsInteractor.Callback() {
        @Override
        public void onNewProgramsReceived(List<Program> programs) {
          List<String> programIds = new ArrayList<>();
          for (Program program : programs) {
            programIds.add(program.getId());
          }
          GetIntensityInteractorImpl getIntensityInteractor = new GetIntensityInteractorImpl(mExecutor, mMainThread,
            mUserRepository.getTutorialAnswersForUser().getGender(), IntensityType.NORMAL,
            mETagRepository, mProgramRepository, mVideoRepository, mVoiceRepository, mSharedPreferencesManager,
            programIds, ApplicationPresenterImpl.this, false);
          getIntensityInteractor.execute();
        }

        @Override
        public void onNewProgramsReceivedFailure(String errorMessage) {
          mView.showError(errorMessage);
        }
      });
      getNewProgramsInteractor.execute();
    }


  }

  /**
   * Starts the intensity and personal-program downloads and joins them with two flags. The event
   * is pushed by whichever callback finishes second, using that callback's outcome. Example:
   * intensity succeeds first, setting its flag while the personal flag is still false, so nothing
   * is pushed; personal then fails, so pushEvent(false) runs and preview programs are kept.
   */
  private void onDataSuccess(List<String> programIds) {
    // AtomicBoolean lets the anonymous callbacks change shared completion state, since captured
    // locals must be effectively final.
    AtomicBoolean isGetIntensityFinish = new AtomicBoolean(false);
    AtomicBoolean isGetPersonalFinish = new AtomicBoolean(false);
    GetIntensityInteractorImpl getIntensityInteractor = new GetIntensityInteractorImpl(mExecutor, mMainThread,
      mUserRepository.getTutorialAnswersForUser().getGender(), IntensityType.NORMAL,
      mETagRepository, mProgramRepository, mVideoRepository, mVoiceRepository, mSharedPreferencesManager,
      programIds, new GetIntensityInteractor.Callback() {

      @Override
      public void onProgramsSuccessfullySaved() {
        mView.showError("onProgramsSuccessfullySaved 1");
        ApplicationPresenterImpl.this.onProgramsSuccessfullySaved();
        isGetIntensityFinish.set(true);
        if (isGetIntensityFinish.get() && isGetPersonalFinish.get()) {
          ApplicationPresenterImpl.this.pushEvent(true);
        }
      }

      @Override
      public void onProgramsSavedFailure(String errorMessage) {
        mView.showError("onProgramsSavedFailure 1");
        ApplicationPresenterImpl.this.onProgramsSavedFailure(errorMessage);
        isGetIntensityFinish.set(true);
        if (isGetIntensityFinish.get() && isGetPersonalFinish.get()) {
          ApplicationPresenterImpl.this.pushEvent(false);
        }
      }

      @Override
      public void eTagReceived(String field, String eTag) {
        // ETags from the intensity download are stored through the presenter's eTagReceived, which
        // keeps only the two known keys.
        ApplicationPresenterImpl.this.eTagReceived(field, eTag);
      }

      @Override
      public void contentNotChanged(String field) {
        mView.showError("contentNotChanged 1");
        // Unchanged content counts as a successful finish for the join.
        ApplicationPresenterImpl.this.contentNotChanged(field);
        isGetIntensityFinish.set(true);
        if (isGetIntensityFinish.get() && isGetPersonalFinish.get()) {
          ApplicationPresenterImpl.this.pushEvent(true);
        }
      }

    }, true);
    // Personal programs are requested for the user's tutorial answers with status NEW.
    GetPersonalProgramInteractorImpl getPersonalProgramInteractor = new GetPersonalProgramInteractorImpl(mExecutor,
      mMainThread, mUserRepository.getTutorialAnswersForUser(), mProgramRepository, mUserRepository,
      mETagRepository, new GetPersonalProgramInteractor.Callback() {
      @Override
      public void onDataSuccessfullySaved() {
        mView.showError("onDataSuccessfullySaved 2");
        isGetPersonalFinish.set(true);
        if (isGetIntensityFinish.get() && isGetPersonalFinish.get()) {
          ApplicationPresenterImpl.this.pushEvent(true);
        }
      }

      @Override
      public void onDataSaveFailure(String errorMessage) {
        mView.showError("onDataSaveFailure 2");
        isGetPersonalFinish.set(true);
        if (isGetIntensityFinish.get() && isGetPersonalFinish.get()) {
          ApplicationPresenterImpl.this.pushEvent(false);
        }
      }
    }, ProgramStatus.NEW);
    getIntensityInteractor.execute();
    getPersonalProgramInteractor.execute();
  }

  /**
   * Posts at most one OnDataChanged per round; a successful round also deletes preview programs
   * before the event is posted.
   */
  private void pushEvent(boolean success) {
    if (isPushEvent) {
      return;
    } else {
      isPushEvent = true;
    }
    if (success) {
      mProgramRepository.removePreviewPrograms();
    }
    EventBus.getDefault().post(new OnDataChanged());
  }

  /**
   * Empty: downloadPrograms gives the fitness interactor its own callback, and on the checkContent
   * path, which passes this presenter, the saved ids go no further.
   */
  @Override
  public void onDataSuccessfullySaved(List<String> programIds) {

  }

  /**
   * pushEvent(false) posts only if this round has not already posted.
   */
  @Override
  public void onDataSavedFailure(String errorMessage) {
    mView.showError(errorMessage);
    pushEvent(false);
  }

  @Override
  public void onWorkoutOfTheDaySaved() {
    mView.showError("onWorkoutOfTheDaySaved");
  }

  @Override
  public void onWorkoutOfTheDaySavedFailure(String errorMessage) {
    mView.showError(errorMessage);
  }

  @Override
  public void eTagReceived(String field, String eTag) {
    // Only the content and workout-of-the-day keys are stored; any other field falls through the
    // switch and is dropped.
    switch (field) {
      case "ETagContentKey":
        mETagRepository.insert("ETagContentKey", eTag);
        break;
      case "ETagWorkoutOfTheDayKey":
        mETagRepository.insert("ETagWorkoutOfTheDayKey", eTag);
        break;
    }
  }

  @Override
  public void contentNotChanged(String field) {

  }

  @Override
  public void onProgramsSuccessfullySaved() {
  }

  @Override
  public void onProgramsSavedFailure(String errorMessage) {
  }
}
