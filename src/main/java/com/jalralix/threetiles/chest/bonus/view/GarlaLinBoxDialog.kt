/*
 * Hilt-injected chest bonus dialog that takes its colors and Lottie animations from the view
 * model's chest type and reports opening and closing to a host callback. The base dialog calls
 * afterAnimation when the enter or exit animation ends, and that notifies whichever
 * CallbackProvider the callback getter finds at that moment. Silver and Gold have their own colors
 * and animations, and every other chest type shares a third set.
 */
package com.jalralix.threetiles.chest.bonus.view

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import app.chest.data.ChestType
import com.jalralix.threetiles.chest.bonus.vm.GarlaLinBoxViewModel
import com.jalralix.threetiles.dialogs.BaseDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import tile.master.connect.matching.game.R

@AndroidEntryPoint
class GarlaLinBoxDialog : Hilt_GarlaLinBoxDialog<GarlaLinBoxViewModel>(GarlaLinBoxViewModel::class) {

    interface CallbackProvider {
        fun garlaLinBoxCallbacks(): Callback
    }

    /**
     * Hosts implement this, and onDialogDismissed has an empty default so only the open and close
     * hooks must be written.
     */
    interface Callback: BaseDialogFragment.DialogCallback {
        fun onDialogOpened()
        fun onDialogClosed()
        override fun onDialogDismissed() {}
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Calls onDialogOpened after the enter animation and onDialogClosed after the exit one; if no
     * provider is found, both calls are skipped.
     */
    override fun afterAnimation(enter: Boolean) {
        super.afterAnimation(enter)
        if (enter) {
            callback?.onDialogOpened()
        }
        if (!enter) {
            callback?.onDialogClosed()
        }
    }

    /**
     * The main and label colors both follow the chest type, so a new type falls back to the third
     * pair in each when block.
     */
    override val background: Background get() {
        val mainColors = when (viewModel.chestType) {
            ChestType.Silver -> R.color.dark_jungle_green
            ChestType.Gold -> R.color.bistre
            else -> R.color.dark_jungle_green2
        }

        val labelsColor = when (viewModel.chestType) {
            ChestType.Silver -> R.color.rifle_green
            ChestType.Gold -> R.color.taupe3
            else -> R.color.purple_taupe
        }

        return Background(mainColors, labelsColor = labelsColor)
    }

    override val lottieBoxCycle: String get() =
        when (viewModel.chestType) {
            ChestType.Silver -> "lottie/chest/silver_chest_cycle.json"
            ChestType.Gold -> "lottie/chest/gold_chest_cycle.json"
            else -> "lottie/chest/violet_chest_cycle.json"
        }

    /**
     * Other chest types fall back to the violet animations, as in lottieBoxCycle.
     */
    override val lottieBoxOpen: String get() =
        when (viewModel.chestType) {
            ChestType.Silver -> "lottie/chest/silver_chest_open.json"
            ChestType.Gold -> "lottie/chest/gold_chest_open.json"
            else -> "lottie/chest/violet_chest_open.json"
        }

    /**
     * This is a getter, so the host is looked up again on every read rather than cached.
     */
    override val callback: Callback? get() {
        // Parent fragment first, then a started child of the parent, then the activity
        val parent = parentFragment
        val provider = parent as? CallbackProvider
            ?: parent?.childFragmentManager?.fragments?.firstOrNull {
                it.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) && it is CallbackProvider
            } as? CallbackProvider
            ?: activity as? CallbackProvider
        return provider?.garlaLinBoxCallbacks()
    }


    companion object {

        const val TAG = "GarlaLinBoxDialog"

        /**
         * GarlaLinBoxViewModel reads these from saved state: the chest type as a ChestType ordinal
         * and the level as an Int.
         */
        const val ARG_CHEST_TYPE = "ARG_CHEST_TYPE"
        const val ARG_LEVEL_NUMBER = "ARG_LEVEL_NUMBER"
    }
}
