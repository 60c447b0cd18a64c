/*
 * Persists workout records in Realm and totals them per program for summary cards. Saving and
 * reading report through interactor callbacks instead of return values, while removal passes
 * failures on as an unchecked exception. getWorkoutDataForPrograms pairs each program id with a
 * cutoff timestamp and sums the calories and training seconds of records dated after it, giving
 * one CardData per program. Each method opens and closes its own Realm instance from the shared
 * configuration.
 */
package com.obriria.getfit.storage;

import com.obriria.getfit.domain.interactors.GetWorkoutDataForProgramsInteractor;
import com.obriria.getfit.domain.interactors.SaveWorkoutDataInteractor;
import com.obriria.getfit.domain.model.CardData;
import com.obriria.getfit.domain.model.WorkoutData;
import com.obriria.getfit.domain.repository.WorkoutDataRepository;
import com.obriria.getfit.storage.converters.WorkoutDataConverter;
import com.obriria.getfit.storage.core.GetFitDatabase;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class WorkoutDataRepositoryImpl implements WorkoutDataRepository {

    @Override
    public void insert(WorkoutData workoutData, SaveWorkoutDataInteractor.Callback callback) {
        try (Realm realm = Realm.getInstance(GetFitDatabase.getRealmConfiguration())) {
            com.obriria.getfit.storage.entity.WorkoutData workoutDataEntity =
                    WorkoutDataConverter.convertToStorageModel(workoutData);
            realm.executeTransaction(it -> it.insertOrUpdate(workoutDataEntity));
            // The success callback runs only after the transaction commits; if conversion or the
            // write throws, the failure callback receives a fixed message and the exception itself
            // is dropped.
            callback.onWorkoutDataSaved();
        } catch (Exception ex) {
            callback.onWorkoutDataSavedFailure("Error while saving WorkoutData");
        }
    }

    @Override
    public void remove(String programId) {
        try (Realm realm = Realm.getInstance(GetFitDatabase.getRealmConfiguration())) {
            realm.executeTransaction(it -> {
                RealmResults<com.obriria.getfit.storage.entity.WorkoutData> workoutData = it.where(com.obriria.getfit.storage.entity.WorkoutData.class)
                        .equalTo("programId", programId)
                        .findAll();
                // Deletes every record of the program within one transaction; a programId with no
                // records deletes nothing.
                workoutData.deleteAllFromRealm();
            });
        } catch (Exception ex) {
            // failures are passed on to the caller
            throw new RuntimeException("Error while removing WorkoutData", ex);
        }
    }

    @Override
    public void getWorkoutDataForPrograms(List<String> programsIds, List<Long> dates, GetWorkoutDataForProgramsInteractor.Callback callback) {
        try (Realm realm = Realm.getInstance(GetFitDatabase.getRealmConfiguration())) {
            List<CardData> resultData = new ArrayList<>();
            // Atomic counters are used because the lambda cannot reassign captured locals; they
            // are reset after each program so totals do not carry over.
            AtomicInteger sumTime = new AtomicInteger();
            AtomicInteger sumCals = new AtomicInteger();
            realm.executeTransaction(it -> {
                // programsIds and dates are parallel lists, with dates.get(i) the cutoff for
                // programsIds.get(i), so dates must be at least as long or get throws and the
                // failure callback fires. Only records strictly newer than the cutoff count.
                for (int i = 0; i < programsIds.size(); i++) {
                    String pid = programsIds.get(i);
                    long lastUpdate = dates.get(i);
                    RealmResults<com.obriria.getfit.storage.entity.WorkoutData> workoutDatas =
                            it.where(com.obriria.getfit.storage.entity.WorkoutData.class)
                                    .equalTo("programId", pid)
                                    .greaterThan("date", lastUpdate)
                                    .findAll();
                    for (com.obriria.getfit.storage.entity.WorkoutData workoutData : workoutDatas) {
                        if (workoutData != null) {
                            int cals = workoutData.getCalories();
                            int time = workoutData.getTrainingSeconds();
                            sumTime.addAndGet(time);
                            sumCals.addAndGet(cals);
                        }
                    }
                    // Example: two records after the cutoff with 100 and 150 calories and 600 and
                    // 900 seconds give CardData(pid, 250, 1500). A program with no matching
                    // records still gets a card with zeros.
                    resultData.add(new CardData(pid, sumCals.get(), sumTime.get()));
                    sumCals.set(0);
                    sumTime.set(0);
                }
            });
            // resultData holds CardData objects built here rather than managed entities, so it
            // stays usable after the Realm closes.
            callback.onWorkoutDataReceived(resultData);
        } catch (Exception ex) {
            callback.onWorkoutDataReceivedFailure("Error while getting workout data for programs");
        }
    }
}
