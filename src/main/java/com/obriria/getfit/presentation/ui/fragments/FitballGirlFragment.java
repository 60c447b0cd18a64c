/*
 * Shows a full-screen subscription dialog with a joined list of text lines and a try-for-free
 * button, and keeps its close button hidden until a countdown finishes. newInstance puts the
 * countdown length in seconds and the button title into the arguments, which onCreate reads.
 * onCreateView binds the views and, for a nonzero countdown, starts CloseButtonTimer. The timer
 * writes the remaining milliseconds to savedMillis on every tick, so onResume can restart from
 * that value after onStop has cancelled it. Clicks and the end of the countdown go to the host
 * activity when it implements SplashFragmentInteractionListener.
 */
package com.obriria.getfit.presentation.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.obriria.getfit.R;
import com.obriria.getfit.databinding.FragmentFitballGirlBinding;
import com.obriria.getfit.presentation.ui.listeners.SplashFragmentInteractionListener;

public class FitballGirlFragment extends DialogFragment {
    private static final String CLOSE_BUTTON_TIMER_VALUE = "close_button_timer_value";
    private static final String BUTTON_TITLE = "button_title";

    private int mCloseButtonTimerValue;
    private String mButtonTitle;
    /**
     * Milliseconds left on the close-button countdown, refreshed on every tick. It is zero before
     * the first tick and after onFinish, and onResume restarts a timer only when it is nonzero.
     */
    private long savedMillis;

    private SplashFragmentInteractionListener mListener;
    public static final String KEY = FitballGirlFragment.class.getSimpleName();
    private Unbinder mUnbinder;
    @BindView(R.id.fragment_fitball_girl_iv_close)
    ImageView ivClose;
    @BindView(R.id.fragment_fitball_girl_tv_try_for_free)
    TextView tvTryForFree;
    private CountDownTimer cbt;

    public FitballGirlFragment() {
        // Required empty public constructor
    }


    /**
     * closeButtonTimer is in seconds and is multiplied by 1000 in onCreateView; zero shows the
     * close button at once with no countdown.
     */
    public static FitballGirlFragment newInstance(int closeButtonTimer, String buttonTitle) {
        FitballGirlFragment fragment = new FitballGirlFragment();
        Bundle args = new Bundle();
        args.putInt(CLOSE_BUTTON_TIMER_VALUE, closeButtonTimer);
        args.putString(BUTTON_TITLE, buttonTitle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // mListener stays null when the host does not implement the listener, so every callback
        // below checks it before use.
        if (context instanceof SplashFragmentInteractionListener) {
            mListener = (SplashFragmentInteractionListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mCloseButtonTimerValue = getArguments().getInt(CLOSE_BUTTON_TIMER_VALUE);
            mButtonTitle = getArguments().getString(BUTTON_TITLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The array entries are joined with newlines, so three entries become one three-line
        // string handed to the binding's foo variable.
        String[] foo = getResources().getStringArray(R.array.subs_text);
        FragmentFitballGirlBinding fitballGirlBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_fitball_girl, container, false);
        fitballGirlBinding.setFoo(TextUtils.join("\n",foo));

        View layout = fitballGirlBinding.getRoot();
        // ButterKnife binds to the data-binding root, and this must happen before ivClose and
        // tvTryForFree are touched below.
        mUnbinder = ButterKnife.bind(this, layout);
        if (mCloseButtonTimerValue == 0) {
            ivClose.setVisibility(View.VISIBLE);
        } else {
            ivClose.setVisibility(View.GONE);
            // Converts seconds to milliseconds and ticks every 50 ms; for example, 5 gives a 5000
            // ms countdown.
            cbt = new CloseButtonTimer(mCloseButtonTimerValue * 1000, 50);
            cbt.start();
        }
        tvTryForFree.setText(mButtonTitle);
        return layout;
    }

    @Override
    public void onResume() {
        // getDialog is null when the fragment is not shown as a dialog; otherwise the window is
        // stretched to fill the screen in both directions.
        if (getDialog() != null) {
            WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            getDialog().getWindow().setAttributes(params);
        }
        super.onResume();
        // A nonzero savedMillis means a countdown was still running. Any old timer is cancelled
        // before a new one starts from the remaining time, so two timers never update savedMillis
        // together.
        if (savedMillis != 0) {
            if (cbt != null) {
                cbt.cancel();
            }
            cbt = new CloseButtonTimer(savedMillis, 50);
            cbt.start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the ticks while the dialog is not visible; savedMillis keeps the last remaining
        // time so onResume can continue from it.
        if (cbt != null) {
            cbt.cancel();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mUnbinder.unbind();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @OnClick(R.id.fragment_fitball_girl_iv_close)
    void onClick() {
        // The dialog is dismissed first, and then the host is told about the close and asked to
        // save the paywall status.
        dismiss();
        if (mListener != null) {
            mListener.onCloseClick();
            mListener.savePaywallStatus();
        }
    }


    @OnClick(R.id.fragment_fitball_girl_btn_try_for_free)
    void onTryForFreeClick() {
        if (mListener != null) {
            mListener.activateBilling(2);
        }
    }

    /**
     * An inner class so it can write savedMillis and reach ivClose and mListener. onFinish clears
     * savedMillis so a later onResume does not start another countdown.
     */
    private class CloseButtonTimer extends CountDownTimer {

        public CloseButtonTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            savedMillis = millisUntilFinished;
        }

        @Override
        public void onFinish() {
            savedMillis = 0;
            ivClose.setVisibility(View.VISIBLE);
            if (mListener != null) {
                mListener.onCloseButtonTimerFinish();
            }
        }

    }
}
