/*
 * Builds the active workouts screen as one RecyclerView whose row kinds, count and content all
 * come from ActiveWorkoutsPresenter. The presenter picks a view type for each position, and
 * onCreateViewHolder inflates the matching layout and holder. onBindViewHolder hands progress
 * tiles, workout cards and category headers back to the presenter, which fills them through the
 * holders' view-interface setters. The two pager rows set up their own adapters in their
 * constructors. The top pager row can block touches on the whole list, and it posts
 * ClearAnimationStatus on the EventBus when its page changes or it leaves the window.
 */
package com.obriria.getfit.presentation.ui.adapters;

import android.graphics.Outline;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obriria.getfit.R;
import com.obriria.getfit.event.ClearAnimationStatus;
import com.obriria.getfit.presentation.presenters.ActiveWorkoutsPresenter;
import com.obriria.getfit.presentation.ui.customviews.SwipeableViewPager;
import com.obriria.getfit.presentation.ui.listeners.ClickListener;
import com.obriria.getfit.presentation.ui.transforms.WorkoutsViewPagerTransformer;
import com.obriria.getfit.utils.DimensionDependencyUtils;
import com.obriria.getfit.utils.PrimitiveUtilsKt;
import com.obriria.network.manager.AFNetworkManager;
import com.obriria.network.manager.NoInternetDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * Because the raw RecyclerView.Adapter type is used, callbacks receive a plain
 * RecyclerView.ViewHolder and each branch casts it to the holder class chosen by the view type.
 */
public class ActiveWorkoutsAdapter extends RecyclerView.Adapter {
	/**
	 * These values must equal what ActiveWorkoutsPresenter.getItemViewType returns, since they
	 * choose both the layout and the holder class.
	 */
	private static final int VIEW_PAGER = 0;
	private static final int CATEGORY_NAME = 1;
	private static final int CARD = 2;
	private static final int PROGRESS = 3;
	private static final int BODY_PARTS = 4;
	private static final int BOTTOM = 5;
	private ActiveWorkoutsPresenter mActiveWorkoutsPresenter;
	private FragmentManager mFragmentManager;
	private RecyclerView mRecyclerView;

	public ActiveWorkoutsAdapter(final ActiveWorkoutsPresenter presenter, final FragmentManager fm, final RecyclerView recyclerView) {
		mActiveWorkoutsPresenter = presenter;
		mFragmentManager = fm;
		this.mRecyclerView = recyclerView;
	}

	@Override
	public int getItemViewType(final int position) {
		return mActiveWorkoutsPresenter.getItemViewType(position);
	}

	/**
	 * getTotalProgress runs before notifyDataSetChanged, so any state that call changes is already
	 * in place when the visible rows are rebound.
	 */
	public void updateTotalProgress() {
		mActiveWorkoutsPresenter.getTotalProgress();
		notifyDataSetChanged();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
		switch (viewType) {
			case VIEW_PAGER:
				View view0 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_active_workouts_0, parent, false);
				return new ViewHolder0(view0, mActiveWorkoutsPresenter, mFragmentManager, mRecyclerView);
			case CATEGORY_NAME:
				View view1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_active_workouts_1, parent, false);
				return new ViewHolder1(view1);
			case CARD:
				View view2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_active_workouts_2, parent, false);
				return new ViewHolder2(view2);
			case PROGRESS:
				View view3 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_active_workouts_3, parent, false);
				return new ViewHolder3(view3);
			case BODY_PARTS:
				View view4 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_active_workouts_4, parent, false);
				return new ViewHolder4(view4, mActiveWorkoutsPresenter, mFragmentManager);
			case BOTTOM:
				View view5 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_active_workouts_5, parent, false);
				return new ViewHolder5(view5);
		}
		return null;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		switch (holder.getItemViewType()) {
			case PROGRESS:
				ViewHolder3 p = (ViewHolder3) holder;
				mActiveWorkoutsPresenter.bindProgressViewAtPosition(p, position);
				break;
			case CARD:
				ViewHolder2 c = (ViewHolder2) holder;
				mActiveWorkoutsPresenter.bindFastWorkoutViewAtPosition(c, position);
				break;
			case CATEGORY_NAME:
				ViewHolder1 n = (ViewHolder1) holder;
				mActiveWorkoutsPresenter.bindCategoryNameView(n, position);
				break;
		}
	}

	@Override
	public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
		if (holder instanceof ViewHolder0) {
			EventBus.getDefault().post(new ClearAnimationStatus());
		}
	}

	@Override
	public int getItemCount() {
		return mActiveWorkoutsPresenter.getAllItemCount();

	}

	/**
	 * The caller must pass the pager row's holder, since any other holder fails the cast with
	 * ClassCastException. It replays the pager adapter's onPageSelected for the page stored in
	 * selectedPage.
	 */
	public void runAnimation(final RecyclerView.ViewHolder holder) {
		ViewHolder0 h = (ViewHolder0) holder;
		h.onPageSelected();

	}

	/**
	 * The adapter's own callbacks and ViewHolder2 cards read this field, so they use the new
	 * presenter. ViewHolder0 and ViewHolder4 keep the presenter they were given when created.
	 */
	public void setPresenter(ActiveWorkoutsPresenter mActiveWorkoutsPresenter) {
		this.mActiveWorkoutsPresenter = mActiveWorkoutsPresenter;
	}

	/**
	 * Hosts the programs pager and serves as ProgramsViewPagerAdapter.Listener; its four overrides
	 * expose the pager and the shared list, rebuild the pages, and switch list-wide touch on or
	 * off.
	 */
	static class ViewHolder0 extends RecyclerView.ViewHolder implements ProgramsViewPagerAdapter.Listener {
		@BindView(R.id.active_workouts_vp) SwipeableViewPager mViewPager;
		private ProgramsViewPagerAdapter mViewPagerAdapter;
		/**
		 * When false, itemTouch swallows every touch on the list; it starts true so the list is
		 * usable.
		 */
		private boolean isTouch = true;
		private int selectedPage = 0;
		private ActiveWorkoutsPresenter activeWorkoutsPresenter;
		private FragmentManager fragmentManager;
		RecyclerView mRecyclerView;

		private RecyclerView.OnItemTouchListener itemTouch = new RecyclerView.OnItemTouchListener() {
			@Override
			public boolean onInterceptTouchEvent(final RecyclerView rv, final MotionEvent e) {
				// Returning true claims the gesture for this listener, and because onTouchEvent is
				// empty the events go nowhere, so neither the list nor any row reacts while
				// isTouch is false.
				return !isTouch;
			}

			@Override
			public void onTouchEvent(final RecyclerView rv, final MotionEvent e) {
			}

			@Override
			public void onRequestDisallowInterceptTouchEvent(final boolean disallowIntercept) {
			}
		};

		/**
		 * ButterKnife.bind has to run before mViewPager is used. changeListener and itemTouch are
		 * already set here because field initializers run before the constructor body.
		 */
		ViewHolder0(View itemView, final ActiveWorkoutsPresenter presenter, final FragmentManager fragmentManager, RecyclerView recyclerView) {
			super(itemView);
			this.fragmentManager = fragmentManager;
			this.activeWorkoutsPresenter = presenter;
			ButterKnife.bind(this, itemView);
			this.mRecyclerView = recyclerView;
			mViewPagerAdapter = new ProgramsViewPagerAdapter(fragmentManager, presenter, this);
			// Keeps up to four pages on each side of the current one alive, so pages scrolled past
			// are not rebuilt.
			mViewPager.setOffscreenPageLimit(4);
			mViewPager.setPageTransformer(false, new WorkoutsViewPagerTransformer(mViewPager));
			mViewPager.setAdapter(mViewPagerAdapter);
			presenter.setSwipableViewPagerListener(this);
			mViewPager.addOnPageChangeListener(changeListener);
			// The blocker is added to the whole list rather than this row, so disabling touch also
			// stops the list from scrolling.
			mRecyclerView.addOnItemTouchListener(itemTouch);
		}

		void onPageSelected() {
			mViewPagerAdapter.onPageSelected(selectedPage);
		}

		private ViewPager.OnPageChangeListener changeListener = new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(final int position) {
				selectedPage = position;
				EventBus.getDefault().post(new ClearAnimationStatus());
				mViewPagerAdapter.onPageSelected(position);
			}

			@Override
			public void onPageScrollStateChanged(final int state) {

			}
		};

		@Override
		public SwipeableViewPager getViewPager() {
			return mViewPager;
		}

		@Override
		public RecyclerView getRecycler() {
			return mRecyclerView;
		}

		@Override
		public void recreate() {
			// Remove from the end so removals don't shift the children still to be visited
			for (int i = mViewPager.getChildCount() - 1; i >= 0; i--) {
				mViewPager.removeViewAt(i);
			}
			mViewPagerAdapter.notifyDataSetChanged();
			selectedPage = 0;
		}

		@Override
		public void isEnabledTouch(final boolean isTouch) {
			this.isTouch = isTouch;
		}
	}

	static class ViewHolder1 extends RecyclerView.ViewHolder implements ActiveWorkoutsPresenter.CategoryView {
		@BindView(R.id.tv_category_name) TextView tvCategoryName;
		@BindString(R.string.fast_workouts) String sFastWorkouts;
		@BindString(R.string.your_total_progress) String sYourTotalProgress;
		@BindString(R.string.isolation_workouts) String sIsolationWorkouts;

		ViewHolder1(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}

		@Override
		public void setFastWorkoutsTitle() {
			tvCategoryName.setText(sFastWorkouts);
		}

		@Override
		public void setTotalProgressTitle() {
			((ViewGroup.MarginLayoutParams) tvCategoryName.getLayoutParams()).topMargin = DimensionDependencyUtils.dpToPx(32, itemView.getContext());
			tvCategoryName.setText(sYourTotalProgress);
		}

		@Override
		public void setIsolationWorkoutsTitle() {
			((ViewGroup.MarginLayoutParams) tvCategoryName.getLayoutParams()).topMargin = DimensionDependencyUtils.dpToPx(32, itemView.getContext());
			tvCategoryName.setText(sIsolationWorkouts);
		}
	}

	/**
	 * Unlike the other holders this is an inner class, because its click handling reads the outer
	 * adapter's presenter and fragment manager.
	 */
	public class ViewHolder2 extends RecyclerView.ViewHolder implements ActiveWorkoutsPresenter.FastWorkoutView {
		@BindView(R.id.tv_cards_title) TextView tvTitle;
		@BindView(R.id.tv_cards_subtitle) TextView tvSubtitle;
		@BindView(R.id.tv_cards_image) ImageView ivImage;
		@BindDrawable(R.drawable.daily) Drawable dDaily;
		@BindDrawable(R.drawable.hiit_female) Drawable dHiitFemale;
		@BindDrawable(R.drawable.seven_min_female) Drawable d7MinutesFemale;
		@BindDrawable(R.drawable.hiit_male) Drawable dHiitMale;
		@BindDrawable(R.drawable.seven_min_male) Drawable d7MinutesMale;
		@BindDrawable(R.drawable.test_body_parts) Drawable dBodyParts;

		@BindString(R.string.workout_of_the_day) String sWorkoutOfTheDay;
		@BindString(R.string.new_day_new_workout) String sNewDayNewWorkout;
		@BindString(R.string.hiit) String sHiit;
		@BindString(R.string.quick_powerful_intensive) String sQuickPowerful;
		@BindString(R.string.body_parts_workouts) String sBodyPartsWorkouts;
		@BindString(R.string.one_muscle_lagging_behind) String sOneMuscleLaggingBehind;
		@BindString(R.string.seven_minute_workouts) String s7MinuteWorkouts;
		@BindString(R.string.tight_on_time) String sTightOnTime;

		/**
		 * The row position goes to onFastWorkoutItemClick only when the device is online and the
		 * presenter is not in preview. Being offline and being in preview both fall to the else
		 * branch and show NoInternetDialog. getAdapterPosition can return RecyclerView.NO_POSITION
		 * while a layout is pending.
		 */
		private ClickListener clickListener = new ClickListener(v -> {
			if (AFNetworkManager.INSTANCE.isOnline() && !mActiveWorkoutsPresenter.isPreview()) {
				mActiveWorkoutsPresenter.onFastWorkoutItemClick(getAdapterPosition());
			} else {
				new NoInternetDialog().show(mFragmentManager, null);
			}
		});

		ViewHolder2(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
			// Clipping to the outline rounds the card's corners. The outline is built from the
			// view's current width and height, so the rounding follows size changes.
			itemView.setClipToOutline(true);
			itemView.setOutlineProvider(new ViewOutlineProvider() {
				@Override
				public void getOutline(View view, Outline outline) {
					float cornerRadius = PrimitiveUtilsKt.toDp(16, view.getResources());
					outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), cornerRadius);
				}
			});
		}

		@Override
		public void setHIITTitle() {
			tvTitle.setText(sHiit);
		}

		@Override
		public void setSevenMinutesTitle() {
			tvTitle.setText(s7MinuteWorkouts);
		}

		@Override
		public void setWorkoutOfTheDayTitle() {
			tvTitle.setText(sWorkoutOfTheDay);
		}

		@Override
		public void setHIITSubtitle() {
			tvSubtitle.setText(sQuickPowerful);
		}

		@Override
		public void setSevenMinutesSubtitle() {
			tvSubtitle.setText(sTightOnTime);
		}

		@Override
		public void setWorkoutOfTheDaySubtitle() {
			tvSubtitle.setText(sNewDayNewWorkout);
		}

		@Override
		public void setSevenMinutesImageMale() {
			ivImage.setImageDrawable(d7MinutesMale);
		}

		@Override
		public void setSevenMinutesImageFemale() {
			ivImage.setImageDrawable(d7MinutesFemale);
		}

		@Override
		public void setHiitImageMale() {
			ivImage.setImageDrawable(dHiitMale);
		}

		@Override
		public void setHiitImageFemale() {
			ivImage.setImageDrawable(dHiitFemale);
		}

		@Override
		public void setWorkoutOfTheDayImage() {
			ivImage.setImageDrawable(dDaily);
		}

		@OnClick(R.id.item_active_workouts_cv_root)
		void onCardClick(View v) {
			clickListener.onClick(v);
		}
	}

	/**
	 * Each create method replaces the icon, title and number together, so a recycled tile never
	 * mixes parts of two kinds.
	 */
	static class ViewHolder3 extends RecyclerView.ViewHolder implements ActiveWorkoutsPresenter.ProgressView {
		@BindView(R.id.tv_progress_image) ImageView ivImage;
		@BindView(R.id.tv_progress_title) TextView tvProgressTitle;
		@BindView(R.id.tv_progress_number) TextView tvProgressNumber;
		@BindDrawable(R.drawable.days_active) Drawable dDaysActive;
		@BindDrawable(R.drawable.workouts_female) Drawable dWorkoutsFemale;
		@BindDrawable(R.drawable.stopwatch) Drawable dStopWatch;
		@BindDrawable(R.drawable.fire) Drawable dFire;
		@BindString(R.string.days_active) String sDaysActive;
		@BindString(R.string.workouts) String sWorkouts;
		@BindString(R.string.minutes) String sMinutes;
		@BindString(R.string.calories) String sCalories;

		ViewHolder3(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}

		@Override
		public void createDaysActive(int number) {
			ivImage.setImageDrawable(dDaysActive);
			tvProgressTitle.setText(sDaysActive);
			// String.valueOf is needed because setText(int) would look the number up as a string
			// resource id.
			tvProgressNumber.setText(String.valueOf(number));
		}

		@Override
		public void createWorkouts(int number) {
			ivImage.setImageDrawable(dWorkoutsFemale);
			tvProgressTitle.setText(sWorkouts);
			tvProgressNumber.setText(String.valueOf(number));
		}

		@Override
		public void createMinutes(int number) {
			ivImage.setImageDrawable(dStopWatch);
			tvProgressTitle.setText(sMinutes);
			tvProgressNumber.setText(String.valueOf(number));
		}

		@Override
		public void createCalories(int number) {
			ivImage.setImageDrawable(dFire);
			tvProgressTitle.setText(sCalories);
			tvProgressNumber.setText(String.valueOf(number));
		}
	}

	static class ViewHolder4 extends RecyclerView.ViewHolder {
		@BindView(R.id.active_workouts_vp_body_parts) ViewPager mViewPager;
		private BodyPartsViewPagerAdapter mViewPagerAdapter;

		ViewHolder4(View itemView, ActiveWorkoutsPresenter presenter, FragmentManager fragmentManager) {
			super(itemView);
			ButterKnife.bind(this, itemView);
			mViewPagerAdapter = new BodyPartsViewPagerAdapter(fragmentManager, presenter);

			// With clipping to padding turned off, neighbouring pages show inside the side
			// padding.
			mViewPager.setClipToPadding(false);
			mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
					// The padding changes only while scrolling between pages 1 and 2, sliding from
					// 24/90 dp towards 90/24 with a constant sum of 114. For example, offset 0.5
					// gives padding 33, so left 57 and right 57. The int cast truncates, so offset
					// 0.99 gives 65, which makes left 89 and right 25.
					if (position == 1 && positionOffset > 0) {
						int padding = (int) (positionOffset * 66);
						setViewPagerPadding(24 + padding, 90 - padding);
					}
				}

				@Override
				public void onPageScrollStateChanged(int state) {

				}

				@Override
				public void onPageSelected(int position) {

				}
			});
			// This starting padding equals offset 0 of that slide, and it is set before the
			// adapter so the first layout already uses it.
			setViewPagerPadding(24, 90);
			mViewPager.setPageMargin(DimensionDependencyUtils.dpToPx(8, itemView.getContext()));
			mViewPager.setAdapter(mViewPagerAdapter);
		}

		/**
		 * Takes dp values and converts each side with dpToPx; top and bottom padding stay 0.
		 */
		private void setViewPagerPadding(int left, int right) {
			mViewPager.setPadding(
					DimensionDependencyUtils.dpToPx(left, itemView.getContext()),
					0,
					DimensionDependencyUtils.dpToPx(right, itemView.getContext()),
					0
			);
		}
	}

	/**
	 * Bottom row with no views to bind; its layout is shown as inflated.
	 */
	static class ViewHolder5 extends RecyclerView.ViewHolder {
		ViewHolder5(View itemView) {
			super(itemView);
		}
	}

}
