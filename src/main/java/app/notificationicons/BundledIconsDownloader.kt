/*
 * Supplies the concrete source and target for the bundled notification icon pack: the URL from
 * AppConfig, the stored ETag preference, the folder name and the zip name. It adds
 * unpackFallbackIcons, which runs unpackIconsIfNeeded as a Completable. Any failure is logged
 * through Timber and swallowed, so the Completable always completes.
 */
package app.notificationicons

import android.app.Application
import app.di.AppConfig
import app.file.FileManager
import javax.inject.Inject
import javax.inject.Singleton
import localnotification.NotificationPrefs
import okhttp3.OkHttpClient
import com.f2prateek.rx.preferences2.Preference
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.functions.Consumer

@Singleton
class BundledIconsDownloader @Inject constructor(
    httpClient: OkHttpClient,
    private val notificationsPrefs: NotificationPrefs,
    config: AppConfig,
    private val fileTool: FileManager,
    private val application: Application): BaseIconsDownloader(httpClient, notificationsPrefs,fileTool, application) {

    /**
     * These values feed the base class: the URL and ETag preference drive the conditional
     * download, and the zip name is used both for the asset file and for unzipping into
     * downloadDir.
     */
    override val resourceUrl: String =  config.notificationsIconsUrl()
    override val etagPref: Preference<String> = notificationsPrefs.iconsEtag
    override val downloadDir: String = "download_3t_notification_icons"
    override val zipFileName: String = "notification_icons.zip"


    /**
     * Completes normally even when unpacking throws; the error only reaches UnpackErrorLogger.
     */
    fun unpackFallbackIcons(): Completable {
        return Completable.fromRunnable { unpackIconsIfNeeded() }
            .doOnError(UnpackErrorLogger)
            .onErrorComplete()
    }


    object UnpackErrorLogger : Consumer<Throwable> {
        override fun accept(it: Throwable) {
           timber.log.Timber.Forest.e(it)
        }

    }
}
