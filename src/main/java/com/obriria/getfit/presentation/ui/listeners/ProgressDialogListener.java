/*
 * Single callback asking its receiver to show the weight-choosing view.
 */
package com.obriria.getfit.presentation.ui.listeners;

public interface ProgressDialogListener {
    void showChooseWeightView();
}
