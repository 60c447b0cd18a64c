package com.obriria.getfit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obriria.getfit.presentation.ui.activities.MainActivity;
import com.obriria.getfit.presentation.ui.adapters.NotificationAdapter;
import com.obriria.getfit.presentation.ui.fragments.NotificationManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The first Main of the day shows the program's start banner; a tap closes it, and it stays away that day. */
public class MainBannerTest extends PaidMainTest {

  /** The app's banner list, as NotificationManager adds it to the screen's content view. */
  private static RecyclerView banners(MainActivity main) {
    ViewGroup content = main.findViewById(android.R.id.content);
    for (int i = 0; i < content.getChildCount(); i++)
      if (content.getChildAt(i) instanceof RecyclerView
        && ((RecyclerView) content.getChildAt(i)).getAdapter() instanceof NotificationAdapter)
        return (RecyclerView) content.getChildAt(i);
    return null;
  }

  /** Runs the main looper's clock on by ms, letting the worker thread answer meanwhile. */
  private static void pass(int ms) throws InterruptedException {
    for (int i = 0; i < ms / 100; i++) {
      ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
      Thread.sleep(20);
    }
  }

  private static String text(View row, int id) {
    return ((TextView) row.findViewById(id)).getText().toString();
  }

  /**
   * The banner list is one object for the process; an earlier test's looper was dropped halfway through its
   * slide or pause. Start from an empty, idle list, as a new process does.
   */
  @Before
  public void idleBanners() throws Exception {
    Object adapter = field(NotificationManager.class, null, "adapter");
    for (String name : new String[] {"data", "tempData", "isLock", "isHideAnimation", "isAddTime"}) reset(adapter, name);
    Object animator = field(NotificationAdapter.class, adapter, "animator");
    for (String name : new String[] {"isAnimation", "isShowAnimation", "isHideAnimation"}) reset(animator, name);
  }

  private static Object field(Class<?> type, Object owner, String name) throws Exception {
    Field field = type.getDeclaredField(name);
    field.setAccessible(true);
    return field.get(owner);
  }

  private static void reset(Object owner, String name) throws Exception {
    Field field = owner.getClass().getDeclaredField(name);
    field.setAccessible(true);
    if (field.getType() == boolean.class) field.setBoolean(owner, false);
    else ((List<?>) field.get(owner)).clear();
  }

  @Test
  public void startBannerShowsOnceAndClosesOnTap() throws Exception {
    activePersonalProgram();
    MainActivity main = openMain();
    pass(800); // the banner slides in after half a second
    RecyclerView list = banners(main);
    assertNotNull(list);
    assertEquals(View.VISIBLE, list.getVisibility());
    assertEquals(1, list.getAdapter().getItemCount());
    View row = list.findViewHolderForAdapterPosition(0).itemView;
    assertEquals(main.getString(R.string.lets_get_started), text(row, R.id.title));
    assertEquals(main.getString(R.string.check_your_intro_daily_goals), text(row, R.id.subtitle));

    long now = SystemClock.uptimeMillis();
    row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
    pass(400); // the banner slides out and leaves the list
    assertEquals(0, list.getAdapter().getItemCount());

    for (int tab : new int[] {R.id.menu_bnv_activity, R.id.menu_bnv_active_workouts}) {
      Thread.sleep(250); // taps closer than 200 ms apart are dropped
      main.findViewById(tab).performClick();
      idle();
    }
    pass(800); // back on Workouts the same day: no second banner
    assertEquals(0, list.getAdapter().getItemCount());
  }
}
