/*
 * Plugs log reading into the ReaderModule lifecycle by passing each callback on to a
 * ReaderRegistry that shares this module's StreamCache.
 */
package io.bidmachine.analytics.internal.logcat

import android.content.Context
import io.bidmachine.analytics.ReaderConfig
import io.bidmachine.analytics.internal.module.ReaderModule

class LogcatModule(
    private val cache: StreamCache,
    private val readers: ReaderRegistry = ReaderRegistry(cache),
) : ReaderModule() {

    private val tag = "alog"

    // =========================================================
    // region Tag
    // =========================================================

    override fun tag() = tag

    // endregion

    override fun onCreate(context: Context) = Unit

    override fun onStop(context: Context) {
        // The base class is stopped first, and the readers are stopped after it.
        super.onStop(context)
        readers.stopAll()
    }

    override fun onStart(context: Context) {
        // The readers start before the base class does, which is the reverse of the order in
        // onStop.
        readers.startAll()
        super.onStart(context)
    }

    override fun onConfigure(config: ReaderModule.Config) {
        super.onConfigure(config)
        // Each configuration replaces the whole set of readers, and any that were running are
        // stopped.
        readers.applyConfig(config)
    }

    override suspend fun readContent(rule: ReaderConfig.Rule): String {
        // Returns the latest timestamp cached for the rule's path as text, not the cached lines.
        return readers.readContent(rule)
    }

    companion object
}
