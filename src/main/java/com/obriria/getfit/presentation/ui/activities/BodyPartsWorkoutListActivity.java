/*
 * Screen listing the workouts of one body-part program, backed by
 * BodyPartsWorkoutListPresenterImpl. onCreate reads the program id from the launching intent,
 * builds the presenter with this activity as its view and calls init. The View callbacks set the
 * header's title, description, image and workout count and set up the list. A ZoomingScroller
 * attached to the list reports scroll state; when scrolling goes inactive, list scrolling is
 * turned off and a synthetic tap is dispatched to the list. Choosing a workout opens
 * WorkoutDayActivity for a result, and any non-cancelled result is passed back to this screen's
 * caller before it finishes.
 */
package com.obriria.getfit.presentation.ui.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obriria.getfit.R;
import com.obriria.getfit.domain.executor.impl.ThreadExecutor;
import com.obriria.getfit.presentation.presenters.BodyPartsWorkoutListPresenter;
import com.obriria.getfit.presentation.presenters.impl.BodyPartsWorkoutListPresenterImpl;
import com.obriria.getfit.presentation.ui.adapters.BodyPartWorkoutListAdapter;
import com.obriria.getfit.presentation.ui.customviews.InterceptedRecyclerView;
import com.obriria.getfit.presentation.ui.listeners.ZoomingScroller;
import com.obriria.getfit.storage.ProgramRepositoryImpl;
import com.obriria.getfit.storage.UserRepositoryImpl;
import com.obriria.getfit.threading.MainThreadImpl;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public class BodyPartsWorkoutListActivity extends BaseFullscreenActivity
    implements BodyPartsWorkoutListPresenter.View, ZoomingScroller.ZoomingScrollListener {

  /**
   * Intent extra key for the program id; intent writes it and onCreate reads it back.
   */
  private static final String EXTRA_PROGRAM_ID = "extra_program_id";
  /**
   * Request code that onActivityResult matches to recognise results from the workout day screen.
   */
  private static final int REQUEST_TO_WORKOUT_DAY = 201;

  @BindView(R.id.body_part_workout_list_rv)
  InterceptedRecyclerView mRecyclerView;
  @BindView(R.id.appbar)
  AppBarLayout mAppBarLayout;
  @BindView(R.id.body_part_workout_list_iv_back)
  ImageView ivBack;
  @BindView(R.id.body_part_workout_list_tv_workout_count)
  TextView mWorkoutCount;
  @BindView(R.id.body_part_workout_list_tv_title)
  TextView tvTitle;
  @BindView(R.id.body_part_workout_list_tv_description)
  TextView tvDescription;
  @BindView(R.id.body_part_workout_list_cl_content)
  ConstraintLayout clContent;
  @BindView(R.id.body_part_workout_list_iv)
  ImageView mIvImage;
  @BindView(R.id.collapsing_toolbar)
  CollapsingToolbarLayout mCollapsingToolbarLayout;

  @BindDrawable(R.drawable.female_arms)
  Drawable dArmsFemale;
  @BindDrawable(R.drawable.male_arms)
  Drawable dArmsMale;
  @BindDrawable(R.drawable.female_abs)
  Drawable dAbsFemale;
  @BindDrawable(R.drawable.male_abs)
  Drawable dAbsMale;
  @BindDrawable(R.drawable.male_legs)
  Drawable dLegsMale;
  @BindDrawable(R.drawable.female_butt)
  Drawable dButtFemale;

  @BindString(R.string.body_part_desc_male_arm)
  String sArmMaleDesc;
  @BindString(R.string.body_part_desc_female_arm)
  String sArmFemaleDesc;
  @BindString(R.string.body_part_desc_female_abs)
  String sAbsFemaleDesc;
  @BindString(R.string.body_part_desc_male_abs)
  String sAbsMaleDesc;
  @BindString(R.string.body_part_desc_butt)
  String sButtDesc;

  @BindString(R.string.arms_chest)
  String sArmMaleTitle;
  @BindString(R.string.arms_breast)
  String sArmFemaleTitle;
  @BindString(R.string.abs_core_back)
  String sAbsTitle;
  @BindString(R.string.butt_legs)
  String sButtTitle;

  private GestureDetector mGestureDetector;
  private BodyPartsWorkoutListPresenter mWorkoutListPresenter;
  private ZoomingScroller mZoomingScroller;
  /**
   * True while pushFakeTouches is dispatching its synthetic events; onScrollInactive ignores calls
   * made during that time, so those events cannot set off another synthetic pair.
   */
  private boolean fakeTouchLock;
  /**
   * Program id from the launching intent, or null if the extra is absent; passed both to the
   * presenter and to the workout day screen.
   */
  private String mProgramId;

  /**
   * Builds the intent callers use to start this screen, carrying the program id extra that
   * onCreate expects.
   */
  public static Intent intent(Context context, String programId) {
    Intent intent = new Intent(context, BodyPartsWorkoutListActivity.class);
    intent.putExtra(EXTRA_PROGRAM_ID, programId);
    return intent;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_body_parts_workout_list);
    ButterKnife.bind(this);

    mGestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
      @Override
      public boolean onSingleTapUp(MotionEvent e) {
        return super.onSingleTapUp(e);
      }

      // Forwards only the second event of the scroll to the zooming scroller and consumes it; this
      // relies on initRecycler having created mZoomingScroller.
      @Override
      public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        mZoomingScroller.onTouch(mRecyclerView, e2);
        return true;
      }
    });

    mProgramId = getIntent().getStringExtra(EXTRA_PROGRAM_ID);
    // The presenter is created after ButterKnife.bind so any view callback it makes during init
    // finds the bound views.
    mWorkoutListPresenter =
        new BodyPartsWorkoutListPresenterImpl(ThreadExecutor.getInstance(),
            MainThreadImpl.Companion.getInstance(),
            mProgramId, new ProgramRepositoryImpl(), BodyPartsWorkoutListActivity.this,
            new UserRepositoryImpl());
    mWorkoutListPresenter.init();
  }

  @Override
  protected void onStart() {
    super.onStart();
    // Turns list scrolling back on each time the screen starts, since onScrollInactive leaves it
    // off until onScrollActive runs.
    mRecyclerView.setScrolling(true);
  }

  @Override
  public void initRecycler() {
    // The scroller works on the header content and image and reports scroll state back to this
    // activity through onScrollActive and onScrollInactive.
    mZoomingScroller = new ZoomingScroller(clContent, mIvImage, this,
        BodyPartsWorkoutListActivity.this);
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    mRecyclerView.setLayoutManager(layoutManager);
    mRecyclerView.setAdapter(new BodyPartWorkoutListAdapter(mWorkoutListPresenter));
    // Touches on the list reach the zooming scroller first.
    mRecyclerView.setOnTouchListener(mZoomingScroller);
  }

  @OnClick(R.id.body_part_workout_list_iv_back)
  void onBackClick() {
    onBackPressed();
  }

  @Override
  public void showError(String message) {
  }

  @Override
  public void setArmsMaleDesc() {
    tvDescription.setText(sArmMaleDesc);
  }

  @Override
  public void setArmsFemaleDesc() {
    tvDescription.setText(sArmFemaleDesc);
  }

  @Override
  public void setAbsMaleDesc() {
    tvDescription.setText(sAbsMaleDesc);
  }

  @Override
  public void setAbsFemaleDesc() {
    tvDescription.setText(sAbsFemaleDesc);
  }

  @Override
  public void setButtDesc() {
    tvDescription.setText(sButtDesc);
  }

  @Override
  public void navigateToWorkoutDayScreen(String dayId, String workoutTitle) {
    Intent intent = WorkoutDayActivity.intent(BodyPartsWorkoutListActivity.this, mProgramId, dayId,
        null);
    // Started for a result so onActivityResult can pass the workout day's outcome back up.
    startActivityForResult(intent, REQUEST_TO_WORKOUT_DAY);
  }

  @Override
  public void setArmsMaleImage() {
    mIvImage.setImageDrawable(dArmsMale);
  }

  @Override
  public void setArmsFemaleImage() {
    mIvImage.setImageDrawable(dArmsFemale);
  }

  @Override
  public void setAbsMaleImage() {
    mIvImage.setImageDrawable(dAbsMale);
  }

  @Override
  public void setAbsFemaleImage() {
    mIvImage.setImageDrawable(dAbsFemale);
  }

  @Override
  public void setButtMaleImage() {
    mIvImage.setImageDrawable(dLegsMale);
  }

  @Override
  public void setButtFemaleImage() {
    mIvImage.setImageDrawable(dButtFemale);
  }

  @Override
  public void setWorkoutsCount(int workoutsCount) {
    // Fills the format_workouts string resource with the count; for example, 5 is inserted into
    // that pattern.
    mWorkoutCount.setText(getString(R.string.format_workouts, workoutsCount));
  }

  @Override
  public void setArmsMaleTitle() {
    tvTitle.setText(sArmMaleTitle);
  }

  @Override
  public void setArmsFemaleTitle() {
    tvTitle.setText(sArmFemaleTitle);
  }

  @Override
  public void setAbsTitle() {
    tvTitle.setText(sAbsTitle);
  }

  @Override
  public void setButtTitle() {
    tvTitle.setText(sButtTitle);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Only non-cancelled results from the workout day screen are relayed. For example, RESULT_OK
    // with its data becomes this screen's result and the screen closes, while a back press there
    // leaves this list open.
    if (requestCode == REQUEST_TO_WORKOUT_DAY && resultCode != Activity.RESULT_CANCELED) {
      setResult(resultCode, data);
      finish();
    }
  }

  @Override
  public void onScrollActive() {
    mRecyclerView.setScrolling(true);
  }

  @Override
  public void onScrollInactive(MotionEvent e) {
    // Guards against re-entry: pushFakeTouches sends events to the list, whose touch listener can
    // report inactive again while they are being dispatched.
    if (!fakeTouchLock) {
      fakeTouchLock = true;
      mRecyclerView.setScrolling(false);

      pushFakeTouches(e);
    }
  }

  // Dispatches a synthetic down/up pair at the given event's position to the list.
  private void pushFakeTouches(MotionEvent event) {
    // If both uptimeMillis calls read 1000, the down event has downTime 1000 and eventTime 1100,
    // and the up event has downTime 1200 and eventTime 1500.
    long downTime = SystemClock.uptimeMillis();
    long eventTime = SystemClock.uptimeMillis() + 100;
    MotionEvent motionDownEvent =
        MotionEvent.obtain(downTime, eventTime, MotionEvent.ACTION_DOWN, event.getX(), event.getY(),
            0);
    MotionEvent motionUpEvent =
        MotionEvent.obtain(downTime + 200, eventTime + 400, MotionEvent.ACTION_UP,
            event.getX(),
            event.getY(), 0);
    // Down is dispatched before up, both at the same x and y, so the list receives a complete
    // press and release at the point where scrolling stopped.
    mRecyclerView.dispatchTouchEvent(motionDownEvent);
    mRecyclerView.dispatchTouchEvent(motionUpEvent);
    // obtain draws events from a shared pool, so both are returned with recycle once they have
    // been dispatched.
    motionDownEvent.recycle();
    motionUpEvent.recycle();
    // Releasing the lock here lets the next inactive report push another pair.
    fakeTouchLock = false;
  }
}
