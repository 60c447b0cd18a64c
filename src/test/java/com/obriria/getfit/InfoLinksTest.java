/*
 * Follows the About subscription row from the info screen into MenuHtmlActivity. The started
 * intent is read from the shadow, checked for its target, and then used to build the page, so the
 * title and HTML come from the same extras the app sent.
 */
package com.obriria.getfit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.obriria.getfit.presentation.ui.activities.InfoActivity;
import com.obriria.getfit.presentation.ui.activities.MenuHtmlActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The profile's info screen opens "About subscription" as an in-app page with that title and the page the remote config holds. */
public class InfoLinksTest extends AppTest {
  @Test
  public void aboutSubscriptionOpensInAppPage() {
    InfoActivity info = Robolectric.buildActivity(InfoActivity.class).setup().get();
    info.findViewById(R.id.aboutSubscription).performClick();
    Intent next = shadowOf(info).getNextStartedActivity();
    assertEquals(MenuHtmlActivity.class.getName(), next.getComponent().getClassName());

    MenuHtmlActivity page = Robolectric.buildActivity(MenuHtmlActivity.class, next).setup().get();
    assertEquals("About subscription", ((TextView) page.findViewById(R.id.toolbar_black_title)).getText().toString());
    WebView wv = page.findViewById(R.id.html_wv);
    // Robolectric does not render the web view. Its shadow keeps the last loadDataWithBaseURL
    // call, and the data of that call is searched for the heading.
    assertTrue(shadowOf(wv).getLastLoadDataWithBaseURL().data.contains("<h3>About subscription</h3>"));
  }
}
