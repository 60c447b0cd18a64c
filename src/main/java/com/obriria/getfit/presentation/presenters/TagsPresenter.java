/*
 * Tag selection contract: the presenter receives the tag strings, then the chosen indexes on Next,
 * and the view creates tag views from index and text, toggles Next and finishes with the selected
 * tags.
 */
package com.obriria.getfit.presentation.presenters;

import com.obriria.getfit.presentation.ui.BaseView;

import java.util.List;

public interface TagsPresenter {
    void init(String[] tags);

    void onNextClick(List<Integer> indexes);

    interface View extends BaseView {

        void initCheckedListener();

        void setResultOkAndFinish(List<String> tagList);

        void setEnabledNextButton(boolean enable);

        void checkAlreadySelectedTags();

        void createTagView(int index, String tag);

        void hideResetView();
    }
}
