/*
 * Shows the user's profile photo as a round image in a list row and opens the photo editor dialog
 * when it is tapped. bind draws a cached bitmap or a shrunken placeholder at once. Then, if the
 * user has an avatar path, it has Picasso load that file into target. target caches the bitmap in
 * the shared companion field and redraws the view with a circle transform. bindActivity and
 * bindEditor differ only in whether the edit badge is drawn, a flag that both bind and target
 * read.
 */
package com.obriria.getfit.presentation.ui.holders.profile

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView

import com.obriria.getfit.R
import com.obriria.getfit.domain.repository.ActivityHistoryRepository
import com.obriria.getfit.domain.repository.UserRepository
import com.obriria.getfit.presentation.ui.fragments.EditPhotoDialogFragment
import com.obriria.getfit.presentation.ui.fragments.NotificationManager
import com.obriria.getfit.presentation.ui.listeners.onClick
import com.obriria.getfit.presentation.ui.transforms.CircleTransform
import com.obriria.getfit.event.OnCompletedProfile
import com.obriria.getfit.event.OnUploadProfilePhotoEvent
import com.obriria.getfit.utils.hideKeyboard
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

import java.io.File

import org.greenrobot.eventbus.EventBus

class PhotoViewHolder(private val view: View,
                      private val fragmentManager: FragmentManager,
                      private val userRepository: UserRepository,
                      private val activityHistoryRepository: ActivityHistoryRepository,
                      private val dialog: EditPhotoDialogFragment)
    : RecyclerView.ViewHolder(view) {

    /**
     * File Uri of the current avatar. target's callback reloads from it, so it must be set before
     * any load into target starts.
     */
    private var uri: Uri? = null
    /**
     * Read by bind and by target's callback. When false, the editView background is left as it is.
     */
    private var isShowEditView = true

    companion object {
        /**
         * Shared by every holder in the process, so a photo loaded once is drawn at once on the
         * next bind, before Picasso finishes.
         */
        var photo: Bitmap? = null
            private set

        internal fun savePhoto(bitmap: Bitmap) {
            photo = bitmap
        }
    }

    /**
     * Kept as a field because Picasso holds targets weakly, and a local object could be collected
     * before the load ends.
     */
    private val target = object : Target {
        override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
            val imageView = view.findViewById<FrameLayout>(R.id.roundImage).findViewById<AppCompatImageView>(R.id.profilePhoto)
            imageView.scaleY = 1f
            imageView.scaleX = 1f
            savePhoto(bitmap)
            // Loads uri a second time straight into the image view with the circle transform. The
            // shown picture is round even when this target was fed an untransformed load, as
            // onFinishLoading does.
            Picasso.get()
                    .load(uri)
                    .transform(CircleTransform())
                    .into(view.findViewById<FrameLayout>(R.id.roundImage).findViewById<AppCompatImageView>(R.id.profilePhoto))
            // After a photo arrives the badge is always green, whatever colour bind chose before.
            if (isShowEditView) {
                view.findViewById<FrameLayout>(R.id.editView)
                        .setBackgroundResource(R.drawable.green_semicircle)
                val background = view.findViewById<FrameLayout>(R.id.editView).background
                // Set after setBackgroundResource so the level lands on the newly set drawable.
                background.level = 2500
            }
        }

        override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
        }

        override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
        }

    }

    fun bindActivity() {
        // Cleared before bind so neither bind nor a later target callback draws the edit badge.
        isShowEditView = false
        bind()
        view.findViewById<TextView>(R.id.editPhotoText).visibility = View.GONE
        val imageView = view.findViewById<FrameLayout>(R.id.roundImage).findViewById<AppCompatImageView>(R.id.profilePhoto)
        // Undoes the 0.8 scale bind gives the placeholder, so in this mode even the default
        // picture fills the frame.
        imageView.scaleY = 1f
        imageView.scaleX = 1f
    }

    fun bindEditor() {
        isShowEditView = true
        bind()
    }

    private fun bind() {
        val user = userRepository.user

        val imageView = view.findViewById<FrameLayout>(R.id.roundImage).findViewById<AppCompatImageView>(R.id.profilePhoto)

        val bitmap: Bitmap
        // A cached photo is drawn at full scale. Otherwise the default user icon is drawn at 80
        // percent, so a 200 px frame shows it about 160 px wide, until a real photo arrives.
        if (photo != null) {
            view.findViewById<FrameLayout>(R.id.roundImage).findViewById<AppCompatImageView>(R.id.profilePhoto).scaleY = 1f
            view.findViewById<FrameLayout>(R.id.roundImage).findViewById<AppCompatImageView>(R.id.profilePhoto).scaleX = 1f
            bitmap = photo!!
        } else {
            view.findViewById<FrameLayout>(R.id.roundImage).findViewById<AppCompatImageView>(R.id.profilePhoto).scaleY = 0.8f
            view.findViewById<FrameLayout>(R.id.roundImage).findViewById<AppCompatImageView>(R.id.profilePhoto).scaleX = 0.8f
            // Scale 1 keeps the rasterized icon at full size and only clips it to a circle.
            bitmap = getBitmapFromVectorDrawable(view.context, R.drawable.ic_userpic).getRoundedShape(1.toFloat())
        }
        imageView.setImageBitmap(bitmap)

        if (isShowEditView) {
            // Green when the user already has an avatar path, red when not.
            view.findViewById<FrameLayout>(R.id.editView)
                    .setBackgroundResource(if (user.avatarPhotoPath != null) R.drawable.green_semicircle
                    else R.drawable.red_semicircle)
            val background = view.findViewById<FrameLayout>(R.id.editView).background
            background.level = 2500
        }

        // Only when a path is stored. With none, the placeholder or cached photo stays.
        if (user.avatarPhotoPath != null) {
            uri = Uri.fromFile(File(user.avatarPhotoPath))
            Picasso.get().load(uri)
                    .transform(CircleTransform())
                    .into(target)
        }

        // The listener is set again on every tap, replacing any earlier one, so the dialog reports
        // back to this holder.
        view.findViewById<FrameLayout>(R.id.roundImage).onClick { clickedView ->
            dialog.setListener(object : EditPhotoDialogFragment.Listener {
                override fun getActivity(): AppCompatActivity? = itemView.context as? AppCompatActivity

                override fun onSuccessActivityResult() {

                }

                // Stores the new uri before loading so target's redraw uses it. It then saves the
                // path, uploads it and posts the upload event.
                override fun onFinishLoading(uri: Uri) {
                    this@PhotoViewHolder.uri = uri
                    Picasso.get().load(uri).into(target)
                    userRepository.setAvatarPhotoPath(uri.path)
                    activityHistoryRepository.uploadProfilePhoto(uri.path)
                    EventBus.getDefault().post(OnUploadProfilePhotoEvent())
                    val name = userRepository.user.name
                    // OnCompletedProfile is posted only when both the user name and the new path
                    // are non-empty. A null or empty name skips it and the focus call.
                    if (name != null) {
                        if (name.isNotEmpty()) {
                            if (uri.path != null && (uri.path)!!.isNotEmpty()) {
                                EventBus.getDefault().post(OnCompletedProfile())
                                NotificationManager.focus(clickedView.context)
                            }
                        }
                    }
                }
            })
            hideKeyboard(clickedView)
            dialog.show(fragmentManager, null)
        }
    }

    private fun Bitmap.getRoundedShape(scale: Float): Bitmap {
        // Scale must lie in 0..1. Anything else throws before any bitmap is made.
        if (scale < 0.0 || scale > 1.0) throw Exception("allowable range 0.0 .. 1.0")
        val height = height
        val width = width
        // Example: a 100 x 80 bitmap at scale 0.5 gives a 50 x 40 target and a circle centred at
        // (24.5, 19.5) with radius 20, so the wider side is cropped.
        val scaledWidth = width * scale
        val scaledHeight = height * scale
        val scaledWidthInt = scaledWidth.toInt()
        val scaledHeightInt = scaledHeight.toInt()

        val targetBitmap = Bitmap.createBitmap(scaledWidthInt, scaledHeightInt, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(targetBitmap)
        val path = Path()
        path.addCircle(((scaledWidth - 1) / 2),
                ((scaledHeight - 1) / 2),
                (Math.min(scaledWidth, scaledHeight) / 2),
                Path.Direction.CCW)

        canvas.clipPath(path)
        // The whole source rectangle is squeezed into the scaled one, and the clip leaves only the
        // circle drawn.
        canvas.drawBitmap(this,
                Rect(0, 0, width, height),
                Rect(0, 0, scaledWidthInt, scaledHeightInt),
                null)
        return targetBitmap
    }

    private fun getBitmapFromVectorDrawable(context: Context, drawableId: Int): Bitmap {
        // The resource must resolve, since a null drawable fails at the !! below. The bitmap takes
        // the drawable's intrinsic pixel size.
        val drawable = ContextCompat.getDrawable(context, drawableId)

        val bitmap = Bitmap.createBitmap(drawable!!.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)

        return bitmap
    }

}
