/*
 * Wraps an array of tag strings as a single-field event payload.
 */
package com.obriria.getfit.event;

public class ChooseTagEvent {

    String[] mTags;

    public ChooseTagEvent(String[] tags) {
        mTags = tags;
    }

    public String[] getTags() {
        return mTags;
    }
}
