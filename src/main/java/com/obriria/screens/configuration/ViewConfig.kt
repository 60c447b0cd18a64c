package com.obriria.screens.configuration

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.obriria.screens.utils.toDp
import com.squareup.picasso.Picasso

/**
 * How a view of a subscription screen looks, as the screen's JSON gives it. Sizes are in dp, text
 * sizes in sp, colours as #RRGGBB or #AARRGGBB. Labels use the text fields too.
 */
open class ViewConfig {
    var backgroundColor: String? = null
    var borderSize: Float? = null
    var borderColor: String? = null
    var cornerRadius: Float? = null
    var text: String? = null
    var textColor: String? = null
    var textSize: Float? = null
}

/** An image: loaded from url when given, tinted with color when given. */
class ViewImage {
    var url: String? = null
    var color: String? = null
}

/** One colour stop of a gradient; alpha (0..1) replaces the colour's own. */
class ViewGradient {
    var color: String? = null
    var alpha: Float? = null
}

/** A close or info button with its image. */
class ViewButton : ViewConfig() {
    var image: ViewImage? = null
}

/** A discount badge with its label. */
class ViewDiscount : ViewConfig() {
    var valueLabel: ViewConfig? = null
}

fun View.set(config: ViewConfig) = set(config, ViewConfig())

/**
 * Gives the view a background from config, each value falling back to defaults. A view with no
 * background colour, corner or border configured keeps its own background.
 */
fun View.set(config: ViewConfig, defaults: ViewConfig) {
    val backgroundColor = config.backgroundColor ?: defaults.backgroundColor
    val borderSize = config.borderSize ?: defaults.borderSize
    val borderColor = config.borderColor ?: defaults.borderColor
    val cornerRadius = config.cornerRadius ?: defaults.cornerRadius
    if (backgroundColor == null && borderSize == null && cornerRadius == null) return
    background = GradientDrawable().apply {
        setColor(backgroundColor?.let { Color.parseColor(it) } ?: Color.TRANSPARENT)
        cornerRadius?.let { this.cornerRadius = it.toDp(context) }
        if (borderSize != null && borderColor != null) setStroke(borderSize.toDp(context).toInt(), Color.parseColor(borderColor))
    }
}

/**
 * Sets the label's text, colour and size, then its background.
 */
fun TextView.set(config: ViewConfig) {
    config.text?.let { text = it }
    config.textColor?.let { setTextColor(Color.parseColor(it)) }
    config.textSize?.let { setTextSize(TypedValue.COMPLEX_UNIT_SP, it) }
    (this as View).set(config)
}

fun ImageView.set(config: ViewImage) {
    config.color?.let { setColorFilter(Color.parseColor(it)) }
    if (!config.url.isNullOrEmpty()) {
        try {
            Picasso.get().load(config.url).into(this)
        } catch (e: Exception) {
            com.obriria.log.Logger.exception(e)
        }
    }
}
