/*
 * Draws one dashed gray line along the view's left edge or its top edge, depending on which side
 * is longer. The init block sets up a stroke paint and a dash pattern in dp, and onDraw rebuilds a
 * single path from the measured size on each draw.
 */
package com.obriria.getfit.presentation.ui.customviews

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathEffect
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.obriria.getfit.R
import com.obriria.getfit.utils.toDp

class DashedLineView : View {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    private val paint: Paint = Paint()
    private lateinit var path: Path
    private lateinit var effects: PathEffect

    init {
        paint.style = Paint.Style.STROKE
        // The stroke is centred on a line at x or y zero, so half of its width falls outside the
        // view.
        paint.strokeWidth = 200f
        paint.color = ContextCompat.getColor(context, R.color.gray_border)
        path = Path()
        val first = 2f.toDp(context.resources)
        val other = 4f.toDp(context.resources)
        val zero = 0f
        // Intervals alternate on and off, 2dp dash and 4dp gap, and a phase of zero starts the
        // pattern with a dash.
        effects = DashPathEffect(floatArrayOf(first, other, first, other), zero)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        paint.pathEffect = effects
        val zero = 0f
        // The path is reused, so without reset each draw would add another segment.
        path.reset()
        // A taller-than-wide view gets a vertical line; a square or wider one, e.g. 100 by 4 px,
        // gets a line from (0,0) to (100,0).
        if (measuredHeight > measuredWidth) {
            path.moveTo(zero, zero)
            path.lineTo(zero, measuredHeight.toFloat())
            canvas.drawPath(path, paint)
        } else {
            path.moveTo(zero, zero)
            path.lineTo(measuredWidth.toFloat(), zero)
            canvas.drawPath(path, paint)
        }
    }
}
