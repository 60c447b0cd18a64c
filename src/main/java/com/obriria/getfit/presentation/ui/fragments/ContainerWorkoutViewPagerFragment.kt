/*
 * Hosts one child fragment in its content container and swaps it in whenever childFragment is set
 * or the view is created. Swaps happen only while the fragment is started. Otherwise the
 * replacement is kept as a Runnable and run when onStart sets isShow to true.
 */
package com.obriria.getfit.presentation.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.obriria.getfit.R
import com.obriria.getfit.presentation.presenters.CardConfigurator

class ContainerWorkoutViewPagerFragment : Fragment(), CardConfigurator {

    /**
     * Assigning a child triggers a replace right away, or defers it when the fragment is not
     * shown.
     */
    var childFragment: Fragment? = null
        set(value) {
            field = value
            replaceFragment()
        }

    /**
     * Runs a pending replacement once, on the change to shown, then clears it.
     */
    private var isShow: Boolean = false
        set(value) {
            field = value
            if (this.lazyRun != null && isShow) {
                lazyRun?.run()
                lazyRun = null
            }
        }

    /**
     * Holds at most one pending replacement, so a later child set while hidden overwrites an
     * earlier one.
     */
    private var lazyRun: Runnable? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_container, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        replaceFragment()
    }

    /**
     * Requires the current child to implement CardConfigurator.
     */
    override fun setDefaultState() {
        (childFragment as CardConfigurator).setDefaultState()
    }

    /**
     * Trace: when the view is created, isShow is still false, so the replace is deferred. onStart
     * then sets isShow and commits it.
     */
    private fun replaceFragment() {
        val childFragment = childFragment
        when {
            // Also needs isAdded. A child set while shown but not yet attached is committed by the
            // call in onViewCreated.
            isAdded && childFragment != null && isShow -> {
                childFragmentManager.beginTransaction().replace(R.id.content, childFragment)
                    .commit()
            }
            !isShow && childFragment != null -> {
                // Deferred until the fragment is shown again
                lazyRun = Runnable {
                    childFragmentManager.beginTransaction().replace(R.id.content, childFragment)
                        .commit()
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        isShow = true
    }

    override fun onStop() {
        super.onStop()
        isShow = false
    }

}
