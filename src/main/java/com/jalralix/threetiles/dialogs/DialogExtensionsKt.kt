/*
 * Helpers for finding dialog callbacks and for showing dialog fragments without crashing. Each
 * show helper catches any Throwable from the fragment manager and logs it with Timber. The
 * single-instance variants first look up the tag, so a second dialog with the same tag is not
 * added.
 */
package com.jalralix.threetiles.dialogs

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import timber.log.Timber

/**
 * Searches in order: the parent fragment, then the first started child of the parent, then the
 * activity. Returns null when none of them is a C.
 */
inline fun <reified C> BaseDialogFragment<*>.callbackHolder(): C? =
    parentFragment as? C
        ?: (parentFragment?.childFragmentManager)?.fragments
            ?.firstOrNull { it.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) && it is C } as? C
        ?: activity as? C


fun DialogFragment.showSafe(
    fragmentManager: FragmentManager,
    tag: String
) = showSafe(fragmentManager, tag, false, false)

fun DialogFragment.showSafe(
    fragmentManager: FragmentManager,
    tag: String,
    showNow: Boolean = false,
    checkForExisting: Boolean = false
) {
    // findFragmentByTag sees only fragments already added, not a show whose transaction is still
    // pending.
    if (checkForExisting && fragmentManager.findFragmentByTag(tag) != null) {
        return
    }

    try {
        if (showNow) {
            showNow(fragmentManager, tag)
        } else {
            show(fragmentManager, tag)
        }
    } catch (t: Throwable) {
        Timber.e(t)
    }
}

fun <T: BaseDialogViewModel<Boolean>> FragmentManager.showSingleInstance(
    tag: String,
    fragmentBuilder: () -> BaseDialogFragment<T>
) {
    val dlg = findFragmentByTag(tag)

    if (dlg == null) {
        try {
            fragmentBuilder.invoke().show(this, tag)
        } catch (t: Throwable) {
            Timber.e(t)
        }
    }
}

inline fun <T: Fragment> T.withArguments(putFunc: (Bundle) -> Unit): T =
    apply {
        arguments = Bundle().apply(putFunc)
    }


fun DialogFragment.showSingleInstance(
    fragmentManager: FragmentManager,
    tag: String
) {
    showSafe(
        fragmentManager = fragmentManager,
        tag = tag,
        showNow = false,
        checkForExisting = true
    )
}
