/*
 * Binds PlanIsReadyActivity's two views by id and clears them again. The one-argument constructor
 * looks them up in the activity window's decor view. After unbind the stored target is null, so a
 * second unbind throws instead of passing silently.
 */
package com.obriria.getfit.presentation.ui.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obriria.getfit.R;

public class PlanIsReadyActivity_ViewBinding implements Unbinder {
  private PlanIsReadyActivity target;

  public PlanIsReadyActivity_ViewBinding(PlanIsReadyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PlanIsReadyActivity_ViewBinding(PlanIsReadyActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing or the view has
    // another type.
    target.tvPlanTo = Utils.findRequiredViewAsType(source, R.id.activity_plan_is_ready_tv_30_days_plan_to, "field 'tvPlanTo'", TextView.class);
    target.ivGraph = Utils.findRequiredViewAsType(source, R.id.activity_plan_is_ready_iv_graph, "field 'ivGraph'", ImageView.class);
  }

  @Override
  public void unbind() {
    PlanIsReadyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPlanTo = null;
    target.ivGraph = null;
  }
}
