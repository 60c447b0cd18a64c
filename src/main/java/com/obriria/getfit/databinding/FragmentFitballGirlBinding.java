/*
 * Abstract data-binding class for the fragment_fitball_girl layout. It holds final references to
 * the layout's views and one bindable string, foo. Its static inflate and bind factories all pass
 * through to ViewDataBinding's inflateInternal or bind with that layout id, and the data-binding
 * runtime returns the concrete subclass. That subclass implements setFoo and decides which view
 * shows the string.
 */
package com.obriria.getfit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obriria.getfit.R;

public abstract class FragmentFitballGirlBinding extends ViewDataBinding {
  @NonNull
  public final Button fragmentFitballGirlBtnTryForFree;

  @NonNull
  public final ConstraintLayout fragmentFitballGirlClRoot;

  @NonNull
  public final ImageView fragmentFitballGirlIvClose;

  @NonNull
  public final TextView fragmentFitballGirlTvTryForFree;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final TextView textView;

  /**
   * Backing value for the foo variable. setFoo in the subclass writes it, and getFoo returns it
   * unchanged, null included.
   */
  @Bindable
  protected String mFoo;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final View view2;

  /**
   * Called by the subclass with views it has already looked up, and each is stored as given.
   * _localFieldCount tells the base class how many observable fields it tracks; the shown subclass
   * passes zero.
   */
  protected FragmentFitballGirlBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button fragmentFitballGirlBtnTryForFree, ConstraintLayout fragmentFitballGirlClRoot,
      ImageView fragmentFitballGirlIvClose, TextView fragmentFitballGirlTvTryForFree,
      ImageView imageView5, ImageView imageView6, TextView textView, TextView textView3, View view2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentFitballGirlBtnTryForFree = fragmentFitballGirlBtnTryForFree;
    this.fragmentFitballGirlClRoot = fragmentFitballGirlClRoot;
    this.fragmentFitballGirlIvClose = fragmentFitballGirlIvClose;
    this.fragmentFitballGirlTvTryForFree = fragmentFitballGirlTvTryForFree;
    this.imageView5 = imageView5;
    this.imageView6 = imageView6;
    this.textView = textView;
    this.textView3 = textView3;
    this.view2 = view2;
  }

  /**
   * Implemented by the subclass, which stores the value, marks it dirty and schedules a rebind
   * rather than updating the view immediately.
   */
  public abstract void setFoo(@Nullable String foo);

  @Nullable
  public String getFoo() {
    return mFoo;
  }

  @NonNull
  public static FragmentFitballGirlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Takes the app-wide default binding component, then defers to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static FragmentFitballGirlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.fragment_fitball_girl into root. With attachToRoot false, root only
    // supplies layout parameters, and the caller must add the returned root view itself.
    return ViewDataBinding.<FragmentFitballGirlBinding>inflateInternal(inflater, R.layout.fragment_fitball_girl, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFitballGirlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static FragmentFitballGirlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent with no attachment, so the returned root gets no layout parameters from
    // a container until the caller adds it somewhere.
    return ViewDataBinding.<FragmentFitballGirlBinding>inflateInternal(inflater, R.layout.fragment_fitball_girl, null, false, component);
  }

  public static FragmentFitballGirlBinding bind(@NonNull View view) {
    // Binds a view that is already inflated, again using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static FragmentFitballGirlBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the runtime which binding to build for the view, and the result is cast
    // to this type.
    return (FragmentFitballGirlBinding)bind(component, view, R.layout.fragment_fitball_girl);
  }
}
