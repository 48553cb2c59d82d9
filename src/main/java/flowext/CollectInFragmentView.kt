package flowext

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Collects this flow for as long as the fragment's view lives; read it once the view exists.
 */
fun <T> Flow<T>.collectInFragmentView(fragment: Fragment, action: suspend (T) -> Unit) {
    onEach(action).launchIn(fragment.viewLifecycleOwner.lifecycleScope)
}
