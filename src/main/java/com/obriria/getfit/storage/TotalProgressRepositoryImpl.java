/*
 * Stores workout progress in Realm as one TotalProgress row per update call and answers queries by
 * summing rows. The get methods and getWeekly read all rows, one program's rows, or this week's
 * rows. They fold those rows with add into a new unmanaged TotalProgress, which the converter
 * turns into the domain model. Every method opens its own Realm instance and closes it through
 * try-with-resources.
 */
package com.obriria.getfit.storage;

import com.obriria.getfit.domain.interactors.GetTotalProgressInteractor;
import com.obriria.getfit.domain.model.Program;
import com.obriria.getfit.domain.model.ProgramType;
import com.obriria.getfit.domain.repository.TotalProgressRepository;
import com.obriria.getfit.storage.core.GetFitDatabase;
import com.obriria.getfit.storage.entity.TotalProgress;
import com.obriria.getfit.utils.PrimitiveUtilsKt;

import io.realm.Realm;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class TotalProgressRepositoryImpl implements TotalProgressRepository {
    @Override
    public void get(GetTotalProgressInteractor.Callback callback) {
        try (Realm realm = Realm.getInstance(GetFitDatabase.getRealmConfiguration())) {
            List<TotalProgress> totalProgressList = realm.where(TotalProgress.class).findAll();
            // A new object that is never added to Realm, used only to accumulate the sums.
            TotalProgress totalProgress = new TotalProgress();

            for (TotalProgress p : totalProgressList) {
                add(p, totalProgress);
            }

            callback.onTotalProgressReceived(TotalProgressConverter.convertToDomainModel(totalProgress));
        }
    }

    @Override
    public com.obriria.getfit.domain.model.TotalProgress get() {
        try (Realm realm = Realm.getInstance(GetFitDatabase.getRealmConfiguration())) {
            List<TotalProgress> totalProgressList = realm.where(TotalProgress.class).findAll();
            TotalProgress totalProgress = new TotalProgress();

            for (TotalProgress p : totalProgressList) {
                add(p, totalProgress);
            }

            com.obriria.getfit.domain.model.TotalProgress totalProgressDomainModel = TotalProgressConverter.convertToDomainModel(totalProgress);
            return totalProgressDomainModel;
        }
    }

    @Override
    public com.obriria.getfit.domain.model.TotalProgress get(String programId) {
        try (Realm realm = Realm.getInstance(GetFitDatabase.getRealmConfiguration())) {
            // Only rows whose programId field equals the argument are summed.
            List<TotalProgress> totalProgressList = realm.where(TotalProgress.class).equalTo("programId", programId).findAll();
            TotalProgress totalProgress = new TotalProgress();

            for (TotalProgress p : totalProgressList) {
                add(p, totalProgress);
            }

            com.obriria.getfit.domain.model.TotalProgress totalProgressDomainModel = TotalProgressConverter.convertToDomainModel(totalProgress);
            return totalProgressDomainModel;
        }
    }

    @Override
    public void removeProgramId(String programId) {
        try (Realm realm = Realm.getInstance(GetFitDatabase.getRealmConfiguration())) {
            // Deletion runs in a write transaction and removes every row of that program from all
            // totals.
            realm.executeTransaction(realm1 -> realm1.where(TotalProgress.class).equalTo("programId", programId).findAll().deleteAllFromRealm());
        }
    }

    @Override
    public com.obriria.getfit.domain.model.TotalProgress getWeekly() {
        try (Realm realm = Realm.getInstance(GetFitDatabase.getRealmConfiguration())) {

            // получаем данные из бд и фильтруем по дате
            List<TotalProgress> totalProgressList = realm.where(TotalProgress.class).findAll();
            TotalProgress totalProgress = new TotalProgress();

            Calendar rightBorder = Calendar.getInstance(new Locale("en", "US")); // задаём дату, до которой фильтруем
            // With the US locale, weeks start on Sunday, so this moves to the Sunday that opens
            // the current week and keeps the current time of day.
            rightBorder.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
            Calendar dateInList = Calendar.getInstance(new Locale("en", "US"));

            for (TotalProgress p : totalProgressList) {
                dateInList.setTimeInMillis(p.getTime());

                // Rows that isPastDay does not flag against that Sunday are summed.
                if (!PrimitiveUtilsKt.isPastDay(dateInList, rightBorder)) {
                    add(p, totalProgress);
                }
            }

            com.obriria.getfit.domain.model.TotalProgress totalProgress1 = TotalProgressConverter.convertToDomainModel(totalProgress);
            return totalProgress1;
        }
    }

    /**
     * Adds the six counters of p into the accumulator and leaves its time and program id
     * untouched.
     */
    private void add(TotalProgress p, TotalProgress totalProgress) {
        totalProgress.setActiveDays(totalProgress.getActiveDays() + p.getActiveDays());
        totalProgress.setProgramDays(totalProgress.getProgramDays() + p.getProgramDays());
        totalProgress.setCalories(totalProgress.getCalories() + p.getCalories());
        totalProgress.setSeconds(totalProgress.getSeconds() + p.getSeconds());
        totalProgress.setWorkouts(totalProgress.getWorkouts() + p.getWorkouts());
        totalProgress.setExercises(totalProgress.getExercises() + p.getExercises());
    }

    @Override
    public void update(int workoutTimeSec, int workoutCalories, int exercisesCount, Program updateableProgram) {
        try (Realm realm = Realm.getInstance(GetFitDatabase.getRealmConfiguration())) {

            realm.executeTransaction(realm1 -> {
                // calendar holds the moment of the call and becomes the new row's date.
                Calendar calendar = Calendar.getInstance();
                boolean hasTodayProgress = true;
                List<TotalProgress> totalProgressList = realm1.where(TotalProgress.class).findAll();
                Calendar dateInList = Calendar.getInstance();

                // A row with today's date means an earlier workout was already saved today, and
                // the loop stops at the first one found.
                for (TotalProgress p : totalProgressList) {
                    dateInList.setTimeInMillis(p.getTime());
                    if (PrimitiveUtilsKt.equalsDate(dateInList, calendar)) {
                        hasTodayProgress = false;
                        break;
                    }
                }

                // Only the PERSONAL and PROGRAM types count as a program day.
                boolean isProgramDay = updateableProgram.getProgramType() == ProgramType.PERSONAL
                        || updateableProgram.getProgramType() == ProgramType.PROGRAM;

                // The constant 1 and the two 0-or-1 flags are passed along with time, calories,
                // exercise count, program id and date. The today flag is 1 only when no row dated
                // today exists, so the first workout of a day passes 1 and a second workout that
                // day passes 0.
                realm1.insertOrUpdate(new TotalProgress(
                        workoutTimeSec,
                        workoutCalories,
                        1,
                        isProgramDay ? 1 : 0,
                        hasTodayProgress ? 1 : 0,
                        exercisesCount,
                        updateableProgram.getId(),
                        calendar
                ));
            });
        } catch (Exception e) {
            // failures while saving progress are passed on to the caller
            throw e;
        }
    }
}
