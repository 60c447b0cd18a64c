/*
 * Converts dp to pixels with the display density, rounded. For example, 10 dp at density 2.75
 * gives 27.5, which rounds to 28.
 */
package com.obriria.getfit.utils;

import android.content.Context;

public class DimensionDependencyUtils {

    public static int dpToPx(int dp, Context context) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
