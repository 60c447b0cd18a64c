package com.obriria.screens

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * A blank white screen that covers a subscription screen while the app restarts.
 */
class WhiteFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            View(inflater.context).apply {
                setBackgroundColor(Color.WHITE)
                isClickable = true
            }
}
