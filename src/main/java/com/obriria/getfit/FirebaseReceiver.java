/*
 * Checks each incoming broadcast's extras and, when the from extra matches the configured sender
 * id, aborts the broadcast so that lower-priority receivers of an ordered broadcast never see it.
 * Broadcasts without extras or without that key pass through untouched.
 */
package com.obriria.getfit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.Set;

public class FirebaseReceiver extends BroadcastReceiver {
  private static final String AF_MANAGER_SENDER_ID = "YOUR_SENDER_ID";

  @Override
  public void onReceive(Context context, Intent intent) {
    Bundle extras = intent.getExtras();
    if (extras != null) {
      Set<String> keys = extras.keySet();
      for (String key : keys) {
        if (key.equals("from")) {
          String sender = (String) intent.getExtras().get("from");
          // Swallow pushes coming from the manager's own sender
          if (sender != null && sender.equals(AF_MANAGER_SENDER_ID)) {
            this.abortBroadcast();
          }
        }
      }
    }
  }
}
