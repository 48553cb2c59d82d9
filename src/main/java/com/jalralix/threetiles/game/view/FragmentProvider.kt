/*
 * Returns the same Fragment it was built with on every call.
 */
package com.jalralix.threetiles.game.view

import androidx.fragment.app.Fragment

class FragmentProvider(private val fragment: Fragment) : (() -> Fragment) {
    override fun invoke(): Fragment {
        return fragment
    }
}
