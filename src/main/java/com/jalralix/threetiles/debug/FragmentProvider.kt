/*
 * Zero-argument function that returns the fragment given at construction on every call.
 */
package com.jalralix.threetiles.debug

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

class FragmentProvider(val fragment: Fragment) : Lambda<Fragment>(0), () -> Fragment {
    public override fun invoke(): Fragment {
        return fragment
    }
}
