/*
 * Binds the chip container and both icons of a TagsActivity to its fields, and sends clicks on the
 * reset and close icons to onResetClick and onCloseClick. It also loads the tags_pallette_1x1
 * color into tagColors. unbind clears those fields and listeners and works once per binding.
 */
package com.obriria.getfit.presentation.ui.activities;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obriria.getfit.R;
import com.google.android.flexbox.FlexboxLayout;

public class TagsActivity_ViewBinding implements Unbinder {
  private TagsActivity target;

  private View viewReset;
  private View viewClose;

  /**
   * Searches for the bound ids under the window's decor view.
   */
  public TagsActivity_ViewBinding(TagsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TagsActivity_ViewBinding(TagsActivity target, View source) {
    this.target = target;

    target.flChips = Utils.findRequiredViewAsType(source, R.id.fragment_tags_flex_chips, "field 'flChips'", FlexboxLayout.class);
    View view;
    // The description string names the field and method in the error thrown when the id is
    // missing.
    view = Utils.findRequiredView(source, R.id.fragment_tags_iv_reset, "field 'ivReset' and method 'onResetClick'");
    target.ivReset = Utils.castView(view, R.id.fragment_tags_iv_reset, "field 'ivReset'", ImageView.class);
    viewReset = view;
    // The debouncing listener ignores quick repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onResetClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_tags_iv_close, "field 'ivClose' and method 'onCloseClick'");
    target.ivClose = Utils.castView(view, R.id.fragment_tags_iv_close, "field 'ivClose'", ImageView.class);
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });

    Context context = source.getContext();
    target.tagColors = ContextCompat.getColor(context, R.color.tags_pallette_1x1);
  }

  @Override
  @CallSuper
  public void unbind() {
    TagsActivity target = this.target;
    // A second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flChips = null;
    target.ivReset = null;
    target.ivClose = null;

    // Dropping the listeners releases the views' references to the activity held by the anonymous
    // classes.
    viewReset.setOnClickListener(null);
    viewReset = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
