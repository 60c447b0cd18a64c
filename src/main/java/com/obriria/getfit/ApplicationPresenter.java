/*
 * Presenter contract for downloading programs, checking content and reporting the gender, with an
 * empty View contract extending BaseView.
 */
package com.obriria.getfit;

import com.obriria.data.ScreenProvider;
import com.obriria.getfit.presentation.ui.BaseView;

public interface ApplicationPresenter {
    void downloadPrograms();
    void downloadOtherPrograms();
    void checkContent();
    ScreenProvider.Gender getGender();

    interface View extends BaseView {
    }
}
