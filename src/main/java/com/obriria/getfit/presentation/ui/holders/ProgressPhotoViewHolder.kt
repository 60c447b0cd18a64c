/*
 * Shows one progress photo with rounded corners, along with labels for its date and weight. Photos
 * are loaded from a local file through Picasso into a Target, shrunk to a third of their width and
 * height, and kept in an LruCache that all holders share, keyed by file path. A later bind for a
 * cached path skips Picasso and cancels this holder's pending request, so an older load cannot
 * replace the cached image.
 */
package com.obriria.getfit.presentation.ui.holders

import android.graphics.Bitmap
import android.graphics.Outline
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.LruCache
import android.view.View
import android.view.ViewOutlineProvider

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.obriria.getfit.R
import com.obriria.getfit.domain.model.ProgressItem
import com.obriria.getfit.domain.model.WeightUnit
import com.obriria.getfit.utils.toDp
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale

class ProgressPhotoViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * Locale.US keeps the short month name in English on any device.
     */
    private val dateFormat = SimpleDateFormat("dd MMM", Locale.US)

    /**
     * This is read in onBitmapLoaded as the cache key, so the bitmap is stored under the path from
     * the latest bind.
     */
    private lateinit var photoPath: String

    init {
        itemView.findViewById<AppCompatImageView>(R.id.progressPhoto).outlineProvider = object : ViewOutlineProvider() {

            val curveRadius = 16f.toDp(itemView.context.resources)

            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, curveRadius)
            }
        }

        // Without this, the outline above would only shape the shadow, and the image would keep
        // square corners.
        itemView.findViewById<AppCompatImageView>(R.id.progressPhoto).clipToOutline = true
    }

    /**
     * The Target is kept in a field because Picasso holds a Target only by weak reference.
     */
    private val target = object : Target {
        override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
            itemView.findViewById<AppCompatImageView>(R.id.progressPhoto).setImageDrawable(placeHolderDrawable)
        }

        override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {

        }

        override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
            if (bitmap != null) {
                // Integer division on both sides, so 3000×4000 becomes 1000×1333, about a ninth of
                // the pixels.
                val scaledBitmap = Bitmap.createScaledBitmap(bitmap, bitmap.width / 3, bitmap.height / 3, false)
                itemView.findViewById<AppCompatImageView>(R.id.progressPhoto)?.let {
                    it.setImageBitmap(scaledBitmap)
                }
                map.put(photoPath, scaledBitmap)
            }
        }
    }

    fun bind(progressItem: ProgressItem, unit: WeightUnit?) {
        // A null path turns into the empty string and is used as the cache key in the same way as
        // any other path.
        photoPath = progressItem.photoPath ?: ""
        if (map[photoPath] != null) {
            Picasso.get().cancelRequest(target)
            itemView.findViewById<AppCompatImageView>(R.id.progressPhoto).setImageBitmap(map[photoPath])
        } else {
            val uri = Uri.fromFile(File(photoPath))
            Picasso.get()
                .load(uri)
                .placeholder(R.drawable.img_bg_stroke_gray_8)
                .into(target)
        }

        // A missing date formats timestamp 0 instead of throwing.
        val date = dateFormat.format(progressItem.date?.timeInMillis ?: 0L)
        // Only KG shows the kg label; any other unit, and null too, shows lbs.
        val weightValue = when (unit) {
            WeightUnit.KG -> itemView.context.getString(R.string.kg)
            else -> itemView.context.getString(R.string.lbs)
        }

        itemView.findViewById<AppCompatTextView>(R.id.progressDate).text =
            "$date \u2219 ${progressItem.weight} $weightValue"

        itemView.findViewById<AppCompatTextView>(R.id.title).text = date
        itemView.findViewById<AppCompatTextView>(R.id.subtitle).text = "${progressItem.weight} $weightValue"
    }

    companion object {
        /**
         * Shared by all holders and keyed by file path. It holds up to an eighth of the heap; the
         * least recently used photos are dropped first.
         */
        private val map = object : LruCache<String, Bitmap>((Runtime.getRuntime().maxMemory() / 8).toInt()) {
            // Sizes are counted in bytes, so the limit is in bytes too; a 1000×1333 bitmap at 4
            // bytes per pixel uses about 5.3 MB.
            override fun sizeOf(key: String, value: Bitmap) = value.byteCount
        }
    }
}
