package io.oblatec.internal.displaybanner

import java.util.concurrent.atomic.AtomicReference

/**
 * Interface for managing custom tags.
 *
 * Provides methods to set, retrieve, and clear custom tags used for ad targeting.
 */
public interface CustomTagHolder {
    /**
     * Sets the custom tag for ad targeting.
     *
     * @param tag The custom tag string.
     */
    public fun setCustomTag(tag: String)

    /**
     * Retrieves the custom tag.
     *
     * @return The current custom tag string, or null if not set.
     */
    public fun getCustomTag(): String?

    /**
     * Removes the custom tag.
     */
    public fun clear()

    /**
     * Default implementation of [CustomTagHolder] that stores the custom tag in an [AtomicReference].
     */
    public class CustomTagHolderImpl : CustomTagHolder {
        // The AtomicReference lets set, get and clear run from different threads without locking;
        // null means no tag.
        private val customTagRef: AtomicReference<String?> = AtomicReference(null)

        // An empty string is stored as is and stays distinct from the cleared null state.
        override fun setCustomTag(tag: String) {
            customTagRef.set(tag)
        }

        override fun getCustomTag(): String? = customTagRef.get()

        override fun clear() {
            customTagRef.set(null)
        }
    }
}
