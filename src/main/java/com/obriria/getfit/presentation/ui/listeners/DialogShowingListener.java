/*
 * Reports a dialog being shown for a checkbox, with yes/no callbacks that receive that checkbox.
 */
package com.obriria.getfit.presentation.ui.listeners;

import android.widget.CompoundButton;

public interface DialogShowingListener {

    void onDialogShow(CompoundButton checkbox);

    interface OnDialogButtonClickListener {
        void onYesClick(CompoundButton checkbox);

        void onNoClick(CompoundButton checkbox);
    }
}
