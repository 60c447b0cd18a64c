/*
 * Interactor contract whose callback either reports that all voices are stored or passes a list of
 * ids to download.
 */
package com.obriria.getfit.domain.interactors;

import com.obriria.getfit.domain.interactors.base.Interactor;

import java.util.List;

public interface GetVoiceInMemoryInteractor extends Interactor {

    interface Callback {
        void onAllVoicesStored();
        void voiceToDownload(List<String> ids);
    }
}
