package app.notificationicons

import android.app.Application
import app.file.FileManager
import localnotification.NotificationPrefs
import okhttp3.OkHttpClient
import prefs.Preference
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.functions.Consumer

abstract class BaseIconsDownloader(
    private val httpClient: OkHttpClient,
    private val notificationsPrefs: NotificationPrefs,
    private val fileTool: FileManager,
    private val application: Application) {

    abstract val etagPref: Preference<String>

    abstract val resourceUrl: String
    abstract val zipFileName: String
    abstract val downloadDir: String


    /**
     * Any throwable from the download goes to DownloadErrorLogger and is then dropped by
     * onErrorComplete, so callers only ever see completion, never an error.
     */
    fun update(): Completable {
        return Completable.fromRunnable { downloadIconsIfModified() }
            .doOnError(DownloadErrorLogger)
            .onErrorComplete()
    }

    object DownloadErrorLogger : Consumer<Throwable> {
        override fun accept(it: Throwable) {
            timber.log.Timber.Forest.e(it)
        }

    }
}
