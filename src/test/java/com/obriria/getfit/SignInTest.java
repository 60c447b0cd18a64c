/*
 * Drives the sign-in manager through one whole session: Google sign-in through the activity-result
 * path a host activity would take, a subscription check for the signed-in user, then sign-out. The
 * manager singleton and the shared-preferences singleton carry the state between the steps, and
 * the stored auth id is the link between them. The subscription check runs while the id stored by
 * the sign-in is still present, and sign-out is checked last.
 */
package com.obriria.getfit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import com.obriria.AFSignInManager;
import com.obriria.db.shared.preferences.AFSharedPreferencesManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import stubs.ValidationServer;

/** Google sign-in stores the user id; the subscription check by that id is refused; sign-out clears it. */
public class SignInTest extends AppTest {
  @Test
  public void googleSignInThenSubscriptionCheckThenSignOut() throws Exception {
    AppCompatActivity host = PaywallTest.host();
    AFSignInManager signIn = AFSignInManager.Companion.getInstance();
    // init is given the same host that signInWithGoogle launches its request from, so the request
    // can be read back from that host's shadow.
    signIn.init(host);
    signIn.signInWithGoogle(host);
    ShadowActivity.IntentForResult request = shadowOf(host).getNextStartedActivityForResult();
    assertEquals(AFSignInManager.RC_SIGN_IN, request.requestCode);
    // Hands the recorded request code and intent back with RESULT_OK, as the system would after a
    // completed chooser.
    signIn.onActivityResult(request.requestCode, Activity.RESULT_OK, request.intent);
    // Sign-in completes asynchronously, so the test polls until the status turns true before
    // asserting.
    await(signIn::getSignInStatus);
    assertTrue(signIn.getSignInStatus());
    assertNotNull(AFSharedPreferencesManager.getInstance().getFirebaseAuthId());

    // Each callback appends a label, so an empty list means no answer yet, and a second call would
    // show up as a second entry.
    List<String> outcome = new ArrayList<>();
    ValidationServer.start(validationPort());
    try {
      signIn.loginUser(() -> {
        outcome.add("subscribed");
        return kotlin.Unit.INSTANCE;
      }, message -> {
        outcome.add("not subscribed");
        return kotlin.Unit.INSTANCE;
      });
      await(() -> !outcome.isEmpty());
    } finally {
      // Stopped in finally so a failed wait does not leave the port taken for later tests.
      ValidationServer.stop();
    }
    assertEquals(List.of("not subscribed"), outcome);

    signIn.signOut();
    assertFalse(signIn.getSignInStatus());
    assertEquals(null, AFSharedPreferencesManager.getInstance().getFirebaseAuthId());
  }
}
