/*
 * Adds a days-item check to BasePresenter; its View records whether the database is empty.
 */
package com.obriria.getfit.presentation.presenters;

public interface BottomNavigationPresenter extends BasePresenter {

    void checkDaysItem();

    interface View {

        void setDbEmpty(boolean isEmpty);
    }
}
