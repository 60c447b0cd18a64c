/*
 * Gson model of the full programs block: personal, weight-loss, power and post-pregnancy Program
 * objects. It is exposed through ProgramAPI so that Main can carry it as T.
 */
package com.obriria.getfit.network.model;

import com.obriria.getfit.network.ProgramAPI;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Programs implements ProgramAPI {

    @SerializedName("personal")
    private Program personal;
    @SerializedName("weightLoss")
    private Program weightLoss;
    @SerializedName("power")
    private Program power;
    @SerializedName("postPregnancy")
    private Program postPregnancy;

    @Override
    public List<Program> getAll() {
        // The order is power, weight loss, post-pregnancy, personal. Missing programs go in as
        // null, so the list always has four entries, unlike the list from ProgramsId.
        List<Program> programs = new ArrayList<>();
        programs.add(power);
        programs.add(weightLoss);
        programs.add(postPregnancy);
        programs.add(personal);
        return programs;
    }

    public Program getPersonal() {
        return personal;
    }
}
