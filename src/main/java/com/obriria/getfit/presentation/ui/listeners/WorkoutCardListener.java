/*
 * Card callbacks: a selection that passes a Fragment and an Animator, and a plain click.
 */
package com.obriria.getfit.presentation.ui.listeners;

import android.animation.Animator;

import androidx.fragment.app.Fragment;

public interface WorkoutCardListener {

    void onSelected(Fragment fragment, Animator animator);

    void onClick();
}
