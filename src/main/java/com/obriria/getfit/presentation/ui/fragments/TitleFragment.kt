/*
 * Shows a title from a string resource passed to newInstance, plus a close icon whose click
 * handler is chosen when the view is created.
 */
package com.obriria.getfit.presentation.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.obriria.getfit.R
import kotlin.jvm.JvmStatic

class TitleFragment : Fragment() {

    /**
     * Wraps the lambda given to setOnClickListener. It is only stored, so unlike onClickListener
     * it takes effect at the next onViewCreated and not at once.
     */
    private var closeListener : View.OnClickListener? = null
    var onClickListener : View.OnClickListener? = null
        set(value){
            field = value
            // Rebinds the icon at once when the view exists; otherwise onViewCreated applies it.
            view?.findViewById<ImageView>(R.id.iconCloseRate)?.setOnClickListener(field)
        }

    fun setOnClickListener(callback : () -> Unit){
        closeListener = View.OnClickListener { callback.invoke() }
    }

    companion object {
        private const val TEXT_KEY = "TEXT_KEY"

        @JvmStatic
        fun newInstance(textRes: Int): TitleFragment {
            val fragment = TitleFragment()

            val bundle = Bundle()
            bundle.putInt(TEXT_KEY, textRes)
            fragment.arguments = bundle

            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_title, container, false)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // At view creation the handler is chosen in this order: the lambda from
        // setOnClickListener, then onClickListener, then finishing the host activity. A later
        // assignment to onClickListener still rebinds the icon and replaces whichever handler was
        // chosen here.
        if (closeListener != null) requireView().findViewById<ImageView>(R.id.iconCloseRate).setOnClickListener(closeListener)
        else requireView().findViewById<ImageView>(R.id.iconCloseRate).setOnClickListener(onClickListener ?:
        View.OnClickListener { activity?.finish() })

        // Resource id from the arguments, or 0 when there are none.
        requireView().findViewById<TextView>(R.id.titleView).setText(arguments?.getInt(TEXT_KEY) ?: 0)
    }
}
