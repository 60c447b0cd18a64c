/*
 * Draws one segment of a weight chart between two consecutive progress items. It draws a dashed
 * goal line across the full width and a solid line from item's weight at the left edge to
 * nextItem's weight at the right edge. Each end also gets a green dot with a white centre.
 * getHeightY turns a weight into y by scaling against max and leaving topMargin free at the top.
 * With the one-argument constructor, item is null, so nothing is drawn.
 */
package com.obriria.getfit.presentation.ui.customviews

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.view.View
import androidx.core.content.ContextCompat
import com.obriria.getfit.R
import com.obriria.getfit.domain.model.ProgressItem
import com.obriria.getfit.utils.toDp
import com.obriria.getfit.utils.toSp

class GraphView (context: Context,
                 private val item: ProgressItem?,
                 private val nextItem: ProgressItem?,
                 private val goal: Int,
                 private val max: Float): View(context) {

    constructor(context: Context): this(context, null, null, 0, 0F)
    /**
     * Both are recomputed from the current size on each access; h leaves out topMargin.
     */
    private val w:Float
        get() =  width.toFloat()

    private val h:Float
        get() =  height-topMargin

    private val greenGoalPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val greenPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val whitePaint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        greenGoalPaint.strokeWidth = 1.5f.toSp(context.resources)
        greenGoalPaint.color = ContextCompat.getColor(context, R.color.turquoise)
        greenGoalPaint.pathEffect = DashPathEffect(floatArrayOf(5f.toDp(context.resources), 2f.toDp(context.resources)),
                2f.toDp(context.resources))

        greenPaint.strokeWidth = 2f.toSp(context.resources)
        greenPaint.color = ContextCompat.getColor(context, R.color.turquoise)

        whitePaint.strokeWidth = 2f.toSp(context.resources)
        whitePaint.color = ContextCompat.getColor(context, android.R.color.white)

        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
    }


    /**
     * These properties are set after the init block, in declaration order, so init must not read
     * them; onDraw runs later and sees them set.
     */
    private val topMargin = 8f.toDp(context.resources)
    private val bigRadius = 4f.toDp(context.resources)
    private val miniRadius = 2f.toDp(context.resources)

    override fun onDraw(canvas: Canvas) {
        val y = getHeightY(goal.toFloat())
        val x = 0f
        if (item != null)
            canvas.drawLine(x, y, w, y, greenGoalPaint)

        if (item != null && nextItem != null)
            // A null weight on either item throws here.
            canvas.drawLine(x, getHeightY(item.weight!!.toFloat()), w, getHeightY(nextItem
                    .weight!!
                    .toFloat()), greenPaint)

        // The default fill style makes a solid 4dp green circle with a 2dp white dot on top;
        // centred on x zero, half of it lies outside the view.
        if (item != null) {
            canvas.drawOval(x-bigRadius, getHeightY(item.weight!!.toFloat())-bigRadius, x+bigRadius,
                    getHeightY(item.weight!!.toFloat())+bigRadius, greenPaint)

            canvas.drawOval(x-miniRadius, getHeightY(item.weight!!.toFloat())-miniRadius, x+miniRadius,
                    getHeightY(item.weight!!.toFloat())+miniRadius, whitePaint)
        }

        if (nextItem != null) {
            canvas.drawOval(w-bigRadius, getHeightY(nextItem.weight!!.toFloat())-bigRadius, w+bigRadius,
                    getHeightY(nextItem.weight!!.toFloat())+bigRadius, greenPaint)

            canvas.drawOval(w-miniRadius, getHeightY(nextItem.weight!!.toFloat())-miniRadius, w+miniRadius,
                    getHeightY(nextItem.weight!!.toFloat())+miniRadius, whitePaint)
        }
    }



    /**
     * Weight 0 gives the bottom edge, and weight equal to max gives topMargin. For example, with
     * height 108 px and topMargin 8 px, h is 100; max 80 and weight 60 give 100 - 75 + 8 = 33.
     */
    private fun getHeightY(weight: Float): Float {
        return h-(h/max*weight)+topMargin
    }
}
