/*
 * Shows a dialog with two seek bars: one for the voiceover level, reported to the host activity,
 * and one that sets the music stream volume directly through an AudioManager the host supplies.
 * newInstance puts the starting level into the arguments. onAttach takes the host and its audio
 * manager, onCreate reads the level, and onCreateView binds the views and the voiceover listener.
 * onResume lays out the dialog window, syncs both bars and attaches the media listener, which
 * onPause removes again. onDetach hands the final level back to the host and asks it to dismiss
 * the dialog unless the lifecycle flag is set.
 */
package com.obriria.getfit.presentation.ui.fragments;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.SeekBar;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.obriria.getfit.R;
import com.obriria.getfit.presentation.presenters.ExercisePresenter;

public class VoiceoverFragment extends DialogFragment {
	public static final String TAG = "VoiceoverFragment";

	/**
	 * Argument key under which newInstance stores the starting voiceover level for onCreate to
	 * read.
	 */
	private static final String BUNDLE_CURRENT_VOICEOVER_LEVEL = "current_voiceover_level";

	@BindView(R.id.fragment_voiceover_sb_voiceover)
	SeekBar sbVoiceover;
	@BindView(R.id.fragment_voiceover_sb_media)
	SeekBar sbMedia;
	@BindView(R.id.fragment_voiceover_btn_google_music)
	Button btnGoogleMusic;
	@BindView(R.id.fragment_voiceover_btn_soundcloud)
	Button btnSoundcloud;
	@BindView(R.id.fragment_voiceover_cl_gray)
	ConstraintLayout clGray;
	@BindView(R.id.fragment_voiceover_cl_root)
	ConstraintLayout clRoot;

	/**
	 * Comes from the host in onAttach and is cleared in onDetach. The media bar reads and writes
	 * the music stream through it.
	 */
	private AudioManager mAudioManager;

	/**
	 * Starts from the arguments and changes with the voiceover bar or setCurrentVoiceoverLevel. It
	 * is passed to the host in onDetach.
	 */
	private int mCurrentVoiceoverLevel;

	/**
	 * Set only when the attaching context implements ExercisePresenter.View. The click and seek
	 * callbacks call it without a check.
	 */
	private ExercisePresenter.View mParent;

	/**
	 * When true, onDetach skips asking the host to dismiss the dialog.
	 */
	private boolean isActivityLifecycleAction;
	/**
	 * Read by onResume and setLandscapeMode to choose between the bottom layout and the half-width
	 * side layout.
	 */
	private boolean isLandscapeMode;

	private Unbinder mUnbinder;

	/**
	 * Writes each progress value straight to the music stream volume with flags 0, so the system
	 * volume UI is not shown. For example, dragging to 7 sets the stream to step 7.
	 */
	private SeekBar.OnSeekBarChangeListener changeListener = new SeekBar.OnSeekBarChangeListener() {
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			//do nothing
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			//do nothing
		}
	};

	/**
	 * The level goes into the arguments bundle rather than a field, so onCreate reads it back even
	 * when the fragment is recreated from its saved arguments.
	 */
	public static VoiceoverFragment newInstance(int voiceoverLevel) {
		VoiceoverFragment fragment = new VoiceoverFragment();
		Bundle args = new Bundle();
		args.putInt(BUNDLE_CURRENT_VOICEOVER_LEVEL, voiceoverLevel);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// If the context is not the expected host, both mParent and mAudioManager stay null.
		if (context instanceof ExercisePresenter.View) {
			mParent = (ExercisePresenter.View)context;
			mAudioManager = mParent.getAudioManager();
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With no arguments, the level keeps its default of 0.
		if (getArguments() != null) {
			mCurrentVoiceoverLevel = getArguments().getInt(BUNDLE_CURRENT_VOICEOVER_LEVEL);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_music_popup, container, false);

		mUnbinder = ButterKnife.bind(this, view);

		// fromUser is ignored, so setProgress calls from onResume or updateValues also reach the
		// host and overwrite the stored level with the same value.
		sbVoiceover.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				mParent.setVoiceoverVolume(progress);
				mCurrentVoiceoverLevel = progress;
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}
		});

		return view;
	}

	/**
	 * Does nothing until the view exists. The media bar is refreshed only while an audio manager
	 * is held.
	 */
	public void updateValues() {
		if (getView() == null) return;
		sbVoiceover.setProgress(mCurrentVoiceoverLevel);
		if (mAudioManager != null) {
			sbMedia.setProgress(mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// In portrait the window spans the full width at the bottom. In landscape it sits at the
		// start edge at half the display width, for example 1920 px wide gives 960 px, at full
		// height. The gray panel's vertical bias of 1 pushes it to the bottom.
		if (getDialog().getWindow() != null) {
			int gravity = Gravity.BOTTOM;
			WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
			if (isLandscapeMode) {
				gravity = Gravity.START;
				if (getActivity() != null) {
					params.width = getActivity().getResources().getDisplayMetrics()
							.widthPixels / 2;
				}
				params.height = ViewGroup.LayoutParams.MATCH_PARENT;
				ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams)clGray.getLayoutParams();
				layoutParams.verticalBias = 1f;
			} else {
				params.width = ViewGroup.LayoutParams.MATCH_PARENT;
			}
			getDialog().getWindow().setGravity(gravity);
			getDialog().getWindow().setAttributes(params);
			getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		}
		// Both bars are synced before the media listener is attached, so this initial setProgress
		// does not write a volume back. The max is the stream's own maximum, so each bar step
		// equals one volume step.
		sbVoiceover.setProgress(mCurrentVoiceoverLevel);
		sbMedia.setProgress(mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
		sbMedia.setMax(mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
		sbMedia.setOnSeekBarChangeListener(changeListener);
	}

	@Override
	public void onPause() {
		super.onPause();
		// With the listener removed, no volume writes happen while the fragment is paused.
		// onResume attaches it again.
		sbMedia.setOnSeekBarChangeListener(null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (getDialog().getWindow() != null) {
			// The window animation is set here, before the dialog is shown, so the show animation
			// uses BottomDialogAnimation.
			getDialog().getWindow().getAttributes().windowAnimations = R.style.BottomDialogAnimation;
		}
	}

	@Override
	public void onDestroyView() {
		// The key listener is cleared before teardown. unbind() then sets the bound view fields to
		// null, so nothing may touch them after this point.
		getDialog().setOnKeyListener(null);
		super.onDestroyView();
		mUnbinder.unbind();
	}

	@Override
	public void onDetach() {
		mAudioManager = null;
		// The host always receives the final level. Dismissal is requested only when the detach
		// was not flagged as an activity lifecycle action.
		mParent.saveVoiceoverLevel(mCurrentVoiceoverLevel);
		if (!isActivityLifecycleAction) {
			mParent.dismissVoiceoverFragment();
		}
		if (mParent != null) mParent = null;
		super.onDetach();
	}

	@OnClick(R.id.fragment_voiceover_btn_google_music)
	void onGoogleMusicClick() {
		mParent.onGoogleMusicClick();
	}

	@OnClick(R.id.fragment_voiceover_btn_soundcloud)
	void onSoundCloudClick() {
		mParent.onSoundCloudClick();
	}

	/**
	 * Setting this to true makes the next onDetach leave dismissVoiceoverFragment uncalled.
	 */
	public void setActivityLifecycleAction(boolean activityLifecycleAction) {
		isActivityLifecycleAction = activityLifecycleAction;
	}

	/**
	 * Stores the flag for the next onResume and, if the dialog window already exists, applies the
	 * same layout now. Unlike onResume, the portrait branch here also resets the height to
	 * WRAP_CONTENT.
	 */
	public void setLandscapeMode(boolean landscapeMode) {
		isLandscapeMode = landscapeMode;
		if (getDialog() != null && getDialog().getWindow() != null) {
			int gravity = Gravity.BOTTOM;
			WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
			if (isLandscapeMode) {
				gravity = Gravity.START;
				if (getActivity() != null) {
					params.width = getActivity().getResources().getDisplayMetrics()
							.widthPixels / 2;
				}
				params.height = ViewGroup.LayoutParams.MATCH_PARENT;
				ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams)clGray.getLayoutParams();
				layoutParams.verticalBias = 1f;
			} else {
				params.width = ViewGroup.LayoutParams.MATCH_PARENT;
				params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			}
			getDialog().getWindow().setGravity(gravity);
			getDialog().getWindow().setAttributes(params);
			getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		}
	}

	/**
	 * Only stores the level. The bar shows it at the next onResume or updateValues call.
	 */
	public void setCurrentVoiceoverLevel(int currentVoiceoverLevel) {
		this.mCurrentVoiceoverLevel = currentVoiceoverLevel;
	}
}
