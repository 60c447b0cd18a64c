/*
 * Builds the app's shared services once per process in a fixed order: Realm first, then the
 * default and a named Firebase app, then the SDK, notifications and the local user, and last the
 * presenter that starts checking content. Screens reach the preferences, remote config, gender and
 * download calls through this object, and the presenter reports back through showError.
 */
package com.obriria.getfit;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.obriria.AFInitializer;
import com.obriria.data.ScreenProvider;
import com.obriria.getfit.domain.executor.impl.ThreadExecutor;
import com.obriria.getfit.firebase.RemoteConfigManager;
import com.obriria.getfit.presentation.ui.fragments.NotificationManager;
import com.obriria.getfit.storage.ProgramRepositoryImpl;
import com.obriria.getfit.storage.UserRepositoryImpl;
import com.obriria.getfit.storage.VideoRepositoryImpl;
import com.obriria.getfit.storage.VoiceRepositoryImpl;
import com.obriria.getfit.storage.prefs.ETagManager;
import com.obriria.getfit.storage.prefs.SharedPreferencesManager;
import com.obriria.getfit.threading.MainThreadImpl;

import io.realm.Realm;

/**
 * The app's start: sets up the store, Firebase, the SDK and the in-app banners before any screen,
 * and hands content downloads to its ApplicationPresenter.
 */
public class GetFitApplication extends Application implements ApplicationPresenter.View {
  private static final String TAG = "GetFitApplication";
  /** The secondary Firebase app that AFSignInManager looks up. */
  private static final String AF_MANAGER_APP = "AFManager";

  /**
   * Holds whatever was last passed to setCurrentActivity, and stays null until then.
   */
  private Activity mCurrentActivity;
  private SharedPreferencesManager mSharedPreferencesManager;
  private RemoteConfigManager mRemoteConfigManager;
  private ApplicationPresenter mPresenter;

  @Override
  public void onCreate() {
    super.onCreate();
    // Realm has to be set up before UserRepositoryImpl and the other repositories below open a
    // realm.
    Realm.init(this);
    FirebaseOptions options = new FirebaseOptions.Builder()
      .setApplicationId(getPackageName())
      .setProjectId("getfit")
      .setApiKey("firebase-api-key")
      .build();
    // The default app and the named app are built from the same options, so both point at one
    // project.
    FirebaseApp.initializeApp(this, options);
    FirebaseApp.initializeApp(this, options, AF_MANAGER_APP);
    // The SDK is set up here, and its initializer opens its preference store. That has to happen
    // before any code below reads those preferences or the remote config.
    new AFInitializer.Builder(this)
      .initDataManager(R.xml.remote_config_defaults)
      .initStoreManager(BuildConfig.VALIDATION_SERVER_URL, BuildConfig.VALIDATION_API_KEY, BuildConfig.VALIDATION_SECRET)
      .initAnalytics(null, null, null)
      .build();
    NotificationManager.INSTANCE.init(this);

    UserRepositoryImpl userRepository = new UserRepositoryImpl();
    // A user is created only on the first run. Later starts keep the stored user.
    if (!userRepository.isExistUser()) {
      userRepository.initUser();
    }
    mSharedPreferencesManager = new SharedPreferencesManager(this);
    mRemoteConfigManager = new RemoteConfigManager();
    // The presenter gets this application as its view and shares the preferences instance that the
    // getter below hands out.
    mPresenter = new ApplicationPresenterImpl(this, ThreadExecutor.getInstance(), MainThreadImpl.Companion.getInstance(),
      userRepository, new VideoRepositoryImpl(), new VoiceRepositoryImpl(), new ProgramRepositoryImpl(),
      mSharedPreferencesManager, new ETagManager(this));
    // The content check starts with every app launch, before any screen exists.
    mPresenter.checkContent();
  }

  public Activity getCurrentActivity() {
    return mCurrentActivity;
  }

  public void setCurrentActivity(Activity currentActivity) {
    mCurrentActivity = currentActivity;
  }

  public SharedPreferencesManager getSharedPreferencesManager() {
    return mSharedPreferencesManager;
  }

  public RemoteConfigManager getRemoteConfigManager() {
    return mRemoteConfigManager;
  }

  public ScreenProvider.Gender getAFGender() {
    return mPresenter.getGender();
  }

  public void downloadPrograms() {
    mPresenter.downloadPrograms();
  }

  public void downloadOtherPrograms() {
    mPresenter.downloadOtherPrograms();
  }

  /** The presenter reports only debug messages here. */
  @Override
  public void showError(String message) {
    Log.d(TAG, message);
  }
}
