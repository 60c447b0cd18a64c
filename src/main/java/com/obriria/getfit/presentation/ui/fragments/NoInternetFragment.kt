/*
 * Shows a no-internet screen whose refresh card forwards its clicks to a listener the host assigns
 * through onRefreshClickListener.
 */
package com.obriria.getfit.presentation.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import com.obriria.getfit.R
import com.obriria.getfit.presentation.ui.listeners.onClick

class NoInternetFragment : Fragment() {
    /**
     * Read on every click, so the host may assign or replace it after the view is created; while
     * it is null, clicks do nothing.
     */
    var onRefreshClickListener: View.OnClickListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return layoutInflater.inflate(R.layout.fragment_no_internet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<CardView>(R.id.refresh)
            .onClick { onRefreshClickListener?.onClick(it) }
    }
}
