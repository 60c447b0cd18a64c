/*
 * Tests of the "Session start" paywall for a female user: an unpaid app opens
 * SubscriptionActivity, whose prices, continue and close buttons are checked, while the paid
 * application class makes the request finish with no screen. Callback results go into `completed`
 * in order. host() builds a themed AppCompatActivity that other tests in this package also use as
 * the activity passed to requests.
 */
package com.obriria.getfit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.obriria.billing.AFStoreManager;
import com.obriria.data.ScreenProvider;
import com.obriria.screens.before.after.SubscriptionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import stubs.Store;

/** The "Session start" paywall with the store's prices; an unpaid buy keeps it, close says no; paid users pass. */
public class PaywallTest extends AppTest {
  /**
   * A new list for each test method, holding callback results in order.
   */
  private final List<Boolean> completed = new ArrayList<>();

  /**
   * The theme is set on the activity before setup() runs onCreate; AppCompat views need an
   * AppCompat theme when they are created.
   */
  static AppCompatActivity host() {
    ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
    controller.get().setTheme(R.style.AppTheme);
    return controller.setup().get();
  }

  /**
   * idle() afterwards lets posted work run before the caller looks for a started intent or a
   * callback result.
   */
  private void requestSessionStart(AppCompatActivity host) {
    AFStoreManager.INSTANCE.requestSubscriptionScreen(host, "Session start", ScreenProvider.Gender.FEMALE,
      AppCompatActivity.class, ok -> {
        completed.add(ok);
        return kotlin.Unit.INSTANCE;
      });
    idle();
  }

  @Test
  public void unpaidUserSeesPricesAndCannotBuyPast() {
    AppCompatActivity host = host();
    requestSessionStart(host);
    Intent started = shadowOf(host).getNextStartedActivity();
    assertEquals(SubscriptionActivity.class.getName(), started.getComponent().getClassName());
    SubscriptionActivity screen = Robolectric.buildActivity(SubscriptionActivity.class, started).setup().get();
    idle();
    TextView yearly = screen.findViewById(R.id.leftCard).findViewById(R.id.subtitle);
    TextView perMonth = screen.findViewById(R.id.leftCard).findViewById(R.id.titleSecond);
    assertEquals("$39.99 billed once a year", yearly.getText().toString());
    // The monthly figure is the yearly price over twelve: 39.99 / 12 = 3.3325, shown as $3.33.
    assertEquals("$3.33 / month", perMonth.getText().toString());

    // Without a paid answer from the store, continue leaves the screen open and the callback is
    // not called.
    screen.findViewById(R.id.continueButton).performClick();
    idle();
    assertFalse(screen.isFinishing());
    assertTrue(completed.isEmpty());

    // Close finishes the screen and reports false once.
    screen.findViewById(R.id.buttonClose).performClick();
    idle();
    assertTrue(screen.isFinishing());
    assertEquals(List.of(false), completed);
  }

  /** Starts the app with the store stand-in answering paid. */
  public static class PaidApp extends GetFitApplication {
    @Override
    public void onCreate() {
      // Set before super.onCreate so that start-up code in the application already sees the paid
      // answer.
      Store.setPaid(true);
      super.onCreate();
    }
  }

  @Test
  @Config(application = PaidApp.class)
  public void subscriberPassesWithoutTheScreen() {
    AppCompatActivity host = host();
    requestSessionStart(host);
    // No screen is started, and the callback reports true at once.
    assertEquals(null, shadowOf(host).getNextStartedActivity());
    assertEquals(List.of(true), completed);
  }
}
