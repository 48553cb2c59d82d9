package com.jalralix.threetiles.wheel.robbery.loose

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle

// Provider lookup order: parent fragment, its started child fragments, then the activity.
internal inline fun <reified T> Fragment.findCallback(): T? =
    parentFragment as? T
        ?: parentFragment?.childFragmentManager?.fragments?.firstOrNull {
            it.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) && it is T
        } as? T
        ?: activity as? T
