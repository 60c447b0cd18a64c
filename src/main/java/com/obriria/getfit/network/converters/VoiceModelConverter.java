/*
 * Copies server voice models into domain Voice objects by id, title and url, either singly or for
 * a whole list.
 */
package com.obriria.getfit.network.converters;

import com.obriria.getfit.domain.model.Voice;

import java.util.ArrayList;
import java.util.List;

public class VoiceModelConverter {

    public static Voice convertToDomainModel(com.obriria.getfit.network.model.Voice serverModel) {
        String id = serverModel.getId();
        String title = serverModel.getTitle();
        String url = serverModel.getUrl();

        return new Voice(id, title, url);
    }

    /**
     * Each server voice maps to exactly one domain voice in the same order; the input list must be
     * non-null.
     */
    public static List<Voice> convertListToDomainModel(List<com.obriria.getfit.network.model.Voice> serverModels) {
        List<Voice> domainModels = new ArrayList<>();
        for (com.obriria.getfit.network.model.Voice serverModel : serverModels) {
            domainModels.add(convertToDomainModel(serverModel));
        }

        return domainModels;
    }
}
