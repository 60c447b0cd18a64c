/*
 * Interactor contract whose callback receives a java.io.File on success, or a message string on
 * failure.
 */
package com.obriria.getfit.domain.interactors;

import com.obriria.getfit.domain.interactors.base.Interactor;

import java.io.File;

public interface GetVoiceFromMemoryInteractor extends Interactor {

    interface Callback {
        void onVoiceFromMemoryReceived(File file);
        void onVoiceFromMemoryReceivedFailure(String msg);
    }
}
