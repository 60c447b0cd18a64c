/*
 * Stores the PlayerView found under fragment_countdown_pv into the fragment's pv field. unbind
 * nulls that field and the stored target, so it can run once.
 */
package com.obriria.getfit.presentation.ui.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obriria.getfit.R;
import com.google.android.exoplayer2.ui.PlayerView;

public class CountdownFragment_ViewBinding implements Unbinder {
  private CountdownFragment target;

  @UiThread
  public CountdownFragment_ViewBinding(CountdownFragment target, View source) {
    this.target = target;

    target.pv = Utils.findRequiredViewAsType(source, R.id.fragment_countdown_pv, "field 'pv'", PlayerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CountdownFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second unbind throws at the check above.
    this.target = null;

    target.pv = null;
  }
}
