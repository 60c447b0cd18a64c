/*
 * Shows one goal-statistic card from a parcelable Builder. The Builder is filled through chained
 * setters and stored in the arguments by newInstance, then read back in onViewCreated. The card
 * shows background, icon and label resources, the current number, and the next two goals above it.
 * allGoals is lateinit, so setAllGoals must be called before the Builder is parceled.
 */
package com.obriria.getfit.presentation.ui.fragments

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import com.obriria.getfit.R
import com.obriria.getfit.utils.roundFormat
import com.obriria.getfit.utils.spanFormat

class GoalStatisticFragment : Fragment() {

    companion object {
        private const val DATA_KEY = "DATA_KEY"
        @JvmStatic
        fun newInstance(builder: Builder): GoalStatisticFragment {
            val fragment = GoalStatisticFragment()
            val bundle = Bundle()
            bundle.putParcelable(DATA_KEY, builder)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = inflater.inflate(
        R.layout.fragment_goal_statistic,
        container,
        false
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws when the fragment was not created through newInstance or its arguments lack the
        // Builder.
        val builder = arguments?.getParcelable<Builder>(DATA_KEY) ?: throw Exception("not found")
        requireView().findViewById<ConstraintLayout>(R.id.leftView).setBackgroundResource(builder.backgroundRes)
        requireView().findViewById<FrameLayout>(R.id.backgroundView).setBackgroundResource(builder.backgroundRes)
        requireView().findViewById<AppCompatImageView>(R.id.leftIcon).setImageResource(builder.iconRes)
        requireView().findViewById<TextView>(R.id.leftText).setText(builder.textRes)
        // The current number goes through spanFormat, while goals use roundFormat.
        requireView().findViewById<TextView>(R.id.firstNumber).setText(spanFormat(builder.firstNumber))
        // Show the first goal above the current number, then the goal right after it
        var needFirst = true
        // Goals are scanned in list order, not sorted. Example: with allGoals [50, 100, 150, 200]
        // and firstNumber 120, the values 50 and 100 are skipped, 150 fills secondNumber and 200
        // fills thirdNumber. If no goal exceeds firstNumber, neither text is set. If only the last
        // goal does, thirdNumber keeps its layout text.
        builder.allGoals.forEach {
            if (it > builder.firstNumber && needFirst) {
                requireView().findViewById<TextView>(R.id.secondNumber).setText(roundFormat(it))
                needFirst = false
            } else if (!needFirst) {
                requireView().findViewById<TextView>(R.id.thirdNumber).setText(roundFormat(it))
                // This is a non-local return from the inline forEach, so it leaves onViewCreated
                // itself.
                return
            }
        }
    }

    /**
     * Parcel layout is four ints, then the goal count, then the goals. The parcel constructor must
     * read in exactly the order that writeToParcel writes.
     */
    class Builder() : Parcelable {
        var backgroundRes: Int = 0
        var iconRes: Int = 0
        var textRes: Int = 0
        var firstNumber: Int = 0
        lateinit var allGoals: IntArray

        constructor(parcel: Parcel) : this() {
            backgroundRes = parcel.readInt()
            iconRes = parcel.readInt()
            textRes = parcel.readInt()
            firstNumber = parcel.readInt()
            // The array is preallocated from the written count because readIntArray fills an
            // existing array of matching length.
            allGoals = IntArray(parcel.readInt())
            parcel.readIntArray(allGoals)
        }

        fun setBackgroundDrawable(@DrawableRes backgroundRes: Int): Builder {
            this.backgroundRes = backgroundRes
            return this
        }

        fun setIconRes(@DrawableRes iconRes: Int): Builder {
            this.iconRes = iconRes
            return this
        }

        fun setTextRes(@StringRes textRes: Int): Builder {
            this.textRes = textRes
            return this
        }

        fun setFirstNumber(firstNumber: Int): Builder {
            this.firstNumber = firstNumber
            return this
        }

        fun setAllGoals(allGoals: List<Int>): Builder {
            // Copies the list, so later changes to the caller's list do not reach the Builder.
            this.allGoals = allGoals.toIntArray()
            return this
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(backgroundRes)
            parcel.writeInt(iconRes)
            parcel.writeInt(textRes)
            parcel.writeInt(firstNumber)
            parcel.writeInt(allGoals.size)
            parcel.writeIntArray(allGoals)
        }

        override fun describeContents(): Int {
            // Zero means the parcel holds no special objects such as file descriptors.
            return 0
        }

        /**
         * Parcelable requires this CREATOR so getParcelable can rebuild a Builder from the
         * arguments bundle.
         */
        companion object CREATOR : Parcelable.Creator<Builder> {
            override fun createFromParcel(parcel: Parcel): Builder {
                return Builder(parcel)
            }

            override fun newArray(size: Int): Array<Builder?> {
                return arrayOfNulls(size)
            }
        }
    }
}
