/*
 * Interactor contract whose callback receives a list of VoiceData entries on success, or a message
 * string on failure.
 */
package com.obriria.getfit.domain.interactors;

import com.obriria.getfit.domain.interactors.base.Interactor;
import com.obriria.getfit.domain.model.VoiceData;

import java.util.List;

public interface GetVoiceUrlsInteractor extends Interactor {

    interface Callback {
        void onUrlsReceived(List<VoiceData> voiceUrls);
        void onUrlsReceivedFailure(String msg);
    }
}
