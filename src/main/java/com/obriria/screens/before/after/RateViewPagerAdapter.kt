/*
 * Supplies the pages of the reviews pager and also serves as the source each page reads its review
 * from, by index.
 */
package com.obriria.screens.before.after

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.obriria.screens.before.after.configuration.Datum

/**
 * Pages of the Before/After screen's user reviews, one UserRateWorkoutFragment each.
 */
@Suppress("DEPRECATION")
class RateViewPagerAdapter(fragmentManager: FragmentManager, private val data: List<Datum>?) :
        FragmentStatePagerAdapter(fragmentManager), UserRateWorkoutFragment.DataDelegate {

    /**
     * A null list shows no pages.
     */
    override fun getCount(): Int = data?.size ?: 0

    /**
     * A page gets only its position and fetches its Datum back through this delegate.
     */
    override fun getItem(position: Int): Fragment =
            UserRateWorkoutFragment.newInstance(position).also { it.delegate = this }

    override fun getData(index: Int): Datum = data!![index]

    /**
     * Gives pages the same count the pager uses.
     */
    override fun size(): Int = count
}
