package com.moloco.sdk.internal.services.init

import android.content.SharedPreferences

import androidx.annotation.VisibleForTesting

import com.moloco.sdk.InitConfig
import com.moloco.sdk.acm.recorder.MetricsRecorder
import com.moloco.sdk.internal.scheduling.SchedulerProvider

/**
 * Every operation is a suspend function, so callers must run inside a coroutine.
 */
internal interface CacheStore {

    /**
     * Return the cached config, or null if it doesn't exist.
     */
    suspend fun read(
        appKey: CacheKey,
        metricsRecord: MetricsRecorder
    ): InitConfig?

    /**
     * Save the config to cache for future reuse.
     */
    suspend fun write(
        appKey: CacheKey,
        metricsRecord: MetricsRecorder,
        config: InitConfig
    )

    /**
     * Refresh the cached entry for the given key.
     */
    suspend fun refresh(
        appKey: CacheKey,
        metricsRecord: MetricsRecorder
    )

    /**
     * Clear this cache.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.NONE)
    suspend fun clear()

    companion object Factory {
        // Each call builds a new instance rather than returning a shared one.
        fun create(
            sharedPreferences: SharedPreferences
        ): CacheStore {
            // Always a SharedPrefsCacheStore over the given preferences, handed the IO dispatcher
            // from SchedulerProvider.
            return SharedPrefsCacheStore(
                sharedPreferences = sharedPreferences,
                ioCoroutineDispatcher = SchedulerProvider.instance.io
            )
        }
    }
}
