/*
 * Decides when and where dialog fragments appear for the current activity: on the activity's own
 * fragment manager or on the child manager of the fragment in the main container. A call to show
 * builds the options and either shows the dialog at once, when isReadyToShow allows it, or adds a
 * PendingDialog to a queue. The queue is retried by showPendingDialogs whenever the refill status
 * turns inactive, a dialog reports it closed, or the activity resumes. Each shown dialog also
 * places a timed obstacle on the obstacle manager, while cancelAll, close and onDestroy remove
 * queued entries.
 */
package com.jalralix.threetiles.dialogs.manager

import android.annotation.SuppressLint
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import app.dialog.DialogCreator
import app.dialog.DialogOptions
import app.dialog.DialogType
import app.game.ProductBonusManager
import app.obstacle.TimeoutObstacle
import app.obstacles.ObstacleManager
import com.jalralix.threetiles.ads.ActivityDepended
import com.jalralix.threetiles.dialogs.BaseDialogFragment
import java.util.LinkedList
import javax.inject.Inject
import javax.inject.Singleton
import logging.ErrorLogger
import tile.master.connect.matching.game.R

@SuppressLint("CheckResult")
@Singleton
class DialogManager@Inject constructor(
    private val refillStatusHolder: ProductBonusManager,
    private val obstacleManager: ObstacleManager,
) : ActivityDepended() {

    data class PendingDialog(
        val dialog: DialogType,
        val dialogCreator: DialogCreator,
        val options: DialogOptions,
    )

    private val pendingDialogs = LinkedList<PendingDialog>()

    init {
        /**
         * Every false emission of the refill status retries the queue; the subscription returned
         * here is not kept, so nothing in this class disposes it.
         */
        refillStatusHolder.observeIsActive()
            .filter { !it }
            .subscribe {
                showPendingDialogs()
            }
    }

    private val childFragmentManager: FragmentManager?
        get() {
            // Any exception while reaching the container's child manager is turned into null, so
            // callers treat it the same as having no activity.
            return try {
                (activity
                    ?.supportFragmentManager
                    ?.findFragmentById(R.id.fragmentContainer)
                    ?.childFragmentManager)
            } catch (e: Throwable) {
                null
            }
        }


    private fun getFragmentManager(options: DialogOptions): FragmentManager? {
        return if (options.showInFragment) {
            childFragmentManager
        } else {
            (activity?.supportFragmentManager)
        }
    }

    private fun isAnyDialogShown(fragmentManager: FragmentManager): Boolean {
        return fragmentManager.fragments.any { it is BaseDialogFragment<*> }
    }

    /**
     * Gives false with no activity, with an activity below RESUMED when waitResumedActivity is
     * set, or, when waitNoDialogs is set, whenever a BaseDialogFragment is in either manager or
     * the refill status is active.
     */
    private fun isReadyToShow(options: DialogOptions): Boolean {
        val activity = activity ?: return false
        if (options.waitResumedActivity && !activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            return false
        }
        if (options.waitNoDialogs) {
            val fm = activity.supportFragmentManager
            return if (!isAnyDialogShown(fm)) {
                val childFm = childFragmentManager
                // A missing container fragment makes childFm null, which counts as not ready, so a
                // waitNoDialogs dialog is queued rather than shown.
                childFm != null && !isAnyDialogShown(childFm) && !refillStatusHolder.isActive
            } else {
                false
            }
        }
        return true
    }

    private fun showImmediate(
        dialog: DialogType,
        dialogCreator: DialogCreator,
        options: DialogOptions,
    ) {
        val fm = getFragmentManager(options) ?: return

        // Checked again here because a queued dialog may find that a copy with the same tag was
        // shown after it was queued.
        if (options.singleInstance && fm.findFragmentByTag(dialog.tag) != null) {
            return
        }

        if (options.shouldCancelAllDialogs) {
            cancelAll()
        }

        try {
            // Temporary obstacle while the dialog is being posted; removed again if showing fails.
            obstacleManager.addObstacle(
                TimeoutObstacle(
                    "POSTED_DIALOG",
                    5000,
                    obstacleManager
                )
            )

            val dialogClass = dialogCreator.getInstance()

            dialogClass.show(fm, dialog.tag)
        } catch (e: Exception) {
            obstacleManager.removeObstacle("POSTED_DIALOG")
            ErrorLogger.e(e)
        }
    }

    private fun showPendingDialogs() {
        // Loops over a snapshot because entries are removed during the loop, and showImmediate may
        // run cancelAll, which clears the live list.
        for (pendingDialog in pendingDialogs.toList()) {
            // Skips entries that a cancelAll during an earlier showImmediate has already cleared
            // from the live queue.
            if (pendingDialogs.none { it === pendingDialog }) continue
            // A duplicate of another pending single-instance dialog is dropped without showing
            if (pendingDialog.options.singleInstance &&
                pendingDialogs.any { it !== pendingDialog && it.dialog == pendingDialog.dialog }
            ) {
                // With two queued copies A1 and A2 of one single-instance dialog, A1 is dropped
                // here; A2 then has no match left and is shown once it is ready.
                pendingDialogs.removeAll { it === pendingDialog }
            } else if (isReadyToShow(pendingDialog.options)) {
                // Removed before showing, so a cancelAll or a nested drain started by
                // showImmediate does not find this entry again.
                pendingDialogs.removeAll { it === pendingDialog }
                showImmediate(
                    pendingDialog.dialog,
                    pendingDialog.dialogCreator,
                    pendingDialog.options
                )
            }
        }
    }

    fun show(dialogCreator: DialogCreator,
             optionsCreator: (DialogOptions.() -> Unit)? = null) {

        // Starts from default options, then applies the caller's block, if one is given.
        val options = DialogOptions().apply {
            optionsCreator?.invoke(this)
        }

        // Duplicates are looked for by tag in the chosen manager and in the queue;
        // showPendingDialogs compares dialog types instead.
        if (options.singleInstance) {
            val fm = getFragmentManager(options)

            if (fm?.findFragmentByTag(dialogCreator.dialog.tag) != null) {
                return
            }
            if (pendingDialogs.any { it.dialog.tag == dialogCreator.dialog.tag }) {
                return
            }
        }

        if (isReadyToShow(options)) {
            showImmediate(
                dialogCreator.dialog,
                dialogCreator,
                options
            )
        } else {
            pendingDialogs.add(
                PendingDialog(
                    dialogCreator.dialog,
                    dialogCreator,
                    options
                )
            )
        }
    }

    /**
     * Looks for the tag in both managers, whatever showInFragment was used to show it.
     */
    fun isDialogOnScreen(dialog: DialogType): Boolean {
        fun isDialogOnScreen(fm: FragmentManager?): Boolean {
            if (fm == null) return false
            return fm.findFragmentByTag(dialog.tag) != null
        }
        return if (isDialogOnScreen(activity?.supportFragmentManager)) {
            true
        } else if (isDialogOnScreen(
                activity
                    ?.supportFragmentManager
                    ?.findFragmentById(R.id.fragmentContainer)
                    ?.childFragmentManager
            )
        ) {
            true
        } else {
            false
        }
    }

    /**
     * The queue is cleared first, so the drain that follows the closing dialogs cannot show queued
     * entries.
     */
    fun cancelAll() {
        pendingDialogs.clear()

        fun cancelDialogs(fm: FragmentManager) {
            fm.fragments.filterIsInstance<BaseDialogFragment<*>>().forEach {
                // Uses cancel on the inner dialog rather than removing the fragment directly.
                it.dialog?.cancel()
            }
        }

        activity
            ?.supportFragmentManager
            ?.let { cancelDialogs(it) }
        activity
            ?.supportFragmentManager
            ?.findFragmentById(R.id.fragmentContainer)
            ?.childFragmentManager
            ?.let { cancelDialogs(it) }
    }

    fun close(dialog: DialogType) {
        // Drops every queued entry of this type, then closes the shown copy in either manager.
        pendingDialogs.removeAll { it.dialog == dialog }

        fun close(fm: FragmentManager) {
            (fm.findFragmentByTag(dialog.tag) as? BaseDialogFragment<*>)
                ?.closeDialog()
        }

        activity
            ?.supportFragmentManager
            ?.let { close(it) }

        activity
            ?.supportFragmentManager
            ?.findFragmentById(R.id.fragmentContainer)
            ?.childFragmentManager
            ?.let { close(it) }
    }

    fun onDialogClosed() {
        // A dialog that has closed may allow queued dialogs that wait for no other dialog to
        // appear.
        showPendingDialogs()
    }

    override fun onActivityResume() {
        super.onActivityResume()
        showPendingDialogs()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Queued dialogs are dropped so that none is shown later on another activity.
        pendingDialogs.clear()
    }
}
