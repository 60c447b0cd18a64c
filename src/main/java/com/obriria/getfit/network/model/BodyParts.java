/*
 * Groups the arm, back and butt body-part entries that Gson reads from the "bodyParts" object.
 */
package com.obriria.getfit.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class BodyParts {

    @SerializedName("arm")
    private BodyPart arm = null;
    @SerializedName("back")
    private BodyPart back = null;
    @SerializedName("butt")
    private BodyPart butt = null;

    /**
     * Builds a new list on each call, in the fixed order arm, back, butt. Absent entries go in as
     * null, so the list always has three elements.
     */
    public List<BodyPart> getAll() {
        List<BodyPart> programs = new ArrayList<>();
        programs.add(arm);
        programs.add(back);
        programs.add(butt);
        return programs;
    }

}
