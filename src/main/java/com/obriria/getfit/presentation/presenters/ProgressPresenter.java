/*
 * Pairs a progress screen with its presenter: the presenter handles a fab click, saves a weight
 * with its WeightType and exposes stored progress items, while the view switches scenes, refreshes
 * a pager from Realm results and shows messages.
 */
package com.obriria.getfit.presentation.presenters;

import com.obriria.getfit.storage.entity.ProgressItem;
import com.obriria.getfit.utils.enums.WeightType;

import io.realm.RealmResults;

import java.util.List;

public interface ProgressPresenter {
    void onFabClick();
    List<ProgressItem> getProgressList();
    void onSaveWeightClick(float weightValue, WeightType weightType);
    void checkRealmContainsProgress();

    interface View {
        void setScene1();
        void setScene2();
        void updateViewPager(RealmResults<ProgressItem> progressList);
        void showMessage(String message);
        void showChooseDialog();
        void showProgresses();
    }
}
