/*
 * Builds a request body from the user's tutorial answers, asks the service for a personal program
 * and replaces the stored personal program with the answer. run() first maps activity, goal and
 * problem areas to API values. Missing answers get default values, which are written back to the
 * user repository. The request runs on the network executor. The response is handled by an inner
 * interactor on the thread executor, which stores the ETag and the program, then posts success or
 * failure to the main thread.
 */
package com.obriria.getfit.domain.interactors.impl;

import com.obriria.getfit.domain.executor.Executor;
import com.obriria.getfit.domain.executor.MainThread;
import com.obriria.getfit.domain.executor.impl.NetworkExecutor;
import com.obriria.getfit.domain.executor.impl.ThreadExecutor;
import com.obriria.getfit.domain.interactors.GetPersonalProgramInteractor;
import com.obriria.getfit.domain.interactors.base.AbstractInteractor;
import com.obriria.getfit.domain.model.ActivityType;
import com.obriria.getfit.domain.model.Gender;
import com.obriria.getfit.domain.model.GoalType;
import com.obriria.getfit.domain.model.HeightUnit;
import com.obriria.getfit.domain.model.ProgramStatus;
import com.obriria.getfit.domain.model.TutorialAnswers;
import com.obriria.getfit.domain.model.WeightUnit;
import com.obriria.getfit.domain.repository.ETagRepository;
import com.obriria.getfit.domain.repository.ProgramRepository;
import com.obriria.getfit.domain.repository.UserRepository;
import com.obriria.getfit.network.ApiClient;
import com.obriria.getfit.network.GetFitService;
import com.obriria.getfit.network.converters.ProgramModelConverter;
import com.obriria.getfit.network.model.Goal;
import com.obriria.getfit.network.model.Level;
import com.obriria.getfit.network.model.Main;
import com.obriria.getfit.network.model.Programs;
import com.obriria.getfit.network.model.TutorialBody;
import com.obriria.getfit.presentation.converters.ValuesConverter;
import com.obriria.getfit.threading.MainThreadImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import retrofit2.Call;
import retrofit2.Response;

public class GetPersonalProgramInteractorImpl extends AbstractInteractor implements GetPersonalProgramInteractor {

    Callback mCallback;
    ProgramRepository mProgramRepository;
    private TutorialAnswers mTutorialAnswers;

    ETagRepository mETagRepository;

    ProgramStatus mProgramStatus;

    private GoalType goalType;
    private UserRepository mUserRepository;

    public GetPersonalProgramInteractorImpl(
            Executor threadExecutor,
            MainThread mainThread,
            TutorialAnswers aTutorialAnswers,
            ProgramRepository aChallengeProgramRepository,
            UserRepository aQUserRepository,
            ETagRepository aETaGRepository,
            Callback callback,
            ProgramStatus programStatus
    ) {
        super(threadExecutor, mainThread);
        mTutorialAnswers = aTutorialAnswers;
        mProgramRepository = aChallengeProgramRepository;
        mETagRepository = aETaGRepository;
        mUserRepository = aQUserRepository;
        mCallback = callback;
        mProgramStatus = programStatus;
        goalType = mTutorialAnswers.getGoalType();
    }

    @Override
    public void run() {
        Level level;
        // Stays "no" for NEVER and for male users who reach the default branch.
        String days = "no";
        // Activity selects the level and the days value. An unrecognised activity falls back to
        // beginner and is saved to the user as NEVER; in that case days becomes "everyday" for any
        // gender other than MALE.
        switch (mTutorialAnswers.getActivity()) {
            case NEVER:
                level = Level.BEGINNER;
                break;

            case SOMETIMES:
                level = Level.INTERMEDIATE;
                days = "1-3";
                break;

            case REGULAR:
                level = Level.ADVANCED;
                days = "4-5";
                break;

            default:
                level = Level.BEGINNER;
                if (mTutorialAnswers.getGender() != Gender.MALE)
                    days = "everyday";
                mUserRepository.setActivity(ActivityType.NEVER);
                break;
        }

        Goal goal;
        // TO_GAIN_MUSCLES and TO_GET_STRONG_CURVY map to the same API goal; any other goal type is
        // sent as GET_FIT and saved back as TO_STAY_IN_SHAPE.
        switch (goalType) {
            case TO_STAY_IN_SHAPE:
                goal = Goal.GET_FIT;
                break;

            case TO_LOSE_WEIGHT:
                goal = Goal.LOSE_WEIGHT;
                break;

            case TO_GAIN_MUSCLES:
            case TO_GET_STRONG_CURVY:
                goal = Goal.GET_STRONG;
                break;

            default:
                goal = Goal.GET_FIT;
                mUserRepository.setGoalType(GoalType.TO_STAY_IN_SHAPE);
                break;
        }

        List<String> problemAreas = mTutorialAnswers.getProblemAreas();
        if (problemAreas == null) {
            // A null list becomes an empty one, so the gender defaults below can be added to it.
            problemAreas = new ArrayList<>();
        } else {
            for (int i = 0; i < problemAreas.size(); i++) {
                String area = problemAreas.get(i);
                int code;
                // Labels are mapped in two steps: label to code, then code to API name. Example:
                // "Arms & Breast" gives code 1 and becomes "arms"; an unknown label gives -1 and
                // stays as it was.
                switch (area) {
                    case "Abs, Core & Back":
                        code = 2;
                        break;

                    case "Arms & Chest":
                        code = 0;
                        break;

                    case "Arms & Breast":
                        code = 1;
                        break;

                    case "Butt & Legs":
                        code = 3;
                        break;

                    default:
                        code = -1;
                        break;
                }

                switch (code) {
                    case 0:
                    case 1:
                        problemAreas.set(i, "arms");
                        break;

                    case 2:
                        problemAreas.set(i, "abs");
                        break;

                    case 3:
                        problemAreas.set(i, "backAndLegs");
                        break;
                }
            }
        }

        int age = mTutorialAnswers.getAge();
        // An age of 0 counts as unanswered; 27 is used instead and saved to the user.
        if (age == 0) {
            age = 27;
            mUserRepository.setAge(age);
        }
        // The height is scaled by 100, e.g. 1.75 becomes 175.0; a height in feet is converted to
        // metres first.
        double height = (mTutorialAnswers.getHeightUnit() == HeightUnit.IN
                ? ValuesConverter.convertHeight(mTutorialAnswers.getHeight(), HeightUnit.IN)
                : mTutorialAnswers.getHeight()) * 100d;
        double weight = mTutorialAnswers.getWeight();
        double goalWeight = mTutorialAnswers.getTargetWeight();

        // Only the weight unit triggers weight conversion.
        if (mTutorialAnswers.getWeightUnit() == WeightUnit.LB) {
            weight = ValuesConverter.convertWeight(mTutorialAnswers.getWeight(), mTutorialAnswers.getWeightUnit());
            goalWeight = ValuesConverter.convertWeight(mTutorialAnswers.getTargetWeight(), mTutorialAnswers.getWeightUnit());
        }

        // Stays null for any gender other than MALE and FEMALE, since neither case below runs.
        TutorialBody tutorialBody = null;
        switch (mTutorialAnswers.getGender()) {
            case MALE:
                // With no problem areas chosen, a male request gets shoulders and backAndLegs.
                if (problemAreas.isEmpty()) {
                    problemAreas.add("shoulders");
                    problemAreas.add("backAndLegs");
                }
                // A height of zero means none was given. 175 is sent, and 1.75 m is saved after
                // dividing by 100 to undo the scaling above.
                if (height == 0d) {
                    height = 175d;
                    mUserRepository.setHeightValues(height / 100d, HeightUnit.CM);
                }
                // A zero weight becomes 90 and is saved in KG; the target weight below is treated
                // the same way with 80.
                if (weight == 0d) {
                    weight = 90d;
                    mUserRepository.setWeightValues(weight, WeightUnit.KG);
                }
                if (goalWeight == 0d) {
                    goalWeight = 80d;
                    mUserRepository.setTargetWeightValues(goalWeight, WeightUnit.KG);
                }

                // The int casts drop the fraction, so a height of 175.9 is sent as 175.
                tutorialBody = new TutorialBody(level.getApiIdentifier(),
                        days,
                        problemAreas,
                        age,
                        (int) height,
                        (int) weight,
                        (int) goalWeight,
                        goal.getApiIdentifier(),
                        "medium",
                        false,
                        "no");
                break;

            case FEMALE:
                // With no problem areas chosen, a female request gets abs and backAndLegs.
                if (problemAreas.isEmpty()) {
                    problemAreas.add("abs");
                    problemAreas.add("backAndLegs");
                }

                // A zero height becomes 165, which is saved as 1.65 m; zero weights below become
                // 70 and 55 in KG.
                if (height == 0d) {
                    height = 165d;
                    mUserRepository.setHeightValues(height / 100d, HeightUnit.CM);
                }
                if (weight == 0d) {
                    weight = 70d;
                    mUserRepository.setWeightValues(weight, WeightUnit.KG);
                }
                if (goalWeight == 0d) {
                    goalWeight = 55d;
                    mUserRepository.setTargetWeightValues(goalWeight, WeightUnit.KG);
                }

                tutorialBody = new TutorialBody(level.getApiIdentifier(),
                        days,
                        problemAreas,
                        age,
                        (int) height,
                        (int) weight,
                        (int) goalWeight,
                        goal.getApiIdentifier(),
                        "medium",
                        "no",
                        false);

                break;
        }

        // Areas are saved before the request, so the mapped and defaulted values stay even when
        // the request fails.
        mUserRepository.setProblemAreas(problemAreas);

        GetFitService service = ApiClient.getGetFitService();
        Call<Main<Programs>> programCall = service.getPersonalProgram(mTutorialAnswers.getGender().getApiIdentifier(), tutorialBody);

        AtomicReference<Response<Main<Programs>>> reference = new AtomicReference<>(null);
        // The call runs on the network executor, so run() returns before any response arrives.
        NetworkExecutor.execute(() -> {

            try {
                // Blocks until the exchange ends; an IOException is posted as a failure by the
                // outer catch.
                reference.set(programCall.execute());

                Executor executor = ThreadExecutor.getInstance();
                MainThread mainThread = MainThreadImpl.Companion.getInstance();
                new AbstractInteractor(executor, mainThread) {
                    @Override
                    public void run() {

                        try {
                            // An HTTP error status is reported as a failure. A null response or
                            // a non-error response without a body still posts success, without
                            // saving anything.
                            if (reference.get() != null && reference.get().code() >= 400) {
                                String message = reference.get().message();
                                mMainThread.post(() -> mCallback.onDataSaveFailure(message));
                                return;
                            }
                            if (reference.get() != null && reference.get().body()!= null) {
                                String responseETag = reference.get().headers().get("ETag");
                                // The ETag is stored under the id of the personal program in the
                                // body, and only when that program is present.
                                if (responseETag != null && reference.get().body().getPrograms().getPersonal() != null) {
                                    String id = reference.get().body().getPrograms().getPersonal().getId();
                                    mETagRepository.insert(id, responseETag);
                                }

                                com.obriria.getfit.network.model.Program venoProgram = reference.get().body().getPrograms().getPersonal();
                                if (venoProgram != null) {
                                    com.obriria.getfit.domain.model.Program domainProgram = ProgramModelConverter.convertPersonalProgramToDomainModel(venoProgram, mProgramStatus);
                                    // The old personal program is deleted only after a new one
                                    // arrives. It is replaced by the converted program with the
                                    // status passed to the constructor.
                                    mProgramRepository.deletePersonalProgram();
                                    mProgramRepository.insert(domainProgram);
                                }
                            }

                            mMainThread.post(() -> mCallback.onDataSuccessfullySaved());
                        } catch (Exception e) {
                            // Any exception from conversion or storage is posted with its message,
                            // which can be null.
                            mMainThread.post(() -> mCallback.onDataSaveFailure(e.getMessage()));
                        }
                    }
                }.execute();
            } catch (Exception e) {
                mMainThread.post(() -> mCallback.onDataSaveFailure(e.getMessage()));
            }

        });
    }
}
