/*
 * Base fragment for a menu section that tracks two conditions, being started and being shown, and
 * tells its view model once when both become true and once when either is lost. onShown and
 * onHidden come from the owner, while onStart and onStop come from the lifecycle; all four feed
 * one check against a combined flag, so repeated calls don't fire twice.
 */
package com.jalralix.threetiles.menu.view

import android.view.View
import androidx.lifecycle.Lifecycle
import app.refill.RefillAction
import com.jalralix.threetiles.core.fragments.BaseFragment
import com.jalralix.threetiles.menu.vm.MenuSectionViewModel
import com.jalralix.threetiles.view.refill.RefillView

abstract class MenuSectionFragment<VM : MenuSectionViewModel>(
    layoutId: Int
) : BaseFragment<VM>(layoutId) {

    private var isShown = false
    private var isStartedAndShown = false

    open fun getRefillTarget(goodType: RefillAction): RefillView.ViewPack? {
        return null
    }

    /**
     * Example: onShown while stopped only records isShown. The later onStart finds both true and
     * fires onStartedAndShown. The next onStop or onHidden then fires onStoppedOrHidden once.
     */
    private fun checkIfStartedAndShown(isStarted: Boolean = lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
        when {
            !isStartedAndShown && isStarted && isShown -> {
                isStartedAndShown = true
                onStartedAndShown()
            }
            isStartedAndShown && (!isStarted || !isShown) -> {
                isStartedAndShown = false
                onStoppedOrHidden()
            }
            else -> {
                // ignore
            }
        }
    }

    open val dim: View? = null

    open fun onStartedAndShown() {
        viewModel.onStartedAndShown()
    }

    open fun onStoppedOrHidden() {
        viewModel.onStoppedOrHidden()
    }

    fun onHidden() {
        if (!isShown) {
            return
        }
        isShown = false
        checkIfStartedAndShown()
    }

    fun onShown() {
        if (isShown) {
            return
        }
        isShown = true
        checkIfStartedAndShown()
    }

    override fun onStart() {
        super.onStart()
        // Passes the flag explicitly instead of reading lifecycle.currentState, as the default
        // argument does.
        checkIfStartedAndShown(true)
    }

    override fun onStop() {
        super.onStop()
        checkIfStartedAndShown(false)
    }

    /**
     * Throws unless the parent fragment is a MenuFragment.
     */
    val menuFragment: MenuFragment
        get() = (requireParentFragment() as? MenuFragment)!!
}
