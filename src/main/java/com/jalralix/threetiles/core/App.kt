/*
 * Sets up each app process: MultiDex is installed and the instance published, then the main
 * process runs the injected initializer while any other process only gets a WebView data directory
 * suffix. One cached main-process check drives both onCreate and the WorkManager configuration,
 * which adds the Hilt worker factory only in the main process.
 */
package com.jalralix.threetiles.core

import android.app.Application
import android.content.Context
import android.os.Build
import android.support.multidex.MultiDex
import android.webkit.WebView
import androidx.hilt.work.HiltWorkerFactory
import androidx.work.Configuration
import app.di.HiltAppBase
import com.safedk.android.internal.DexBridge
import com.safedk.android.utils.Logger
import dagger.Lazy
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject
import moduleinit.AppInitializer
import process.ProcessUtils
import timber.log.Timber

@HiltAndroidApp
class App : HiltAppBase(), Configuration.Provider {
    companion object {
        var instance: App? = null
            private set
    }

    @Inject
    lateinit var appInitializerLazy: Lazy<AppInitializer>

    @Inject
    lateinit var workerFactoryLazy: Lazy<HiltWorkerFactory>

    private val isMainProcessLazy by lazy {
        ProcessUtils.isMainProcess(this)
    }

    // Uses the last non-empty part of the process name as the WebView data directory suffix
    private fun setupSecondaryProcess() {
        // Per-process WebView data directories exist from Android P onward; for example, process
        // "app:remote" gives suffix "remote", while a name with no colon is used whole.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val processName = Application.getProcessName()
            val suffix = processName.split(':').lastOrNull { it.isNotEmpty() } ?: processName
            WebView.setDataDirectorySuffix(suffix)
        }
    }

    override val workManagerConfiguration: Configuration
        get() {
            val configurationBuilder = Configuration.Builder()
                .setDefaultProcessName("tile.master.connect.matching.game")
            // Other processes get no worker factory, so WorkManager uses its default factory
            // there.
            if (isMainProcessLazy) {
                configurationBuilder.setWorkerFactory(workerFactoryLazy.get())
            }
            return configurationBuilder.build()
        }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        Timber.tag("App").d("onTrimMemory: level=$level")
    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        MultiDex.install(this)
    }

    override fun onCreate() {
        Logger.d("SafeDK|SafeDK: App> Lcom/jalralix/threetiles/core/App;->onCreate()V")
        DexBridge.appClassOnCreateBefore(this)
        // Hilt injects the fields during super.onCreate(), so the injected lazies are read only
        // after this call.
        super.onCreate()
        instance = this

        if (!isMainProcessLazy) {
            setupSecondaryProcess()
        } else {
            // dagger.Lazy builds the initializer only on get(), so secondary processes never
            // create it.
            appInitializerLazy.get().initialize()
        }
    }
}
