/*
 * Shows one Datum, picked from a delegate by index, across four labels and a frame. The start
 * index comes from the arguments set in newInstance. The lateinit delegate must be assigned before
 * the view is created, because onViewCreated calls updateData, which reads it.
 */
package com.obriria.screens.before.after

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.obriria.afbilling.R
import com.obriria.screens.before.after.configuration.Datum
import com.obriria.screens.configuration.set
import kotlin.jvm.JvmStatic
import kotlin.math.abs

class UserRateWorkoutFragment : Fragment() {


    interface DataDelegate {
        fun getData(index: Int): Datum
        fun size(): Int
    }


    lateinit var delegate: DataDelegate


    private var index = 0


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        index = arguments?.getInt(INDEX_KEY, 0) ?: 0
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        return inflater.inflate(R.layout.fragment_user_rate_workout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        updateData(index)
    }

    fun updateData(index: Int) {

        // An empty delegate leaves both the index and the views unchanged.
        if (delegate.size() == 0) return

        // Out-of-range indexes are folded by remainder and then made positive. With size 3, index
        // 4 gives 1 and index -4 gives abs(-1) = 1.
        this.index = abs(index % delegate.size())

        delegate.getData(this.index).apply datum@{

            // Before the view exists only the index is stored, and onViewCreated renders it later.
            view?.apply {

                valueLabel?.apply {
                    findViewById<TextView>(R.id.squareTitle)?.set(this)
                }

                valueTextLabel?.apply {
                    findViewById<TextView>(R.id.squareSubtitle)?.set(this)
                }

                thinDescriptionLabel?.apply {
                    findViewById<TextView>(R.id.firstDescription)?.set(this)
                }


                boldDescriptionLabel?.apply {
                    findViewById<TextView>(R.id.secondDescription)?.set(this)
                }


                findViewById<View>(R.id.frameLayout)?.set(this@datum)

            }

        }
    }

    /**
     * Returns the folded index after any updateData call, or the raw argument value before one.
     */
    fun getDataIndex(): Int {
        return index
    }

    companion object {

        private const val INDEX_KEY = "INDEX_KEY"

        @JvmStatic
        fun newInstance(index: Int) = UserRateWorkoutFragment().apply {
            arguments = Bundle().apply {
                putInt(INDEX_KEY, index)
            }
        }
    }
}
