/*
 * Updates progress totals and reads them back as TotalProgress values: overall, for a date string,
 * weekly or through a Callback.
 */
package com.obriria.getfit.domain.repository;

import com.obriria.getfit.domain.interactors.GetTotalProgressInteractor;
import com.obriria.getfit.domain.model.Program;
import com.obriria.getfit.domain.model.TotalProgress;

public interface TotalProgressRepository {

    void update(int updateMinutes, int updateKcal, int updateTrainings, Program program);

    void removeProgramId(String id);

    TotalProgress get();

    /**
     * The date is passed as a String, so its format is set by the implementation and not by this
     * signature.
     */
    TotalProgress get(String date);

    void get(final GetTotalProgressInteractor.Callback callback);

    TotalProgress getWeekly();
}
