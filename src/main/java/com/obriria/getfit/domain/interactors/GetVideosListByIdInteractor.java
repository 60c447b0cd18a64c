/*
 * Interactor contract whose callback receives a list of Video objects, or a message string if they
 * cannot be fetched.
 */
package com.obriria.getfit.domain.interactors;

import com.obriria.getfit.domain.interactors.base.Interactor;
import com.obriria.getfit.domain.model.Video;

import java.util.List;

public interface GetVideosListByIdInteractor extends Interactor {

    interface Callback {
        void onVideosReceived(List<Video> videos);
        void onVideosReceiveFailure(String msg);
    }
}
