/*
 * Has only init; its View takes a GoalType for the title and shows a growing, falling or stable
 * graph.
 */
package com.obriria.getfit.presentation.presenters;

import com.obriria.getfit.domain.model.GoalType;

public interface PlanIsReadyPresenter {

    void init();

    interface View {

        void initTitleView(final GoalType goalType);

        void showGrowingGraph();

        void showFallingGraph();

        void showStableGraph();
    }

}
