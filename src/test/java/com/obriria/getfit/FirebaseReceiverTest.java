/*
 * Sends two ordered broadcasts with the push receive action that differ only in their from extra,
 * and records which ones reach a receiver registered below the app's own. In an ordered broadcast
 * the app's filter sees each push first. Only the second sender's push is expected to arrive, so
 * the first must be aborted there.
 */
package com.obriria.getfit;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The push filter swallows the SDK sender's ordered push and lets the others through. */
public class FirebaseReceiverTest extends AppTest {
  @Test
  public void sdkSenderPushStopsAtTheFilter() {
    Context context = RuntimeEnvironment.getApplication();
    List<String> reached = new ArrayList<>();
    IntentFilter filter = new IntentFilter("com.google.android.c2dm.intent.RECEIVE");
    // A priority below the default of 0 makes this receiver run after the app's receivers, so it
    // sees only what they let pass.
    filter.setPriority(-1);
    context.registerReceiver(new BroadcastReceiver() {
      @Override
      public void onReceive(Context c, Intent intent) {
        reached.add(intent.getStringExtra("from"));
      }
    }, filter);
    for (String from : new String[]{"YOUR_SENDER_ID", "other-sender"}) {
      Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("from", from);
      context.sendOrderedBroadcast(push, null, null, null, Activity.RESULT_OK, null, null);
      idle();
    }
    assertEquals(List.of("other-sender"), reached);
  }
}
