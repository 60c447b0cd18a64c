// Stand-in for the data-binding runtime's androidx.databinding.DataBindingUtil: inflates a layout
// and builds its generated binding through the app's DataBinderMapperImpl (found from the app's
// package) and the mappers it depends on.
package androidx.databinding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public final class DataBindingUtil {
  private static DataBindingComponent defaultComponent;
  private static List<DataBinderMapper> mappers;

  private DataBindingUtil() {}

  /**
   * Always null: this stub has no setDefaultComponent, unlike the library.
   */
  public static DataBindingComponent getDefaultComponent() {
    return defaultComponent;
  }

  public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId,
      ViewGroup parent, boolean attachToParent) {
    return ViewDataBinding.inflateInternal(inflater, layoutId, parent, attachToParent, defaultComponent);
  }

  @SuppressWarnings("unchecked")
  static <T extends ViewDataBinding> T bind(DataBindingComponent component, View root, int layoutId) {
    for (DataBinderMapper mapper : mappers(root.getContext())) {
      ViewDataBinding binding = mapper.getDataBinder(component, root, layoutId);
      if (binding != null) return (T) binding;
    }
    return null;
  }

  /**
   * Loads the app's mapper by reflection and throws if it is absent; the library builds its
   * generated mapper directly.
   */
  private static synchronized List<DataBinderMapper> mappers(Context context) {
    if (mappers == null) {
      List<DataBinderMapper> found = new ArrayList<>();
      try {
        DataBinderMapper app = (DataBinderMapper) Class
            .forName(context.getApplicationContext().getPackageName() + ".DataBinderMapperImpl")
            .getDeclaredConstructor().newInstance();
        found.add(app);
        found.addAll(app.collectDependencies());
      } catch (ReflectiveOperationException e) {
        throw new IllegalStateException("No DataBinderMapperImpl in the app package", e);
      }
      mappers = found;
    }
    return mappers;
  }
}
