/*
 * Binds FitballGirlFragment's close image and try-for-free text view from the inflated layout. It
 * routes clicks on the close image and on the try-for-free button to the fragment's handlers
 * through debouncing listeners. unbind reverses all of this by clearing the fragment's view fields
 * and removing both click listeners, and it can succeed only once for each binding.
 */
package com.obriria.getfit.presentation.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obriria.getfit.R;

public class FitballGirlFragment_ViewBinding implements Unbinder {
    private FitballGirlFragment target;

    /**
     * Kept only so unbind can remove the click listener from these views.
     */
    private View ivCloseView;
    private View tryForFreeButtonView;

    public FitballGirlFragment_ViewBinding(FitballGirlFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws, naming the field and method in the description, when the layout
        // lacks this id, so a missing view fails at bind time.
        view = Utils.findRequiredView(source, R.id.fragment_fitball_girl_iv_close,
                "field 'ivClose' and method 'onClick'");
        target.ivClose = Utils.castView(view, R.id.fragment_fitball_girl_iv_close,
                "field 'ivClose'", ImageView.class);
        ivCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        target.tvTryForFree =
                Utils.findRequiredViewAsType(source,
                        R.id.fragment_fitball_girl_tv_try_for_free,
                        "field 'tvTryForFree'", TextView.class);
        view = Utils.findRequiredView(source, R.id.fragment_fitball_girl_btn_try_for_free,
                "method 'onTryForFreeClick'");
        tryForFreeButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTryForFreeClick();
            }
        });
    }

    @Override
    public void unbind() {
        FitballGirlFragment target = this.target;
        // A second call finds target already null and throws instead of clearing twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ivClose = null;
        target.tvTryForFree = null;

        ivCloseView.setOnClickListener(null);
        ivCloseView = null;
        tryForFreeButtonView.setOnClickListener(null);
        tryForFreeButtonView = null;
    }
}
