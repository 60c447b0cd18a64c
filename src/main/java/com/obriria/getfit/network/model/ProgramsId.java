/*
 * Id-only counterpart of Programs. It holds each program as a string, so Main<ProgramsId> reads
 * the "programs" block as identifiers.
 */
package com.obriria.getfit.network.model;

import com.obriria.getfit.network.ProgramAPI;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ProgramsId implements ProgramAPI {

    @SerializedName("personal")
    private String personal;
    @SerializedName("weightLoss")
    private String weightLoss;
    @SerializedName("power")
    private String power;
    @SerializedName("postPregnancy")
    private String postPregnancy;

    @Override
    public List<String> getAll() {
        // Null ids are skipped and personal is never added. The list therefore holds zero to three
        // ids, in the order power, weight loss, post-pregnancy.
        List<String> programs = new ArrayList<>();
        if (power != null) programs.add(power);
        if (weightLoss != null) programs.add(weightLoss);
        if (postPregnancy != null) programs.add(postPregnancy);
        return programs;
    }

}
