// Stand-in for the data-binding runtime's androidx.databinding.ViewDataBinding: the base of the
// generated bindings. It finds the bound views from their tags and ids, and runs the binding's
// executeBindings on the main thread after a change (or at once through executePendingBindings).
package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class ViewDataBinding {
  private static final Handler MAIN = new Handler(Looper.getMainLooper());
  private final View root;
  private final Runnable rebind = this::executePendingBindings;
  private boolean rebindPosted;

  /** Views of included layouts; the app's one binding includes none. */
  protected static class IncludedLayouts {}

  protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
    this.root = root;
  }

  public View getRoot() {
    return root;
  }

  public abstract void invalidateAll();

  public abstract boolean hasPendingBindings();

  public abstract boolean setVariable(int variableId, Object value);

  protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

  protected abstract void executeBindings();

  public void executePendingBindings() {
    MAIN.removeCallbacks(rebind);
    rebindPosted = false;
    if (hasPendingBindings()) executeBindings();
  }

  protected void requestRebind() {
    if (rebindPosted) return;
    rebindPosted = true;
    MAIN.post(rebind);
  }

  /** No property-change callbacks are registered on the app's bindings, so nobody is told. */
  public void notifyPropertyChanged(int fieldId) {}

  protected void setRootTag(View view) {
    view.setTag(this);
  }

  protected static ViewDataBinding bind(Object bindingComponent, View view, int layoutId) {
    return DataBindingUtil.bind((DataBindingComponent) bindingComponent, view, layoutId);
  }

  protected static <T extends ViewDataBinding> T inflateInternal(LayoutInflater inflater,
      int layoutId, ViewGroup parent, boolean attachToParent, Object bindingComponent) {
    View view = inflater.inflate(layoutId, parent, attachToParent);
    View root = attachToParent ? parent.getChildAt(parent.getChildCount() - 1) : view;
    return DataBindingUtil.bind((DataBindingComponent) bindingComponent, root, layoutId);
  }

  /**
   * Collects the views of a binding: the root (tag "layout/NAME_0") in slot 0, views tagged
   * "binding_N" in slot N and views whose id is in viewsWithIds in the slot mapped to it.
   */
  protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root,
      int numBindings, IncludedLayouts includes, SparseIntArray viewsWithIds) {
    Object[] bindings = new Object[numBindings];
    collect(root, true, bindings, viewsWithIds);
    return bindings;
  }

  private static void collect(View view, boolean isRoot, Object[] bindings, SparseIntArray viewsWithIds) {
    int slot = -1;
    Object tag = view.getTag();
    if (tag instanceof String) {
      String text = (String) tag;
      if (isRoot && text.startsWith("layout/")) {
        slot = Integer.parseInt(text.substring(text.lastIndexOf('_') + 1));
      } else if (text.startsWith("binding_")) {
        slot = Integer.parseInt(text.substring("binding_".length()));
      }
    }
    if (slot < 0 && viewsWithIds != null && view.getId() != View.NO_ID) {
      slot = viewsWithIds.get(view.getId(), -1);
    }
    if (slot >= 0 && slot < bindings.length && bindings[slot] == null) bindings[slot] = view;
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        collect(group.getChildAt(i), false, bindings, viewsWithIds);
      }
    }
  }
}
