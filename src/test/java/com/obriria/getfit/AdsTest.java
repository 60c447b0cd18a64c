/*
 * Tests AFAdsManager's interstitial and rewarded flows under its default configuration, collecting
 * every status callback in a list and comparing the whole sequence. Each test gets a host activity
 * and sets the default configuration, then calls idle between requests so that queued main-looper
 * work such as loading, showing and closing runs. The reflection reset before and after each test
 * clears the manager's cached interstitial and rewarded managers, so no manager built in one test
 * is used by the next.
 */
package com.obriria.getfit;

import static org.junit.Assert.assertEquals;

import androidx.appcompat.app.AppCompatActivity;

import com.obriria.ads.AFAdsManager;
import com.obriria.ads.interstitial.AFInterstitialStatus;
import com.obriria.ads.rewarded.AFRewardedStatus;
import com.obriria.db.entity.AFAdsManagerConfiguration;
import com.obriria.db.repository.AdsRepository;
import com.obriria.db.repository.AFRealmDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * An interstitial loads, shows and closes, and the next one waits for the configured delay; interstitials only for
 * enabled actions and at most the per-session count; the rewarded video's statuses.
 */
public class AdsTest extends AppTest {
  private final AFAdsManager ads = AFAdsManager.Companion.getInstance();

  /** The SDK builds each ad manager once per process; each test starts with new ones, as a new session does. */
  @Before
  @After
  public void newSession() throws Exception {
    // These names must match AFAdsManager's declared fields; if a field is renamed,
    // getDeclaredField throws NoSuchFieldException and every test in the class fails.
    for (String name : new String[]{"interstitialManager", "rewardedManager"}) {
      Field manager = AFAdsManager.class.getDeclaredField(name);
      manager.setAccessible(true);
      manager.set(ads, null);
    }
  }

  @Test
  public void interstitialShowsThenWaitsForTheDelay() {
    AppCompatActivity host = PaywallTest.host();
    ads.setDefaultAdsConfiguration(new AFAdsManagerConfiguration());
    List<AFInterstitialStatus> seen = new ArrayList<>();
    ads.requestInterstitial(host, "default", seen::add);
    // The first request finds nothing loaded (NO_LOADED). Idling lets the load finish, so the
    // second request shows and closes the ad (WILL_SHOW, OPENED, CLOSED). The third comes before
    // the delay has passed and gets DELAYED.
    idle();
    ads.requestInterstitial(host, "default", seen::add);
    idle();
    ads.requestInterstitial(host, "default", seen::add);
    assertEquals(List.of(AFInterstitialStatus.NO_LOADED, AFInterstitialStatus.WILL_SHOW, AFInterstitialStatus.OPENED,
      AFInterstitialStatus.CLOSED, AFInterstitialStatus.DELAYED), seen);
  }

  @Test
  public void interstitialStopsAtTheSessionCount() {
    AppCompatActivity host = PaywallTest.host();
    ads.setDefaultAdsConfiguration(new AFAdsManagerConfiguration());
    AdsRepository repository = AFRealmDatabase.getInstance().getAdsRepository();
    List<AFInterstitialStatus> seen = new ArrayList<>();
    ads.requestInterstitial(host, "default", seen::add);
    idle();
    // An action the configuration does not enable; it is expected to report DELAYED and show
    // nothing.
    ads.requestInterstitial(host, "no such action", seen::add);
    // Four rounds with the last-show date reset each time: the first three show, the fourth
    // reports DELAYED. This fixes the per-session limit of the default configuration at three
    // shows.
    for (int i = 0; i < 4; i++) {
      repository.setInterstitialsLastShowDate(0); // the delay since the last show has passed
      ads.requestInterstitial(host, "default", seen::add);
      idle();
    }
    List<AFInterstitialStatus> shown = List.of(AFInterstitialStatus.WILL_SHOW, AFInterstitialStatus.OPENED,
      AFInterstitialStatus.CLOSED);
    List<AFInterstitialStatus> expected = new ArrayList<>(List.of(AFInterstitialStatus.NO_LOADED, AFInterstitialStatus.DELAYED));
    for (int i = 0; i < 3; i++) expected.addAll(shown);
    expected.add(AFInterstitialStatus.DELAYED);
    assertEquals(expected, seen);
  }

  /** With interstitials turned off in the configuration, a request reports DISABLE and no ad is shown. */
  @Test
  public void interstitialDisabledByTheConfiguration() throws Exception {
    AppCompatActivity host = PaywallTest.host();
    ads.setDefaultAdsConfiguration(new AFAdsManagerConfiguration());
    Field enabled = AFAdsManagerConfiguration.class.getDeclaredField("isInterstitialsEnabled");
    enabled.setAccessible(true);
    // The field takes an integer, and 0 turns interstitials off in the configuration object the
    // manager returns.
    enabled.set(ads.getConfiguration(), 0);
    List<AFInterstitialStatus> seen = new ArrayList<>();
    ads.requestInterstitial(host, "default", seen::add);
    idle();
    ads.requestInterstitial(host, "default", seen::add);
    idle();
    // A repeated request is still DISABLE even after idling, and no load or show statuses appear.
    assertEquals(List.of(AFInterstitialStatus.DISABLE, AFInterstitialStatus.DISABLE), seen);
  }

  @Test
  public void rewardedVideoShowsOnceLoadedAndHidesAfterClosing() {
    AppCompatActivity host = PaywallTest.host();
    ads.setDefaultAdsConfiguration(new AFAdsManagerConfiguration());
    List<AFRewardedStatus> seen = new ArrayList<>();
    List<Boolean> visible = new ArrayList<>();
    ads.loadRewardedVideoAd(host, seen::add, visible::add);
    // One idle runs load, show, reward and close in that order, and visibility is reported as true
    // once.
    idle();
    assertEquals(List.of(AFRewardedStatus.SUCCESS_LOADED, AFRewardedStatus.SHOW, AFRewardedStatus.REWARDED,
      AFRewardedStatus.CLOSED), seen);
    assertEquals(List.of(true), visible);
    // Advancing the main looper by 5 s runs the delayed hide, which adds false; until then the
    // list holds only true.
    ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
    assertEquals(List.of(true, false), visible);
  }
}
