/*
 * Interactor contract whose callback receives a list of tag strings, or a failure message when
 * retrieval fails.
 */
package com.obriria.getfit.domain.interactors;

import com.obriria.getfit.domain.interactors.base.Interactor;

import java.util.List;

public interface GetTagsInteractor extends Interactor {

    interface Callback {
        void onTagsReceived(List<String> tags);

        void onTagsReceivedFailure(String msg);
    }
}
