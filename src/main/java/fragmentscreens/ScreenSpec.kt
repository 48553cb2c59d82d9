package fragmentscreens

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import screens.Screen

/**
 * A screen shown as a fragment. The name is its key and the fragment's tag; clearContainer false
 * adds the fragment over the current one instead of replacing it.
 */
open class ScreenSpec(
    private val name: String? = null,
    val clearContainer: Boolean = true,
    private val fragmentCreator: ScreenFactory<FragmentFactory, Fragment>,
) : Screen {

    override val screenKey: String
        get() = name ?: fragmentCreator::class.java.name

    fun createFragment(factory: FragmentFactory): Fragment = fragmentCreator.create(factory)
}
