/*
 * Stores and queries fitness programs in a Realm database and converts between the storage
 * entities and the domain models through ProgramModelConverter. Each public method opens its own
 * Realm instance from GetFitDatabase's configuration and closes it before returning, so results
 * are converted to domain objects while the instance is still open. Much of the state is kept in
 * string fields: programStatus ("ACTIVE", "CONTINUE", "NEW") picks the program that the
 * daily-goal, calorie and training-day methods change, and workoutType picks the personal and
 * workout-of-the-day programs. Placeholder programs with ids "preview 1" to "preview 16" can be
 * built in memory, stored, detected and removed again.
 */
package com.obriria.getfit.storage;

import android.util.Log;

import com.obriria.getfit.domain.executor.MainThread;
import com.obriria.getfit.domain.interactors.CloseDailyGoalInteractor;
import com.obriria.getfit.domain.interactors.GetProgramByIdInteractor;
import com.obriria.getfit.domain.interactors.GetTrainingDaysInteractor;
import com.obriria.getfit.domain.interactors.GetWorkoutByIdInteractor;
import com.obriria.getfit.domain.interactors.SaveTrainingDaysInteractor;
import com.obriria.getfit.domain.interactors.SetCaloriesAndTimeForProgramInteractor;
import com.obriria.getfit.domain.model.DailyGoal;
import com.obriria.getfit.domain.model.Day;
import com.obriria.getfit.domain.model.Gender;
import com.obriria.getfit.domain.model.IntensityType;
import com.obriria.getfit.domain.model.PlaceholderProgram;
import com.obriria.getfit.domain.model.Program;
import com.obriria.getfit.domain.model.ProgramStatus;
import com.obriria.getfit.domain.model.ProgramType;
import com.obriria.getfit.domain.model._Exercise;
import com.obriria.getfit.domain.repository.ProgramRepository;
import com.obriria.getfit.storage.converters.ProgramModelConverter;
import com.obriria.getfit.storage.core.GetFitDatabase;
import com.obriria.getfit.storage.entity.FreeDay;
import com.obriria.getfit.storage.entity.Workout;
import com.obriria.getfit.storage.entity._Program;
import com.obriria.getfit.threading.MainThreadImpl;
import com.obriria.getfit.utils.TrainingDaysUtils;
import com.obriria.getfit.utils.enums.WorkoutGenderType;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ProgramRepositoryImpl implements ProgramRepository {
    /**
     * Date helper used by setCompletedOldDays, setCompletedToday and isMissedTwoTrainingDays to
     * match and compare training-day timestamps.
     */
    private TrainingDaysUtils trainingDaysUtils;
    private MainThread mainThread;

    public ProgramRepositoryImpl() {
        this.trainingDaysUtils = new TrainingDaysUtils();
        this.mainThread = MainThreadImpl.Companion.getInstance();
    }

    /**
     * Converts first, then writes in a synchronous transaction, so the row is committed when the
     * call returns; insertOrUpdate replaces any stored program that has the same primary key.
     */
    @Override
    public void insert(Program program) {
        _Program storageProgram = ProgramModelConverter.convertToStorageModel(program);

        Realm realm = Realm.getInstance(GetFitDatabase.getRealmConfiguration());
        realm.executeTransaction(mRealm -> mRealm.insertOrUpdate(storageProgram));
        realm.close();
    }

    /**
     * Converts the whole list before opening Realm, then queues a single asynchronous transaction
     * that inserts or replaces every program in the list.
     */
    @Override
    public void insertAll(List<Program> list) {
        List<_Program> storageProgramList = ProgramModelConverter.convertListToStorageModel(list);

        Realm realm = Realm.getInstance(GetFitDatabase.getRealmConfiguration());
        realm.executeTransactionAsync(realm1 -> realm1.insertOrUpdate(storageProgramList));
        realm.close();

    }

    /**
     * Lets the database contents pick the mode: while any stored program has a preview id, only
     * preview rows are returned, and otherwise only real ones.
     */
    @Override
    public List<Program> getAll() {
        return getAll(isPreviewProgram());
    }

    /**
     * Returns the programs whose isPreview flag equals the argument, ordered by the workoutType
     * string; the conversion runs inside try-with-resources because the RealmResults stop being
     * usable once the instance closes.
     */
    @Override
    public List<Program> getAll(boolean isPreviewMode) {
        try (Realm realm = Realm.getInstance(GetFitDatabase.getRealmConfiguration())) {
            RealmResults<_Program> programs = realm.where(_Program.class)
                    .equalTo("isPreview", isPreviewMode)
                    .sort("workoutType", Sort.ASCENDING)
                    .findAll();

            return ProgramModelConverter.convertListToDomainModel(programs);
        }
    }

    /**
     * Returns the converted program, or null when no row has this id; each branch converts or
     * returns before closing Realm, because a managed object cannot be read after close.
     */
    @Override
    public Program getProgramById(String id) {
        Realm realm = Realm.getInstance(GetFitDatabase.getRealmConfiguration());
        _Program storageProgram = realm.where(_Program.class).equalTo("id", id).findFirst();

        if (storageProgram != null) {
            Program program = ProgramModelConverter.convertToDomainModel(storageProgram);
            realm.close();
            return program;
        } else {
            realm.close();
            return null;
        }
    }

    /**
     * Gives the same lookup as the method above through the callback: success with the converted
     * program, or failure with a fixed "Program not found" message; the callback runs before Realm
     * is closed.
     */
    @Override
    public void getProgramById(String id, GetProgramByIdInteractor.Callback callback) {
        Realm realm = Realm.getInstance(GetFitDatabase.getRealmConfiguration());
        _Program storageProgram = realm.where(_Program.class)
                .equalTo("id", id)
                .findFirst();

        if (storageProgram == null) {
            callback.onProgramReceiveFailure("Program not found");
        } else {
            callback.onProgramReceived(ProgramModelConverter.convertToDomainModel(storageProgram));
        }

        realm.close();
    }

    /**
     * Returns the domain exercises of the stored Workout with the given id, or null when no
     * workout matches.
     */
    @Override
    public List<_Exercise> getExercisesById(String workoutId) {
        Realm realm = Realm.getInstance(GetFitDatabase.getRealmConfiguration());
        List<_Exercise> exercises = null;
        Workout workout = realm.where(Workout.class).equalTo("id", workoutId).findFirst();
        if (workout != null) {
            exercises = ProgramModelConverter.convertExerciseListToDomainModel(workout.getExercises());
        }
        realm.close();
        return exercises;
    }

    /**
     * Reopens every daily goal of the active program, sets its intensity back to NORMAL, empties
     * its training and completed days and stamps the restart date with the current time in
     * milliseconds. The program status is kept. An active program is required, because
     * getActiveProgram's result is used without a null check.
     */
    @Override
    public void restartActiveProgram() {
        Realm realm = Realm.getInstance(GetFitDatabase.getRealmConfiguration());

        Program program = getActiveProgram();

        // The changes are made on the detached domain copy and then written with insertOrUpdate,
        // which replaces the stored row whose id matches.
        realm.executeTransaction(mRealm -> {
            for (Day day : program.getDays()) {
                for (DailyGoal goal : day.getDailyGoals()) {
                    goal.setStatus(DailyGoal.Status.OPEN);
                }
            }

            program.setIntensityType(IntensityType.NORMAL);
            _Program storageProgram = ProgramModelConverter.convertToStorageModel(program);
            // The lists are cleared on the converted storage object, so the write stores empty
            // training and completed day lists whatever the domain program held.
            storageProgram.getTrainingDays().clear();
            storageProgram.getCompletedDays().clear();
            storageProgram.setRestartDate(Calendar.getInstance().getTimeInMillis());
            mRealm.insertOrUpdate(storageProgram);
        });
        realm.close();
    }

    /**
     * Does the same as restartActiveProgram for any program id, and also sets the status back to
     * NEW. When no program has the id, nothing is written.
     */
    @Override
    public void restartProgramFull(String programId) {
        Realm realm;
        // getProgramById opens and closes its own Realm instance, so the program is loaded before
        // this method opens the one it writes with.
        Program program = getProgramById(programId);

        realm = Realm.getInstance(GetFitDatabase.getRealmConfiguration());

        if (program != null) {
            realm.executeTransaction(mRealm -> {
                for (Day day : program.getDays()) {
                    for (DailyGoal goal : day.getDailyGoals()) {
                        goal.setStatus(DailyGoal.Status.OPEN);
                    }
                }

                program.setProgramStatus(ProgramStatus.NEW);
                program.setIntensityType(IntensityType.NORMAL);
                _Program storageProgram = ProgramModelConverter.convertToStorageModel(program);
                storageProgram.getTrainingDays().clear();
                storageProgram.getCompletedDays().clear();
                storageProgram.setRestartDate(Calendar.getInstance().getTimeInMillis());
                mRealm.insertOrUpdate(storageProgram);
            });
        }

        realm.close();
    }

    /**
     * Sets every program that is currently ACTIVE to CONTINUE, then sets the program with this id
     * to ACTIVE, all in one transaction. When the id matches nothing, the transaction ends with no
     * active program. When the id was already active, it is demoted and promoted again, so it
     * stays ACTIVE.
     */
    @Override
    public void setActiveProgram(String id) {
        Realm realm = Realm.getInstance(GetFitDatabase.getRealmConfiguration());
        realm.executeTransaction(mRealm -> {
            RealmResults<_Program> activePrograms = mRealm.where(_Program.class)
                    .equalTo("programStatus", "ACTIVE")
                    .findAll();

            for (_Program program : activePrograms) {
                program.setProgramStatus("CONTINUE");
                mRealm.insertOrUpdate(program);
            }

            _Program programToContinue = mRealm.where(_Program.class)
                    .equalTo("id", id)
                    .findFirst();

            if (programToContinue != null) {
                programToContinue.setProgramStatus("ACTIVE");
                mRealm.insertOrUpdate(programToContinue);
            }

        });

        realm.close();
    }

    /**
     * Records one completed goal on the active program and does nothing when there is no active
     * program. For a regular day, the dayPosition and goalPosition indexes must be in range for
     * the stored lists, or the list lookup throws inside the transaction.
     */
    @Override
    public void closeDailyGoalForActiveProgram(int dayPosition, int goalPosition, Calendar currentDate, CloseDailyGoalInteractor.Callback callback) {
        Realm realm = Realm.getInstance(GetFitDatabase.getRealmConfiguration());

        realm.executeTransaction(mRealm -> {
            _Program programActive = mRealm.where(_Program.class)
                    .equalTo("programStatus", "ACTIVE")
                    .findFirst();

            if (programActive != null) {
                // A day position of -1 marks a free day outside the program's days
                if (dayPosition == -1) {
                    // The free day keeps the program id, the date in milliseconds and the goal
                    // position, and is appended to completedFreeDays instead of changing a
                    // DailyGoal.
                    FreeDay freeDay = new FreeDay(programActive.getId(), currentDate.getTimeInMillis(), goalPosition);
                    programActive.getCompletedFreeDays().add(freeDay);
                } else {
                    com.obriria.getfit.storage.entity.DailyGoal _DailyGoal = programActive.getDays().get(dayPosition).getDailyGoals().get(goalPosition);
                    // Changes the managed entity directly, so the new status is committed when the
                    // transaction ends, with no separate insert.
                    _DailyGoal.setStatus("COMPLETED");
                }
            }
        });
        realm.close();
    }

    /**
     * Adds the given amounts to the totals of the active program: 120 stored plus 30 passed in
     * gives a time of 150, and calories add the same way. onSavingCompleted runs after the
     * transaction even when there is no active program. Any exception, including one thrown while
     * opening Realm, is reported through onSavingFailure with its message.
     */
    @Override
    public void setCaloriesAndTimerForProgram(int calories, int time, SetCaloriesAndTimeForProgramInteractor.Callback callback) {
        try (Realm realm = Realm.getInstance(GetFitDatabase.getRealmConfiguration())) {
            realm.executeTransaction(mRealm -> {
                    _Program activeProgram = mRealm.where(_Program.class)
                            .equalTo("programStatus", "ACTIVE")
                            .findFirst();
                    if (activeProgram != null) {
                        int currentTime = activeProgram.getTimeElapsed();
                        int currentCalories = activeProgram.getCaloriesBurned();

                        activeProgram.setTimeElapsed(currentTime + time);
                        activeProgram.setCaloriesBurned(currentCalories + calories);
                    }
            });
            callback.onSavingCompleted();
        } catch (final Exception e) {
            callback.onSavingFailure(e.getMessage());
        }
    }

    /**
     * Looks up the workout inside a transaction and calls the callback from within it. An
     * exception thrown anywhere in that block, including from onWorkoutReceived, is logged and
     * then reported as a failure with the same fixed message.
     */
    @Override
    public void getWorkoutById(String workoutId, GetWorkoutByIdInteractor.Callback callback) {
        try (Realm realm = Realm.getInstance(GetFitDatabase.getRealmConfiguration())) {
            realm.executeTransaction(mRealm -> {
                Workout workout = mRealm.where(Workout.class)
                        .equalTo("id", workoutId)
                        .findFirst();

                if (workout != null) {
                    callback.onWorkoutReceived(ProgramModelConverter.convertToDomainModel(workout));
                } else
                    callback.onWorkoutReceivedFailure("Error while receiving Workout");
            });
        } catch (Exception e) {
            Log.e("ProgramRepository", e.getMessage());
            callback.onWorkoutReceivedFailure("Error while receiving Workout");
        }
    }

    /**
     * Replaces the active program's training days with the given timestamps. The list is converted
     * before Realm opens, and the old values are deleted before the new list is set. The callback
     * may be null, and then the result is not reported.
     */
    @Override
    public void setTrainingDays(List<Long> trainingDays, SaveTrainingDaysInteractor.Callback callback) {
        RealmList<Long> trainingDaysStorageModels = ProgramModelConverter.convertTrainingDaysToStorageModel(trainingDays);
        try (Realm realm = Realm.getInstance(GetFitDatabase.getRealmConfiguration())) {
            realm.executeTransaction(mRealm -> {
                _Program activeProgram = mRealm.where(_Program.class)
                        .equalTo("programStatus", "ACTIVE")
                        .findFirst();

                if (activeProgram != null) {
                    deleteTrainingDaysIfExists(activeProgram);
                    activeProgram.setTrainingDays(trainingDaysStorageModels);
                }
            });
            if (callback != null)
                callback.onTrainingDaysSaved();
        } catch (final Exception e) {
            if (callback != null) {
                callback.onTrainingDaysSavingFailure(e.getMessage());
            }
        }
    }

    /**
     * Removes the stored values of the list from Realm, skipping the call when the list is null or
     * empty.
     */
    private void deleteTrainingDaysIfExists(_Program activeProgram) {
        if (activeProgram.getTrainingDays() != null && !activeProgram.getTrainingDays().isEmpty()) {
            activeProgram.getTrainingDays().deleteAllFromRealm();
        }
    }

    /**
     * Returns the active program's training days as domain values, or null when no program is
     * ACTIVE; the conversion happens before close because it reads from the managed list.
     */
    @Override
    public List<Long> getTrainingDays() {
        Realm realm = Realm.getInstance(GetFitDatabase.getRealmConfiguration());
        _Program activeProgram = realm.where(_Program.class)
                .equalTo("programStatus", "ACTIVE")
                .findFirst();
        if (activeProgram != null) {
            List<Long> trainingDays = ProgramModelConverter.convertTrainingDaysToDomainModel(activeProgram.getTrainingDays());
            realm.close();
            return trainingDays;
        }
        realm.close();
        return null;
    }

    /**
     * Reports the active program's training days through the callback, or a failure message when
     * no program is ACTIVE.
     */
    @Override
    public void getTrainingDays(GetTrainingDaysInteractor.Callback callback) {
        Realm realm = Realm.getInstance(GetFitDatabase.getRealmConfiguration());
        _Program activeProgram = realm.where(_Program.class)
                .equalTo("programStatus", "ACTIVE")
                .findFirst();
        if (activeProgram != null) {
            List<Long> trainingDays = ProgramModelConverter.convertTrainingDaysToDomainModel(activeProgram.getTrainingDays());
            callback.onTrainingDaysReceived(trainingDays);
        } else {
            callback.onTrainingDaysReceiveFailure("Couldn't find training days");
        }
        realm.close();
    }

    /**
     * Returns the first program with status ACTIVE, converted, or null; setActiveProgram keeps at
     * most one active program when it is the only method that sets that status.
     */
    @Override
    public Program getActiveProgram() {
        try (Realm realm = Realm.getInstance(GetFitDatabase.getRealmConfiguration())) {
            _Program storageProgram = realm.where(_Program.class)
                    .equalTo("programStatus", "ACTIVE")
                    .findFirst();

            if (storageProgram != null) {
                return ProgramModelConverter.convertToDomainModel(storageProgram);
            } else {
                return null;
            }
        }
    }

    /**
     * Returns the first program whose workoutType is PERSONAL, or null when there is none.
     */
    @Override
    public Program getPersonalProgram() {
        try (Realm realm = Realm.getInstance(GetFitDatabase.getRealmConfiguration())) {
            _Program storageProgram = realm.where(_Program.class)
                    .equalTo("workoutType", "PERSONAL")
                    .findFirst();

            if (storageProgram != null) {
                return ProgramModelConverter.convertToDomainModel(storageProgram);
            } else {
                return null;
            }
        }
    }

    /**
     * Deletes only the first PERSONAL program the query finds, and does nothing when there is
     * none.
     */
    @Override
    public void deletePersonalProgram() {
        Realm realm = Realm.getInstance(GetFitDatabase.getRealmConfiguration());
        realm.executeTransaction(mRealm -> {
            _Program program = mRealm.where(_Program.class)
                    .equalTo("workoutType", "PERSONAL")
                    .findFirst();

            if (program != null) {
                program.deleteFromRealm();
            }
        });
        realm.close();
    }

    /**
     * Returns the first program whose workoutType is WORKOUT_OF_THE_DAY, or null when there is
     * none.
     */
    @Override
    public Program getWorkoutOfTheDay() {
        try (Realm realm = Realm.getInstance(GetFitDatabase.getRealmConfiguration())) {
            _Program storageProgram = realm.where(_Program.class)
                    .equalTo("workoutType", "WORKOUT_OF_THE_DAY")
                    .findFirst();

            if (storageProgram != null) {
                return ProgramModelConverter.convertToDomainModel(storageProgram);
            } else {
                return null;
            }
        }
    }

    /**
     * Adds past training days to completedDays for the program chosen by idProgramToSkip: when it
     * is null, each program with status ACTIVE is chosen; otherwise only the program whose id
     * equals it. A day is added only when findDay finds no match in completedDays, so calling the
     * method twice adds nothing new.
     */
    @Override
    public void setCompletedOldDays(String idProgramToSkip) {
        Realm realm = Realm.getInstance(GetFitDatabase.getRealmConfiguration());
        // Taken once before the transaction, so every training day is compared with the same
        // moment.
        Calendar currentDay = Calendar.getInstance();
        realm.executeTransaction(mRealm -> {
            RealmResults<_Program> programs = realm.where(_Program.class).findAll();
            for (_Program program : programs) {
                boolean isActiveProgram = idProgramToSkip == null && program.getProgramStatus().equals("ACTIVE");
                boolean isContinuingProgram = program.getId().equals(idProgramToSkip);
                if (isActiveProgram || isContinuingProgram) {
                    for (Long trainingDay : program.getTrainingDays()) {
                        Calendar trainingDayCalendar = Calendar.getInstance();
                        trainingDayCalendar.setTimeInMillis(trainingDay);
                        // Example: with training days yesterday, today and tomorrow and an empty
                        // completedDays, only the days that isPastDay reports as before currentDay
                        // are appended.
                        boolean pastDay = trainingDaysUtils.isPastDay(trainingDayCalendar, currentDay);
                        if (pastDay) {
                            Long completedDay = trainingDaysUtils.findDay(trainingDay, program.getCompletedDays());
                            if (completedDay == null) {
                                program.getCompletedDays().add(trainingDay);
                            }
                        }
                    }
                }
            }
        });
        realm.close();
    }

    @Override
    public List<Program> getAllNewPrograms() {
        try (Realm realm = Realm.getInstance(GetFitDatabase.getRealmConfiguration())) {
            RealmResults<_Program> programs = realm.where(_Program.class)
                    .equalTo("programStatus", "NEW")
                    .findAll();

            return ProgramModelConverter.convertListToDomainModel(programs);
        }
    }

    /**
     * Builds the preview set for the given gender and stores it: for FEMALE, preview 1 to 7 plus
     * 14, 15 and 16, which is 10 programs; for any other value, preview 1, preview 9 to 13 plus
     * 14, 15 and 16, which is 9. Storage goes through insertAll, so the write is asynchronous.
     */
    @Override
    public void createPreviewPrograms(Gender gender) {
        List<Program> previewPrograms = new ArrayList<>();

        previewPrograms.add(createPreviewProgram("preview 1", "", "This program is uniquely designed on the basis of your goal, measurements, activity and habits and offers the most tailored workout experience", ProgramType.PERSONAL));

        if (gender == Gender.FEMALE) {
            previewPrograms.add(createPreviewProgram("preview 2", "Female Hourglass Figure Program", "Uncover your curves and bring them to light. Hello slim waist, shapely hips and well-toned butt", ProgramType.PROGRAM));

            previewPrograms.add(createPreviewProgram("preview 3", "Bikini-Ready Program", "Get swimsuit-worthy abs, sleeker arms, thighs and butt with this ultimate program designed to help you slip on a bikini with confidence", ProgramType.PROGRAM));

            previewPrograms.add(createPreviewProgram("preview 4", "Post-Pregnancy Program", "Yeah, baby! Get your strength, shape, and balance back with the program designed to gently ease you back into the workout mode after giving birth", ProgramType.PROGRAM));

            previewPrograms.add(createPreviewProgram("preview 5", "Arms & Breast", "", ProgramType.BODY_PART));

            previewPrograms.add(createPreviewProgram("preview 6", "Abs, Core & Back", "", ProgramType.BODY_PART));

            previewPrograms.add(createPreviewProgram("preview 7", "Butt & Legs", "", ProgramType.BODY_PART));
        } else {
            previewPrograms.add(createPreviewProgram("preview 9", "Power & Strength Program", "Switch your workouts to the beast mode and get the physique of a power athlete", ProgramType.PROGRAM));

            previewPrograms.add(createPreviewProgram("preview 10", "Fat Destroyer Program", "Shred your body fat with this king of workouts. Designed to include the most energetic and explosive non-equipment exercises", ProgramType.PROGRAM));

            previewPrograms.add(createPreviewProgram("preview 11", "Arms & Chest", "", ProgramType.BODY_PART));

            previewPrograms.add(createPreviewProgram("preview 12", "Abs, Core & Back", "", ProgramType.BODY_PART));

            previewPrograms.add(createPreviewProgram("preview 13", "Butt & Legs", "", ProgramType.BODY_PART));
        }

        previewPrograms.add(createPreviewProgram("preview 14", "Workout of the Day", "", ProgramType.WORKOUT_OF_THE_DAY));

        previewPrograms.add(createPreviewProgram("preview 15", "HIIT", "", ProgramType.FAST_WORKOUT));

        previewPrograms.add(createPreviewProgram("preview 16", "7 Minute", "", ProgramType.FAST_WORKOUT));


        insertAll(previewPrograms);
    }

    /**
     * Builds one placeholder in memory, with the same id, title, description and type that
     * createPreviewPrograms uses for that card. A WorkoutGenderType value with no case here
     * returns null.
     */
    @Override
    public Program getCardProgramPlaceholder(WorkoutGenderType workoutGenderType) {
        Program previewProgram = null;
        switch (workoutGenderType) {
            case WOMAN_HOURGLASS_FIGURE:
                previewProgram = createPreviewProgram("preview 2", "Female Hourglass Figure Program", "Uncover your curves and bring them to light. Hello slim waist, shapely hips and well-toned butt", ProgramType.PROGRAM);
                break;
            case WOMAN_POST_PREGNANCY:
                previewProgram = createPreviewProgram("preview 4", "Post-Pregnancy Program", "Yeah, baby! Get your strength, shape, and balance back with the program designed to gently ease you back into the workout mode after giving birth", ProgramType.PROGRAM);
                break;
            case WOMAN_BIKINI_READY:
                previewProgram = createPreviewProgram("preview 3", "Bikini-Ready Program", "Get swimsuit-worthy abs, sleeker arms, thighs and butt with this ultimate program designed to help you slip on a bikini with confidence", ProgramType.PROGRAM);
                break;
            case MAN_POWER_AND_STRENGTH:
                previewProgram = createPreviewProgram("preview 9", "Power & Strength Program", "Switch your workouts to the beast mode and get the physique of a power athlete", ProgramType.PROGRAM);
                break;
            case MAN_FAT_DESTROYER:
                previewProgram = createPreviewProgram("preview 10", "Fat Destroyer Program", "Shred your body fat with this king of workouts. Designed to include the most energetic and explosive non-equipment exercises", ProgramType.PROGRAM);
                break;
            case PERSONAL:
                previewProgram = createPreviewProgram("preview 1", "", "This program is uniquely designed on the basis of your goal, measurements, activity and habits and offers the most tailored workout experience", ProgramType.PERSONAL);
        }
        return previewProgram;
    }

    /**
     * Builds the preview 14 placeholder in memory without storing it.
     */
    @Override
    public Program getWorkoutOfTheDayPlaceholder() {
        return createPreviewProgram("preview 14", "Workout of the Day", "", ProgramType.WORKOUT_OF_THE_DAY);
    }

    /**
     * Builds in memory the three gender-specific BODY_PART placeholders plus the HIIT and 7 Minute
     * ones, five programs for any gender, without storing them.
     */
    @Override
    public List<Program> getFitnessProgramsPlaceholder(Gender gender) {
        List<Program> previewPrograms = new ArrayList<>();

        if (gender == Gender.FEMALE) {
            previewPrograms.add(createPreviewProgram("preview 5", "Arms & Breast", "", ProgramType.BODY_PART));

            previewPrograms.add(createPreviewProgram("preview 6", "Abs, Core & Back", "", ProgramType.BODY_PART));

            previewPrograms.add(createPreviewProgram("preview 7", "Butt & Legs", "", ProgramType.BODY_PART));
        } else {
            previewPrograms.add(createPreviewProgram("preview 11", "Arms & Chest", "", ProgramType.BODY_PART));

            previewPrograms.add(createPreviewProgram("preview 12", "Abs, Core & Back", "", ProgramType.BODY_PART));

            previewPrograms.add(createPreviewProgram("preview 13", "Butt & Legs", "", ProgramType.BODY_PART));
        }

        previewPrograms.add(createPreviewProgram("preview 15", "HIIT", "", ProgramType.FAST_WORKOUT));

        previewPrograms.add(createPreviewProgram("preview 16", "7 Minute", "", ProgramType.FAST_WORKOUT));

        return previewPrograms;
    }

    /**
     * Every placeholder gets three days with ids preview 1 to 3. All three days share one list of
     * three OPEN goals and one workout object, so a change made through one day shows in all of
     * them. The program starts NEW with NORMAL intensity, zero totals and empty lists.
     */
    private Program createPreviewProgram(String id, String title, String description, ProgramType workoutType) {
        List<Day> days = new ArrayList<>();
        List<DailyGoal> dailyGoals = new ArrayList<>();
        dailyGoals.add(new DailyGoal("placeholder 1", DailyGoal.Status.OPEN));
        dailyGoals.add(new DailyGoal("placeholder 2", DailyGoal.Status.OPEN));
        dailyGoals.add(new DailyGoal("placeholder 3", DailyGoal.Status.OPEN));

        com.obriria.getfit.domain.model.Workout workout = new com.obriria.getfit.domain.model.Workout("0", "workout title", 1000, "workout desscription", new ArrayList<>());

        Day day = new Day("preview 1", dailyGoals, workout);
        days.add(day);
        day = new Day("preview 2", dailyGoals, workout);
        days.add(day);
        day = new Day("preview 3", dailyGoals, workout);
        days.add(day);

        Program program = new PlaceholderProgram(id, title, description, days, workoutType, ProgramStatus.NEW, 0, 0, IntensityType.NORMAL, new ArrayList<>(), new ArrayList<>(), 0L, new ArrayList<>(), true);
        return program;
    }

    /**
     * Deletes every program whose id is in the preview 1 to preview 16 range, then every stored
     * Day with the ids preview 1, 2 or 3, which are the day ids createPreviewProgram gives. Both
     * deletions are in one transaction.
     */
    @Override
    public void removePreviewPrograms() {
        Realm realm = Realm.getInstance(GetFitDatabase.getRealmConfiguration());
        realm.executeTransaction(mRealm -> {
            RealmResults<_Program> programs = mRealm.where(_Program.class).findAll();
            for (_Program program : programs) {
                String id = program.getId();
                if (id.equals("preview 1")
                        || id.equals("preview 2")
                        || id.equals("preview 3")
                        || id.equals("preview 4")
                        || id.equals("preview 5")
                        || id.equals("preview 6")
                        || id.equals("preview 7")
                        || id.equals("preview 8")
                        || id.equals("preview 9")
                        || id.equals("preview 10")
                        || id.equals("preview 11")
                        || id.equals("preview 12")
                        || id.equals("preview 13")
                        || id.equals("preview 14")
                        || id.equals("preview 15")
                        || id.equals("preview 16")) {
                    program.deleteFromRealm();
                }
            }
            // Days are deleted by id in a separate pass, since the program deletion above does not
            // remove them from the Day table.
            RealmResults<com.obriria.getfit.storage.entity.Day> days = mRealm.where(com.obriria.getfit.storage.entity.Day.class).findAll();
            for (com.obriria.getfit.storage.entity.Day day : days) {
                String id = day.getId();
                if (id.equals("preview 1")
                        || id.equals("preview 2")
                        || id.equals("preview 3")) {
                    day.deleteFromRealm();
                }
            }

        });
        realm.close();
    }

    /**
     * Scans all stored programs and returns true at the first one whose id is a preview id;
     * returns false for an empty database.
     */
    @Override
    public boolean isPreviewProgram() {
        try (Realm realm = Realm.getInstance(GetFitDatabase.getRealmConfiguration())) {
            for (_Program program : realm.where(_Program.class).findAll()) {
                String id = program.getId();
                if (isPreviewProgram(id)) return true;
            }
        }
        return false;
    }

    /**
     * Matches the exact strings "preview 1" to "preview 16" only, so a different case or extra
     * spaces do not count, and a null id throws.
     */
    @Override
    public boolean isPreviewProgram(String id) {
        return id.equals("preview 1")
                || id.equals("preview 2")
                || id.equals("preview 3")
                || id.equals("preview 4")
                || id.equals("preview 5")
                || id.equals("preview 6")
                || id.equals("preview 7")
                || id.equals("preview 8")
                || id.equals("preview 9")
                || id.equals("preview 10")
                || id.equals("preview 11")
                || id.equals("preview 12")
                || id.equals("preview 13")
                || id.equals("preview 14")
                || id.equals("preview 15")
                || id.equals("preview 16");
    }

    /**
     * Marks today as completed on the active program when today is one of its training days, as
     * found by findDay.
     */
    @Override
    public void setCompletedToday() {
        Realm realm = Realm.getInstance(GetFitDatabase.getRealmConfiguration());
        Calendar currentDay = Calendar.getInstance();
        realm.executeTransaction(mRealm -> {
            _Program _Program = realm.where(_Program.class)
                    .equalTo("programStatus", "ACTIVE")
                    .findFirst();
            // An active program must exist, because the query result is used without a null check.
            // The matching training day is appended only when completedDays does not hold it yet,
            // so a second call on the same day stores nothing new.
            Long today = trainingDaysUtils.findDay(currentDay.getTimeInMillis(), _Program.getTrainingDays());
            if (today != null && trainingDaysUtils.findDay(today, _Program.getCompletedDays()) == null)
                _Program.getCompletedDays().add(today);
        });
        realm.close();
    }

    /**
     * Returns false when no program is ACTIVE; otherwise passes the current time and the active
     * program's training and completed days to TrainingDaysUtils, which does the check.
     */
    @Override
    public boolean isMissedTwoTrainingDays() {
        try (Realm realm = Realm.getInstance(GetFitDatabase.getRealmConfiguration())) {
            _Program program = realm.where(_Program.class)
                    .equalTo("programStatus", "ACTIVE")
                    .findFirst();
            if (program != null) {
                RealmList<Long> trainingDays = program.getTrainingDays();
                RealmList<Long> completedDays = program.getCompletedDays();
                Calendar currentDay = Calendar.getInstance();
                return trainingDaysUtils.isMissedTwoTrainingDays(currentDay, trainingDays, completedDays);
            }
        }
        return false;
    }


}
