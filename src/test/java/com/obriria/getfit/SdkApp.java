package com.obriria.getfit;

import android.app.Application;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.obriria.AFInitializer;

import io.realm.Realm;

/** The SDK start of GetFitApplication.onCreate, used until GetFitApplication joins the build. */
public class SdkApp extends Application {
  @Override
  public void onCreate() {
    super.onCreate();
    Realm.init(this);
    FirebaseOptions options = new FirebaseOptions.Builder()
      .setApplicationId(getPackageName()).setProjectId("getfit").setApiKey("firebase-api-key").build();
    FirebaseApp.initializeApp(this, options);
    FirebaseApp.initializeApp(this, options, "AFManager");
    new AFInitializer.Builder(this)
      .initDataManager(R.xml.remote_config_defaults)
      .initStoreManager(BuildConfig.VALIDATION_SERVER_URL, BuildConfig.VALIDATION_API_KEY, BuildConfig.VALIDATION_SECRET)
      .build();
  }
}
