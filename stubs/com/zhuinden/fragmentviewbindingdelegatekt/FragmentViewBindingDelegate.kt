// Stand-in for the Zhuinden fragment-viewbinding-delegate-kt library (com.zhuinden.fragmentviewbindingdelegatekt),
// which is not served on Maven Central: the `viewBinding` property delegate the tree's fragments use.
package com.zhuinden.fragmentviewbindingdelegatekt

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Binds [viewBindingFactory] to the fragment's view on first read and keeps the binding until
 * that view is destroyed; the next view gets a new binding.
 */
class FragmentViewBindingDelegate<T : ViewBinding>(
    val fragment: Fragment,
    val viewBindingFactory: (View) -> T
) : ReadOnlyProperty<Fragment, T> {
    private var binding: T? = null

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        binding?.let { return it }
        val view = fragment.requireView()
        val newBinding = viewBindingFactory(view)
        val viewLifecycle = fragment.viewLifecycleOwner.lifecycle
        if (viewLifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED)) {
            binding = newBinding
            viewLifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    owner.lifecycle.removeObserver(this)
                    binding = null
                }
            })
        }
        return newBinding
    }
}

fun <T : ViewBinding> Fragment.viewBinding(viewBindingFactory: (View) -> T): FragmentViewBindingDelegate<T> =
    FragmentViewBindingDelegate(this, viewBindingFactory)
