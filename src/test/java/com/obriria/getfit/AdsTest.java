package com.obriria.getfit;

import static org.junit.Assert.assertEquals;

import androidx.appcompat.app.AppCompatActivity;

import com.obriria.ads.AFAdsManager;
import com.obriria.ads.interstitial.AFInterstitialStatus;
import com.obriria.db.entity.AFAdsManagerConfiguration;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** J23: an interstitial loads, shows and closes; the next one waits for the configured delay. */
public class AdsTest extends AppTest {
  @Test
  public void interstitialShowsThenWaitsForTheDelay() {
    AppCompatActivity host = PaywallTest.host();
    AFAdsManager ads = AFAdsManager.Companion.getInstance();
    ads.setDefaultAdsConfiguration(new AFAdsManagerConfiguration());
    List<AFInterstitialStatus> seen = new ArrayList<>();
    ads.requestInterstitial(host, "default", seen::add);
    idle();
    ads.requestInterstitial(host, "default", seen::add);
    idle();
    ads.requestInterstitial(host, "default", seen::add);
    assertEquals(List.of(AFInterstitialStatus.NO_LOADED, AFInterstitialStatus.WILL_SHOW, AFInterstitialStatus.OPENED,
      AFInterstitialStatus.CLOSED, AFInterstitialStatus.DELAYED), seen);
  }
}
