/*
 * Keeps an ordered set of tags and exposes whether it is empty as a StateFlow.
 */
package app.file

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class TagTracker {
    private val tags = linkedSetOf<String>()

    private val emptyState = MutableStateFlow(true)
    private val emptyFlow = emptyState.asStateFlow()

    fun addTag(tag: String) {
        tags.add(tag)
        // Adding a duplicate or removing an absent tag leaves emptiness unchanged, so nothing is
        // emitted.
        if (emptyState.value != tags.isEmpty()) {
            emptyState.tryEmit(tags.isEmpty())
        }
    }

    fun removeTag(tag: String) {
        tags.remove(tag)
        if (emptyState.value != tags.isEmpty()) {
            emptyState.tryEmit(tags.isEmpty())
        }
    }

    fun isEmpty() = emptyFlow
}
