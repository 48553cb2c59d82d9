/*
 * Keeps one LogReader per configured tag, all sharing a single StreamCache. applyConfig must run
 * before startAll or stopAll do anything, and readContent reads from the cache rather than from
 * the readers.
 */
package io.bidmachine.analytics.internal.logcat

import io.bidmachine.analytics.ReaderConfig
import io.bidmachine.analytics.internal.module.ReaderModule
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asCoroutineDispatcher
import java.io.FileNotFoundException
import java.util.concurrent.Executors

class ReaderRegistry(
    private val cache: StreamCache,
    private val factory: LogReader.Factory = DefaultFactory(cache)
) {

    /**
     * This stays null until the first applyConfig, so startAll and stopAll do nothing before then.
     */
    private var readers: MutableMap<String, LogReader>? = null

    fun applyConfig(config: ReaderModule.Config) {
        // Only GeneralRule paths become tags; if a path repeats, it keeps one map entry even
        // though factory.create runs for each copy.
        val tags = config.rules
            .filterIsInstance<ReaderConfig.Rule.GeneralRule>()
            .map { it.path }
        // The previous readers are stopped before the map is replaced, so none of them keep
        // pumping unreferenced.
        stopAll()
        readers = tags
            .associateWith { factory.create() }
            .toMutableMap()
    }


    fun startAll() {
        readers?.forEach { (tag, reader) -> reader.start(tag) }
    }

    fun stopAll() {
        readers?.values?.forEach { it.stop() }
    }

    fun readContent(rule: ReaderConfig.Rule): String {
        // Any other rule type fails with IllegalStateException.
        check(rule is ReaderConfig.Rule.GeneralRule)
        // If no line has been cached for that path yet, this throws FileNotFoundException.
        return cache.lastTimestamp(rule.path) ?: throw FileNotFoundException()
    }

    class DefaultFactory(
        private val cache: StreamCache
    ) : LogReader.Factory {
        /**
         * Each reader gets its own LogBuffer and its own single-thread executor, so reading for
         * one tag never shares a thread with another.
         */
        override fun create(): LogReader {
            return LogReader(
                cache = cache,
                buffer = LogBuffer(),
                scope = CoroutineScope(Executors.newSingleThreadExecutor().asCoroutineDispatcher())
            )
        }
    }
}
