/*
 * Holder that only keeps the pager row's view and has no binding logic.
 */
package com.obriria.getfit.presentation.ui.holders.profile

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class ActivityPagerViewHolder(view: View) : RecyclerView.ViewHolder(view)
