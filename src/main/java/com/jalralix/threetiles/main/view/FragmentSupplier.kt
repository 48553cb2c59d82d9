/*
 * Wraps one fixed fragment as a function that returns it.
 */
package com.jalralix.threetiles.main.view

import androidx.fragment.app.Fragment

internal class FragmentSupplier(
    private val fragment: Fragment,
) : () -> Fragment {

    override fun invoke(): Fragment = fragment
}
