/*
 * Assigns VoiceoverFragment's seek bars, buttons and layouts from its inflated view and routes the
 * two button clicks to the fragment's handlers. Click handling uses debouncing listeners. The
 * fragment creates this binding in onCreateView and calls unbind() from onDestroyView, which
 * clears the fields and detaches both click listeners.
 */
package com.obriria.getfit.presentation.ui.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obriria.getfit.R;

public class VoiceoverFragment_ViewBinding implements Unbinder {
  private VoiceoverFragment target;

  /**
   * Keeps the Google Music button so unbind() can remove its click listener.
   */
  private View view2131362169;

  /**
   * Keeps the SoundCloud button for the same reason.
   */
  private View view2131362170;

  @UiThread
  public VoiceoverFragment_ViewBinding(final VoiceoverFragment target, View source) {
    this.target = target;

    View view;
    target.sbVoiceover = Utils.findRequiredViewAsType(source, R.id.fragment_voiceover_sb_voiceover, "field 'sbVoiceover'", SeekBar.class);
    target.sbMedia = Utils.findRequiredViewAsType(source, R.id.fragment_voiceover_sb_media, "field 'sbMedia'", SeekBar.class);
    // A single lookup serves both the field and the click handler, so the failure text names both.
    view = Utils.findRequiredView(source, R.id.fragment_voiceover_btn_google_music, "field 'btnGoogleMusic' and method 'onGoogleMusicClick'");
    target.btnGoogleMusic = Utils.castView(view, R.id.fragment_voiceover_btn_google_music, "field 'btnGoogleMusic'", Button.class);
    view2131362169 = view;
    // The debouncing listener drops rapid repeat clicks before forwarding a click to the
    // fragment's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onGoogleMusicClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_voiceover_btn_soundcloud, "field 'btnSoundcloud' and method 'onSoundCloudClick'");
    target.btnSoundcloud = Utils.castView(view, R.id.fragment_voiceover_btn_soundcloud, "field 'btnSoundcloud'", Button.class);
    view2131362170 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSoundCloudClick();
      }
    });
    target.clGray = Utils.findRequiredViewAsType(source, R.id.fragment_voiceover_cl_gray, "field 'clGray'", ConstraintLayout.class);
    target.clRoot = Utils.findRequiredViewAsType(source, R.id.fragment_voiceover_cl_root, "field 'clRoot'", ConstraintLayout.class);
  }

  /**
   * A second call throws. Fields are cleared first, then the listeners are removed and the stored
   * views released.
   */
  @Override
  @CallSuper
  public void unbind() {
    VoiceoverFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sbVoiceover = null;
    target.sbMedia = null;
    target.btnGoogleMusic = null;
    target.btnSoundcloud = null;
    target.clGray = null;
    target.clRoot = null;

    // Removing the listeners stops the buttons from keeping the fragment reachable through the
    // captured target.
    view2131362169.setOnClickListener(null);
    view2131362169 = null;
    view2131362170.setOnClickListener(null);
    view2131362170 = null;
  }
}
