/*
 * Parcelable arguments holding a program id, its ProgramType, a position and a goal string. The
 * enum is written by name and read back with valueOf. The Parcel constructor reads the fields in
 * the same order writeToParcel writes them. Only programId can change after construction, through
 * setProgramId.
 */
package com.obriria.getfit.presentation.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.obriria.getfit.domain.model.ProgramType;

public class UnfinishedFragmentBundle implements Parcelable {

    private String programId;
    private ProgramType programType;
    private int position;
    private String goal;

    public UnfinishedFragmentBundle(String programId, ProgramType programType, int position, String goal) {
        this.programId = programId;
        this.programType = programType;
        this.position = position;
        this.goal = goal;
    }

    protected UnfinishedFragmentBundle(Parcel in) {
        programId = in.readString();
        // valueOf throws IllegalArgumentException for a name with no matching ProgramType
        // constant.
        programType = ProgramType.valueOf(in.readString());
        position = in.readInt();
        goal = in.readString();
    }

    public static final Creator<UnfinishedFragmentBundle> CREATOR = new Creator<UnfinishedFragmentBundle>() {
        @Override
        public UnfinishedFragmentBundle createFromParcel(Parcel in) {
            return new UnfinishedFragmentBundle(in);
        }

        @Override
        public UnfinishedFragmentBundle[] newArray(int size) {
            return new UnfinishedFragmentBundle[size];
        }
    };

    public ProgramType getProgramType() {
        return programType;
    }

    public int getPosition() {
        return position;
    }

    public String getGoal() {
        return goal;
    }

    public String getProgramId() {
        return programId;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(programId);
        // A null programType makes name() throw NullPointerException, so it must be set before
        // parceling.
        parcel.writeString(programType.name());
        parcel.writeInt(position);
        parcel.writeString(goal);
    }
}
