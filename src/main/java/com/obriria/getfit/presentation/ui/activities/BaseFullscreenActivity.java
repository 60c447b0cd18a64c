/*
 * Base activity that keeps its window fullscreen and registers itself with the application as the
 * current activity while in the foreground. onResume sets the fullscreen flag, hides the action
 * bar and stores this activity in GetFitApplication. onPause and onDestroy clear that stored
 * reference. A system UI visibility listener registered in onCreate restores fullscreen when the
 * system bars reappear. Subclasses also get access to the application-wide preferences and
 * remote-config managers, plus helpers that style radio buttons and checkboxes by gender.
 */
package com.obriria.getfit.presentation.ui.activities;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.RadioButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.view.ViewCompat;

import com.obriria.getfit.GetFitApplication;
import com.obriria.getfit.R;
import com.obriria.getfit.domain.model.Gender;
import com.obriria.getfit.domain.repository.UserRepository;
import com.obriria.getfit.firebase.RemoteConfigManager;
import com.obriria.getfit.storage.UserRepositoryImpl;
import com.obriria.getfit.storage.prefs.SharedPreferencesManager;

import java.util.List;

public class BaseFullscreenActivity extends AppCompatActivity
    implements View.OnSystemUiVisibilityChangeListener {

  private boolean isShowingBanner = true;

  private UserRepository userRepository = new UserRepositoryImpl();

  public BaseFullscreenActivity() {
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Registers this activity so onSystemUiVisibilityChange can reapply fullscreen.
    getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(this);
  }

  @Override
  protected void onPause() {
    // Cleared on pause as well as on destroy, so the application points at this activity only
    // between its onResume and onPause.
    clearReferences();
    super.onPause();
  }

  @Override
  protected void onDestroy() {
    clearReferences();
    super.onDestroy();
  }

  @Override
  protected void onResume() {
    super.onResume();

    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);

    // Hides the action bar only when the theme supplies one.
    if (getSupportActionBar() != null) {
      getSupportActionBar().hide();
    }

    ((GetFitApplication) getApplication()).setCurrentActivity(BaseFullscreenActivity.this);
  }

  // Drops the application's reference only if it still points at this activity.
  private void clearReferences() {
    Activity currActivity = ((GetFitApplication) getApplication()).getCurrentActivity();

    // Another activity that registered itself in its own onResume before this one paused or was
    // destroyed is left in place.
    if (currActivity != null && equals(currActivity)) {
      ((GetFitApplication) getApplication()).setCurrentActivity(null);
    }
  }

  public SharedPreferencesManager getSharedPreferencesUtils() {
    return ((GetFitApplication) getApplication()).getSharedPreferencesManager();
  }

  public RemoteConfigManager getRemoteConfigManager() {
    return ((GetFitApplication) getApplication()).getRemoteConfigManager();
  }

  public void setOvalButtonStyle(List<RadioButton> buttons, Gender gender) {
    // Any gender other than MALE or FEMALE, including null, gets the male oval background.
    if (gender == Gender.MALE) {
      for (RadioButton button : buttons) {
        button.setBackgroundResource(R.drawable.btn_bg_oval_man);
      }
    } else if (gender == Gender.FEMALE) {
      for (RadioButton button : buttons) {
        button.setBackgroundResource(R.drawable.btn_bg_oval_woman);
      }
    } else {
      for (RadioButton button : buttons) {
        button.setBackgroundResource(R.drawable.btn_bg_oval_man);
      }
    }
  }

  public void setCheckBoxTintColor(List<AppCompatCheckBox> mCheckboxes, Gender gender) {
    if (gender == Gender.MALE) {
      for (CheckBox checkBox : mCheckboxes) {
        // From API 21 the checkbox's button tint is set directly; on older versions the same
        // colour list is applied to the background through ViewCompat.
        if (Build.VERSION.SDK_INT >= 21) {
          checkBox.setButtonTintList(
              getResources().getColorStateList(R.color.selector_checkbox_man));
        } else {
          ViewCompat.setBackgroundTintList(checkBox,
              getResources().getColorStateList(R.color.selector_checkbox_man));
        }
      }
    } else if (gender == Gender.FEMALE) {
      for (CheckBox checkBox : mCheckboxes) {
        if (Build.VERSION.SDK_INT >= 21) {
          checkBox.setButtonTintList(
              getResources().getColorStateList(R.color.selector_checkbox_woman));
        } else {
          ViewCompat.setBackgroundTintList(checkBox,
              getResources().getColorStateList(R.color.selector_checkbox_woman));
        }
      }
    } else {
      for (CheckBox checkBox : mCheckboxes) {
        if (Build.VERSION.SDK_INT >= 21) {
          checkBox.setButtonTintList(getResources().getColorStateList(R.color.selector_checkbox_man));
        } else {
          ViewCompat.setBackgroundTintList(checkBox,
              getResources().getColorStateList(R.color.selector_checkbox_man));
        }
      }
    }
  }

  @Override
  public void onSystemUiVisibilityChange(int visibility) {
    // A zero result for the SYSTEM_UI_FLAG_FULLSCREEN bit means the status bar is visible again,
    // for example a visibility of 0 after the user swipes it down, so the window flag is set
    // again.
    if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
      getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
          WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
  }

  public void setShowingBanner(boolean showingBanner) {
  }

  public UserRepository getUserRepository() {
    return userRepository;
  }

  public boolean isShowingBanner() {
    return isShowingBanner;
  }
}
