/*
 * Handles the response to a fitness list request. On success it opens Realm and adds each category
 * and each video for men and for women that is not already stored by id, committing everything in
 * one transaction. It then notifies the UI and the DbListener. An empty body, an unsuccessful
 * status or a network failure only notifies the UI with a message. Categories and videos that
 * already exist are left unchanged.
 */
package com.obriria.getfit.network;

import com.obriria.getfit.ApplicationInterface;
import com.obriria.getfit.domain.model.Gender;
import com.obriria.getfit.network.model.GetFitnessItem;
import com.obriria.getfit.network.model.Videos;
import com.obriria.getfit.storage.core.GetFitDatabase;
import com.obriria.getfit.storage.entity.Category;
import com.obriria.getfit.storage.entity.Video;
import com.obriria.getfit.utils.DbListener;
import com.obriria.getfit.utils.Logger;

import io.realm.Realm;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetFitnessCallback implements Callback<List<GetFitnessItem>> {

    private ApplicationInterface applicationInterface;
    private DbListener mDbListener;

    public GetFitnessCallback(ApplicationInterface applicationInterface, DbListener dbListener) {
        this.applicationInterface = applicationInterface;
        mDbListener = dbListener;
    }

    @Override
    public void onResponse(Call<List<GetFitnessItem>> call, Response<List<GetFitnessItem>> response) {
        if (response.isSuccessful()) {
            Logger.logNetworkActivity("Network Response");
            List<GetFitnessItem> fitnessList = response.body();
            if (fitnessList != null) {
                // Opens its own Realm instance, which the finally block closes.
                Realm realm = Realm.getInstance(GetFitDatabase.getRealmConfiguration());
                try {
                realm.beginTransaction();
                for (GetFitnessItem fitness : fitnessList) {
                    // Looked up by categoryId so that repeated responses do not duplicate
                    // categories.
                    Category category = realm.where(Category.class).equalTo("categoryId", fitness.getCategoryId()).findFirst();
                    if (category == null) {
                        category = new Category(fitness.getCategoryId(),
                                fitness.getTitle());
                        realm.copyToRealm(category);
                    }
                    for (Videos man : fitness.getVideosForMan()) {
                        Video m = realm.where(Video.class).equalTo("id", man.getId()).findFirst();
                        if (m == null) {
                            m = new Video(
                                    man.getId(),
                                    man.getDescription(),
                                    man.getThumbnailURL(),
                                    man.getFileURL(),
                                    Gender.valueOf(man.getTargetGender()).name()
                            );
                            realm.copyToRealm(m);
                        }
                    }

                    for (Videos woman : fitness.getVideosForWoman()) {
                        Video w = realm.where(Video.class).equalTo("id", woman.getId()).findFirst();
                        if (w == null) {
                            w = new Video(
                                    woman.getId(),
                                    woman.getDescription(),
                                    woman.getThumbnailURL(),
                                    woman.getFileURL(),
                                    Gender.valueOf(woman.getTargetGender()).name()
                            );
                            realm.copyToRealm(w);
                        }
                    }
                }
                realm.commitTransaction();
                } finally {
                    // True only when an exception left the transaction open; after
                    // commitTransaction there is nothing to cancel.
                    if (realm.isInTransaction()) {
                        realm.cancelTransaction();
                    }
                    realm.close();
                }
                // A null message signals success to the UI; the DbListener then learns that the
                // stored data changed.
                _notify(null);
                mDbListener.onDbUpdate();
            } else {
                _notify("Exercises list is empty");
            }
        } else {
            // Passes the HTTP status on, for example "Error code: 404".
            _notify("Error code: " + response.code());
        }
    }

    /**
     * Does nothing when no ApplicationInterface was supplied.
     */
    private void _notify(String msg) {
        if (applicationInterface != null) {
            applicationInterface.notifyUI(msg);
        }
    }

    @Override
    public void onFailure(Call<List<GetFitnessItem>> call, Throwable t) {
        // Falls back to toString when the exception has no message, so the UI always gets some
        // text.
        _notify(t.getMessage() != null ? t.getMessage() : t.toString());
    }
}
