/*
 * Parcelable arguments for a card screen: title, description, goal text and a position.
 * writeToParcel writes three strings and then an int, and the Parcel constructor must read them
 * back in that same order, or the fields come back mismatched. All fields are set once, in a
 * constructor, and only read after that.
 */
package com.obriria.getfit.presentation.model;

import android.os.Parcel;
import android.os.Parcelable;

public class InactiveFragmentBundle implements Parcelable {

    private String cardTitle;
    private String cardDescription;
    private String goal;
    /**
     * This is carried through the parcel unchanged; the values it may take are not checked here.
     */
    private int position;

    public InactiveFragmentBundle(String cardTitle, String cardDescription, String goal, int position) {
        this.cardTitle = cardTitle;
        this.cardDescription = cardDescription;
        this.goal = goal;
        this.position = position;
    }

    protected InactiveFragmentBundle(Parcel in) {
        cardTitle = in.readString();
        cardDescription = in.readString();
        goal = in.readString();
        position = in.readInt();
    }

    public static final Creator<InactiveFragmentBundle> CREATOR = new Creator<InactiveFragmentBundle>() {
        @Override
        public InactiveFragmentBundle createFromParcel(Parcel in) {
            return new InactiveFragmentBundle(in);
        }

        @Override
        public InactiveFragmentBundle[] newArray(int size) {
            return new InactiveFragmentBundle[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Any reordering here must be copied in the Parcel constructor.
        parcel.writeString(cardTitle);
        parcel.writeString(cardDescription);
        parcel.writeString(goal);
        parcel.writeInt(position);
    }

    public String getCardTitle() {
        return cardTitle;
    }

    public String getCardDescription() {
        return cardDescription;
    }

    public String getGoal() {
        return goal;
    }

    public int getPosition() {
        return position;
    }
}
