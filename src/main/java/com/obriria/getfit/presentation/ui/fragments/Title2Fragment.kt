/*
 * Shows a single title whose string resource id is passed to newInstance and kept in the
 * arguments, so it is still there when the fragment is recreated from saved state.
 */
package com.obriria.getfit.presentation.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.obriria.getfit.R
import kotlin.jvm.JvmStatic

class Title2Fragment : Fragment() {

    companion object {
        private const val TEXT_KEY = "TEXT_KEY"

        @JvmStatic
        fun newInstance(textRes: Int): Title2Fragment {
            val fragment = Title2Fragment()

            val bundle = Bundle()
            bundle.putInt(TEXT_KEY, textRes)
            fragment.arguments = bundle

            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_title_2, container, false)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The id is applied only after the view exists; with no arguments it falls back to 0.
        requireView().findViewById<TextView>(R.id.titleView).setText(arguments?.getInt(TEXT_KEY) ?: 0)
    }
}
