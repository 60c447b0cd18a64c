/*
 * A display-ready daily goal: a title and a checked flag. It is parceled as the title string
 * followed by one byte for the flag, and the Parcel constructor reads them back in that order.
 * setChecked lets the flag be changed after the goal is built.
 */
package com.obriria.getfit.presentation.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DailyGoal implements Parcelable {
    private String formatTitle;
    private boolean isChecked;

    public DailyGoal(String formatTitle, boolean isChecked) {
        // The title may be null when ProgramModelConverter did not recognise the goal key.
        this.formatTitle = formatTitle;
        this.isChecked = isChecked;
    }

    protected DailyGoal(Parcel in) {
        formatTitle = in.readString();
        isChecked = in.readByte() != 0;
    }

    public static final Creator<DailyGoal> CREATOR = new Creator<DailyGoal>() {
        @Override
        public DailyGoal createFromParcel(Parcel in) {
            return new DailyGoal(in);
        }

        @Override
        public DailyGoal[] newArray(int size) {
            return new DailyGoal[size];
        }
    };

    public String getFormatTitle() {
        return formatTitle;
    }

    public boolean isChecked() {
        return isChecked;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(formatTitle);
        // true is written as 1 and false as 0. The reading side treats any nonzero byte as
        // checked.
        parcel.writeByte((byte) (isChecked ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
