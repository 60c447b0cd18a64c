/*
 * Loads the available tags through an interactor, asks the view to build one tag view per entry
 * keyed by its index, and turns the selected indices back into tag strings on next. mTags is only
 * set when the tags arrive, so onNextClick relies on onTagsReceived having run first.
 */
package com.obriria.getfit.presentation.presenters.impl;

import com.obriria.getfit.domain.interactors.GetTagsInteractor;
import com.obriria.getfit.domain.interactors.impl.GetTagsInteractorImpl;
import com.obriria.getfit.domain.repository.FirestoreRepository;
import com.obriria.getfit.presentation.presenters.TagsPresenter;

import java.util.ArrayList;
import java.util.List;

public class TagsPresenterImpl implements TagsPresenter, GetTagsInteractor.Callback {

    private View mView;
    private List<String> mTags;
    private String[] mAlreadyChosenTags;
    private FirestoreRepository mFirestoreRepository;

    public TagsPresenterImpl(View mView, FirestoreRepository mFirestoreRepository) {
        this.mView = mView;
        this.mFirestoreRepository = mFirestoreRepository;
    }

    @Override
    public void init(String[] alreadyChosenTags) {
        mAlreadyChosenTags = alreadyChosenTags;
        new GetTagsInteractorImpl(this, mFirestoreRepository).execute();
    }

    @Override
    public void onNextClick(List<Integer> selectedTags) {
        List<String> resultTags = new ArrayList<>();
        for (Integer tagIndex : selectedTags) {
            // Indices are the positions passed to createTagView, so each must lie within mTags;
            // null entries are dropped from the result.
            String tagValue = mTags.get(tagIndex);
            if (tagValue != null) {
                resultTags.add(tagValue);
            }
        }
        mView.setResultOkAndFinish(resultTags);
    }

    @Override
    public void onTagsReceived(List<String> tags) {
        mTags = tags;
        for (int i = 0; i < tags.size(); i++) {
            String tag = tags.get(i);
            mView.createTagView(i, tag);
        }

        mView.initCheckedListener();

        // A non-empty preselection lets the user continue at once; with none the reset control is
        // hidden.
        if (mAlreadyChosenTags != null && mAlreadyChosenTags.length != 0) {
            mView.checkAlreadySelectedTags();
            mView.setEnabledNextButton(true);
        } else {
            mView.hideResetView();
        }
    }

    @Override
    public void onTagsReceivedFailure(String message) {
        mView.showError(message);
    }
}
