package app.notificationicons

import android.app.Application
import app.file.FileManager
import localnotification.NotificationPrefs
import okhttp3.OkHttpClient
import okhttp3.Request
import com.f2prateek.rx.preferences2.Preference
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.functions.Consumer
import java.io.File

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

    /**
     * Downloads the icon pack when the server's ETag differs from the stored one; a 304 leaves the
     * icons as they are.
     */
    fun downloadIconsIfModified() {
        val request = Request.Builder()
            .url(resourceUrl)
            .addHeader("If-None-Match", etagPref.get())
            .build()
        httpClient.newCall(request).execute().use { response ->
            if (response.code == 200) {
                response.body?.byteStream()?.let { fileTool.saveAndUnzip(it, zipFileName, downloadDir) }
                etagPref.set(response.header("ETag") ?: "")
            }
        }
    }

    /**
     * Unpacks the icon pack shipped in the assets under zipFileName once; an icon folder that is
     * already there is kept.
     */
    fun unpackIconsIfNeeded() {
        if (File(application.filesDir, downloadDir).exists()) return
        application.assets.open(zipFileName).use { fileTool.saveAndUnzip(it, zipFileName, downloadDir) }
    }

    object DownloadErrorLogger : Consumer<Throwable> {
        override fun accept(it: Throwable) {
            timber.log.Timber.Forest.e(it)
        }

    }
}
