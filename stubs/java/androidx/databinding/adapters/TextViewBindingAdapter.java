// Stand-in for the data-binding runtime's TextViewBindingAdapter: the android:text binding.
package androidx.databinding.adapters;

import android.text.TextUtils;
import android.widget.TextView;

public final class TextViewBindingAdapter {
  private TextViewBindingAdapter() {}

  public static void setText(TextView view, CharSequence text) {
    if (!TextUtils.equals(view.getText(), text)) view.setText(text);
  }
}
