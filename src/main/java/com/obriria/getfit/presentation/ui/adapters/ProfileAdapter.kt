/*
 * Feeds a fixed six-row profile screen to a RecyclerView: a photo row, two title rows, a user-info
 * row, an account row and a footer row. Each position maps to a type code, and each code maps to a
 * layout and a holder. One user repository and one activity-history repository are created per
 * adapter and passed into the holders that need them. The user-info holder's keyboard callback is
 * captured when that row binds, so keyboard events reach it only after row 2 has been bound.
 */
package com.obriria.getfit.presentation.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.obriria.getfit.R
import com.obriria.getfit.presentation.ui.activities.BaseFullscreenActivity
import com.obriria.getfit.presentation.ui.fragments.EditPhotoDialogFragment
import com.obriria.getfit.presentation.ui.holders.AccountViewHolder
import com.obriria.getfit.presentation.ui.holders.profile.FooterViewHolder
import com.obriria.getfit.presentation.ui.holders.profile.PhotoViewHolder
import com.obriria.getfit.presentation.ui.holders.profile.TitleViewHolder
import com.obriria.getfit.presentation.ui.holders.profile.UserInfoViewHolder
import com.obriria.getfit.storage.ActivityHistoryRepositoryImpl
import com.obriria.getfit.storage.UserRepositoryImpl

class ProfileAdapter(
    private val activity: BaseFullscreenActivity,
    private val dialog: EditPhotoDialogFragment
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds the callback taken from the most recently bound UserInfoViewHolder. It stays null
     * until row 2 binds, and until then onSetVisibilityKeyboard does nothing.
     */
    private var onSetVisibilityKeyboard: ((isVisible: Boolean) -> Unit)? = null

    private val userRepository = UserRepositoryImpl()
    private val activityHistoryRepository = ActivityHistoryRepositoryImpl(activity.application)

    /**
     * Codes do not follow declaration order: ACCOUNT is 4 and FOOTER is 3. Lookups therefore go by
     * code through get, never by ordinal.
     */
    enum class Type(val type: Int) {
        PHOTO(0),
        TITLE(1),
        USER_INFO(2),
        ACCOUNT(4),
        FOOTER(3);

        companion object {
            /**
             * Returns null for an unknown code, and onCreateViewHolder turns that null into an
             * exception.
             */
            fun get(type: Int) = values().find { it.type == type }
        }
    }

    /**
     * Position 4 maps to ACCOUNT (code 4) and position 5 maps to FOOTER (code 3). Any position
     * past 5 throws, which matches the item count of 6.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> Type.PHOTO.type
            // Both title rows share one type and one holder class, and bindTitle receives the
            // position to tell them apart.
            1, 3 -> Type.TITLE.type
            2 -> Type.USER_INFO.type
            4 -> Type.ACCOUNT.type
            5 -> Type.FOOTER.type
            else -> throw Exception("not found type")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val type = Type.get(viewType) ?: throw Exception("not found type")
        val inflater = LayoutInflater.from(parent.context)

        // This when is exhaustive over Type, so a new constant needs a layout here and a holder
        // below.
        val layout = when (type) {
            Type.PHOTO -> R.layout.view_profile_photo
            Type.TITLE -> R.layout.view_profile_title
            Type.USER_INFO -> R.layout.view_profile_user_info
            Type.ACCOUNT -> R.layout.view_profile_account
            Type.FOOTER -> R.layout.view_profile_footer
        }

        val view = inflater.inflate(layout, parent, false)

        return when (type) {
            Type.PHOTO -> PhotoViewHolder(
                view,
                activity.supportFragmentManager,
                userRepository,
                activityHistoryRepository,
                dialog
            )
            Type.TITLE -> TitleViewHolder(view)
            Type.USER_INFO -> UserInfoViewHolder(view)
            Type.FOOTER -> FooterViewHolder(view)
            Type.ACCOUNT -> AccountViewHolder(view)
        }
    }

    /**
     * Each row's holder matches exactly one of these casts, so only one bind call runs per
     * position.
     */
    override fun onBindViewHolder(h: RecyclerView.ViewHolder, position: Int) {
        (h as? PhotoViewHolder)?.bindEditor()

        (h as? UserInfoViewHolder)?.let {
            it.bind(activity, userRepository)
            // Overwritten on every rebind, so keyboard events go to the latest user-info holder.
            this.onSetVisibilityKeyboard = it.onSetVisibilityKeyboard
        }
        (h as? FooterViewHolder)?.bind()
        (h as? TitleViewHolder)?.bindTitle(position)
    }

    /**
     * Called from outside to forward keyboard visibility to the user-info row.
     */
    fun onSetVisibilityKeyboard(isVisible: Boolean) {
        onSetVisibilityKeyboard?.invoke(isVisible)
    }

    override fun getItemCount() = 6
}
