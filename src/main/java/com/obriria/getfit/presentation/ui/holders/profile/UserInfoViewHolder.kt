/*
 * Binds the profile block of a list to the user held in a UserRepository, showing name, age,
 * height and weight and writing edits back. bind must run before the text watcher or
 * onSetVisibilityKeyboard touch userRepository, which stays unset until then. The name field saves
 * each change as it is typed, and the age, height and weight rows open picker dialogs whose
 * callbacks save the value and redraw the rows. Height and weight are each stored as one Double:
 * the whole part holds the larger unit and the fraction holds the smaller one, and setHeight
 * decodes it again. The owner calls onSetVisibilityKeyboard when the keyboard shows or hides, and
 * on hiding it tidies the name and may announce a completed profile.
 */
package com.obriria.getfit.presentation.ui.holders.profile

import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.obriria.getfit.R
import com.obriria.getfit.domain.model.HeightUnit
import com.obriria.getfit.domain.model.User
import com.obriria.getfit.domain.model.WeightUnit
import com.obriria.getfit.domain.repository.UserRepository
import com.obriria.getfit.event.OnCompletedProfile
import com.obriria.getfit.event.OnUpdateMetric
import com.obriria.getfit.presentation.ui.fragments.AgePickerDialogFragment
import com.obriria.getfit.presentation.ui.fragments.HeightPickerDialogFragment
import com.obriria.getfit.presentation.ui.fragments.NotificationManager
import com.obriria.getfit.presentation.ui.fragments.WeightPickerDialogFragment
import com.obriria.getfit.utils.formattingSpaces
import com.obriria.getfit.utils.hideKeyboard
import com.obriria.getfit.utils.showKeyboard

import java.math.BigDecimal
import java.math.RoundingMode
import java.util.concurrent.Executors

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus

class UserInfoViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * Shown in red when there is no name, and used as the marker that the field holds no real
     * name; every name check compares text against it.
     */
    private val namePlaceholder: String = view.context.getString(R.string.enter)
    private lateinit var userRepository: UserRepository
    /**
     * Set only by setName: true when the field showed the placeholder on the last bind, which
     * makes the next edit switch the text to black.
     */
    private var isRedColor: Boolean = true

    /**
     * The left labels do not depend on the user, so they are set once per holder. The name row
     * uses its own label id, while the other three rows share one id inside separate containers.
     */
    init {
        itemView.apply {
            itemName.findViewById<TextView>(R.id.leftTextName).setText(R.string.name)
            itemAge.findViewById<TextView>(R.id.leftText).setText(R.string.age)
            itemHeight.findViewById<TextView>(R.id.leftText).setText(R.string.height)
            itemWeight.findViewById<TextView>(R.id.leftText).setText(R.string.weight)
        }
    }

    fun bind(activity: AppCompatActivity, userRepository: UserRepository) {
        this.userRepository = userRepository
        val user = userRepository.user
        setName(user)
        setAge(user)
        setHeight(user)
        setWeight(user)

        // The same listener sits on the row and on each child, so a touch anywhere in the name row
        // focuses the field. It consumes the event, so the caret is placed by selectedText and not
        // by the EditText's own touch handling.
        itemView.itemName.setOnTouchListener(onTouchEditName)
        itemView.itemName.findViewById<TextView>(R.id.leftTextName)
            .setOnTouchListener(onTouchEditName)
        itemView.itemName.findViewById<AppCompatImageView>(R.id.rightIconName)
            .setOnTouchListener(onTouchEditName)
        itemView.itemName.findViewById<AppCompatEditText>(R.id.editName)
            .setOnTouchListener(onTouchEditName)

        itemView.itemName.findViewById<AppCompatEditText>(R.id.editName)
            .setOnEditorActionListener(object : TextView.OnEditorActionListener {
                override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                    // Only the Done action hides the keyboard and reports the action as handled.
                    // For other actions it returns false and leaves default handling in place.
                    val handled = actionId == EditorInfo.IME_ACTION_DONE
                    if (handled) (v as? EditText)?.let { hideKeyboard(it) }
                    return handled
                }
            })
        itemView.itemName.findViewById<AppCompatEditText>(R.id.editName)
            .addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {}
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int,
                ) {
                    val editText =
                        itemView.itemName.findViewById<AppCompatEditText>(R.id.editName).apply {
                            // Before each change the caret is moved to the end of the text, so
                            // typing always appends.
                            if (selectionEnd != text?.length) setSelection(text?.length ?: 0)
                        }
                    // This recolours the field black before the edit lands, so characters typed
                    // over a red placeholder do not appear red.
                    if (isRedColor)
                        itemView.itemName.findViewById<AppCompatEditText>(R.id.editName)
                            .apply {
                                setTextColor(
                                    ContextCompat.getColor(
                                        editText.context,
                                        android.R.color.black
                                    )
                                )
                            }
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    // The placeholder text is saved as an empty name, so it is never stored as a
                    // real name. The writes run off the main thread, one at a time in typing order.
                    GlobalScope.launch(nameWrites) {
                        userRepository.setName(
                            if (s.toString().formattingSpaces() != namePlaceholder) s.toString()
                                .formattingSpaces() else "")
                    }
                    // The colour follows the raw text, while the saved value is compared after
                    // formattingSpaces, so the two checks can differ on spacing.
                    itemView.itemName.findViewById<AppCompatEditText>(R.id.editName).setTextColor(
                        if (s.toString() != namePlaceholder)
                            ContextCompat.getColor(itemView.context, android.R.color.black)
                        else ContextCompat.getColor(itemView.context, R.color.edit_red_color)
                    )
                }

            })

        // The dialog opens at the current age. Its callback saves the new age and redraws only the
        // age row.
        itemView.itemAge.setOnClickListener {
            val dialog = AgePickerDialogFragment()
            dialog.age = userRepository.user!!.age
            dialog.setListener {
                userRepository.setAge(it)
                setAge(userRepository.user)
            }
            hideKeyboard(it)
            dialog.show(activity.supportFragmentManager, null)
        }

        itemView.itemHeight.setOnClickListener {
            val dialog = HeightPickerDialogFragment().apply {
                this.user = userRepository.user
            }
            dialog.setListener { type, first, second ->
                val unit = when (type) {
                    HeightPickerDialogFragment.Type.FT_IN -> HeightUnit.IN
                    HeightPickerDialogFragment.Type.M_SM -> HeightUnit.CM
                }
                // The second part is stored as two decimal digits after the whole part
                when {
                    type == HeightPickerDialogFragment.Type.FT_IN -> {
                        // Inches become hundredths of a foot. For example, 5 ft 6 in gives
                        // 6/12*100 = 50, stored as 5.50, and 5 ft 1 in gives 8.33, rounded to 8.
                        val ratio = (second / 12.0) * 100
                        var a =
                            "${BigDecimal(ratio).setScale(0, RoundingMode.HALF_UP).toString()}"
                        // A single digit is padded, so 1 inch is stored as 5.08 and not as 5.8,
                        // which would read back as 80 hundredths.
                        if (a.toInt().toString().length == 1) a = "0$a"
                        userRepository.setHeightValues("${first}.$a".toDouble(), unit)
                    }
                    // Centimetres below ten get a leading zero, so 1 m 5 cm is stored as 1.05,
                    // while 1 m 75 cm falls to the next branch as 1.75.
                    type == HeightPickerDialogFragment.Type.M_SM && second.toString().length == 1
                    -> {
                        userRepository.setHeightValues("${first}.0$second".toDouble(), unit)
                    }
                    type == HeightPickerDialogFragment.Type.M_SM -> userRepository.setHeightValues(
                        "${first}.${second}".toDouble(),
                        unit
                    )
                }
                // Both rows are redrawn from a fresh read of the repository, and OnUpdateMetric
                // tells other EventBus subscribers that a metric changed.
                val updatedUser = userRepository.user
                setHeight(updatedUser)
                setWeight(updatedUser)
                EventBus.getDefault().post(OnUpdateMetric())
            }
            hideKeyboard(it)
            dialog.show(activity.supportFragmentManager, null)
        }
        itemView.itemWeight.setOnClickListener {
            val dialog = WeightPickerDialogFragment().apply {
                this.user = userRepository.user
            }
            dialog.setListener { type, rightValue, leftValue ->
                val unit = when (type) {
                    WeightPickerDialogFragment.Type.LBS -> WeightUnit.LB
                    WeightPickerDialogFragment.Type.KG -> WeightUnit.KG
                }
                // The two picker parts are joined as whole.fraction, so 70 and 5 give 70.5.
                userRepository.setWeightValues("${rightValue}.${leftValue}".toDouble(), unit)
                // The dialog's user is replaced with the saved state, which then redraws both
                // rows.
                dialog.user = userRepository.user
                setHeight(dialog.user)
                setWeight(dialog.user)
                EventBus.getDefault().post(OnUpdateMetric())
            }
            hideKeyboard(it)
            dialog.show(activity.supportFragmentManager, null)
        }
    }


    /**
     * This clears the placeholder, moves the caret to the end, opens the keyboard and focuses the
     * name field.
     */
    private val onTouchEditName = object : View.OnTouchListener {
        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            itemView.itemName.findViewById<AppCompatEditText>(R.id.editName).selectedText()
            showKeyboard(itemView.itemName.findViewById(R.id.editName))
            itemView.itemName.findViewById<AppCompatEditText>(R.id.editName).requestFocus()
            return true
        }
    }

    /**
     * This overload takes a string resource, and the one below takes a literal. Both take the
     * colour as a resource id.
     */
    private fun TextView.setValue(idRes: Int, idColor: Int) {
        this.setText(idRes)
        this.setTextColor(ContextCompat.getColor(context, idColor))
    }

    private fun TextView.setValue(value: String, idColor: Int) {
        this.text = value
        this.setTextColor(ContextCompat.getColor(context, idColor))
    }

    /**
     * Like any setText on the field once it is bound, clearing the placeholder fires the text
     * watcher, which saves an empty name.
     */
    private fun EditText.selectedText() {
        if (this.text.toString() == namePlaceholder) {
            this.setText("")
            this.setTextColor(ContextCompat.getColor(this.context, android.R.color.black))
        }
        this.setSelection(this.text.length)
    }

    private fun setName(user: User) {
        // A null name, an empty name and a name equal to the placeholder all show the placeholder
        // in red.
        if (user.name == null || user.name == "" || user.name == namePlaceholder) {
            isRedColor = true
            itemView.itemName.findViewById<AppCompatEditText>(R.id.editName).setValue(
                namePlaceholder,
                R.color.edit_red_color
            )

        } else {
            isRedColor = false
            itemView.itemName.findViewById<AppCompatEditText>(R.id.editName).setValue(
                user.name ?: "",
                android.R.color.black
            )
        }
    }

    /**
     * The age is printed with toString and is always shown in black.
     */
    fun setAge(user: User) {
        itemView.itemAge.findViewById<TextView>(R.id.rightText)
            .setValue(user.age.toString(), android.R.color.black)
    }

    fun setHeight(user: User) {
        val context = itemView.context
        val height = user.tutorialAnswers?.height
        if (height != null) {
            // The fraction is scaled to whole hundredths. For 1.75 this gives about 75, which may
            // fall slightly short due to floating-point subtraction, so HALF_UP rounding restores
            // 75.
            val heightSecondPart = ((height - height.toInt()) * 100).toDouble()
            itemView.itemHeight.findViewById<TextView>(R.id.rightText).setValue(
                when (user.tutorialAnswers?.heightUnit) {
                    HeightUnit.CM ->
                        "${context.getString(
                            R.string.m_c_result,
                            height.toInt(),
                            BigDecimal(heightSecondPart).setScale(0, RoundingMode.HALF_UP).toInt()
                        )}"
                    // Multiplying by 0.12 (12/100) turns hundredths of a foot back into inches, so
                    // 5.50 gives 50*0.12 = 6 and shows 5 ft 6 in.
                    HeightUnit.IN -> {
                        val result =
                            BigDecimal(heightSecondPart * 0.12).setScale(0, RoundingMode.HALF_UP)
                                .toInt()
                        context.getString(
                            R.string.ft_in_result,
                            height.toInt(),
                            result
                        )
                    }
                    else -> ""
                }, android.R.color.black
            )

        } else {
            // With no height yet, the row prompts for a selection in red.
            itemView.itemHeight.findViewById<TextView>(R.id.rightText)
                .setValue(R.string.select, R.color.edit_red_color)
        }
    }

    fun setWeight(user: User) {
        val context = itemView.context
        val weight = user.tutorialAnswers?.weight
        if (weight != null) {
            itemView.itemWeight.findViewById<TextView>(R.id.rightText).setValue(
                when (user.tutorialAnswers?.weightUnit) {
                    // The weight is printed with Double.toString, so 70.5 shows as "70.5" and 70.0
                    // shows as "70.0".
                    WeightUnit.KG -> "${context.getString(R.string.kg_result, weight.toString())}"
                    WeightUnit.LB -> "${context.getString(R.string.lbs_result, weight.toString())}"
                    else -> ""
                }, android.R.color.black
            )
        } else {
            itemView.itemWeight.findViewById<TextView>(R.id.rightText)
                .setValue(R.string.select, R.color.edit_red_color)
        }
    }

    /**
     * Only a hide of the keyboard does anything; a show is ignored.
     */
    val onSetVisibilityKeyboard: (isKeyboardShown: Boolean) -> Unit = {
        if (!it) {
            itemView.itemName.findViewById<AppCompatEditText>(R.id.editName).clearFocus()

            val newName =
                itemView.itemName.findViewById<AppCompatEditText>(R.id.editName).text.toString()
            // Writing the formatted text back fires the text watcher, so the formatted name is
            // also saved.
            itemView.itemName.findViewById<AppCompatEditText>(R.id.editName)
                .setText(newName.formattingSpaces())

            var idColor: Int
            // A name that is empty or equal to the placeholder after formatting is replaced by the
            // red placeholder.
            if (itemView.itemName.findViewById<AppCompatEditText>(R.id.editName).text.toString() != namePlaceholder
                && itemView.itemName.findViewById<AppCompatEditText>(R.id.editName).text.toString() != ""
            ) {
                idColor = android.R.color.black

            } else {
                itemView.itemName.findViewById<AppCompatEditText>(R.id.editName)
                    .setText(namePlaceholder)
                idColor = R.color.edit_red_color
            }
            itemView.itemName.findViewById<AppCompatEditText>(R.id.editName)
                .setTextColor(ContextCompat.getColor(itemView.context, idColor))
            // If both the name and the avatar path are non-empty, the profile is announced as
            // completed. This happens on every hide while both are set, because nothing here
            // records that it was already sent.
            val currentUser = userRepository.user
            if (currentUser!!.name?.length ?: 0 > 0 && currentUser.avatarPhotoPath?.length ?: 0 > 0) {
                EventBus.getDefault().post(OnCompletedProfile())
                NotificationManager.focus(itemView.context)
            }
        }
    }

    companion object {
        /** One thread for all holders, so the name writes land in the order they were typed. */
        private val nameWrites = Executors.newSingleThreadExecutor().asCoroutineDispatcher()
    }
}

// Row containers of the profile item layout
private val View.itemName: FrameLayout get() = findViewById(R.id.itemName)
private val View.itemAge: FrameLayout get() = findViewById(R.id.itemAge)
private val View.itemHeight: FrameLayout get() = findViewById(R.id.itemHeight)
private val View.itemWeight: FrameLayout get() = findViewById(R.id.itemWeight)
