/*
 * Each time the app comes to the foreground, unpacks the fallback notification icons on the io
 * scheduler, unless an unpack is already running. isDownloading is set when an unpack is
 * subscribed and cleared when it ends. The filter before switchMapCompletable drops foreground
 * signals while the flag is set. Errors from a single unpack are swallowed, so the stream keeps
 * running.
 */
package localnotification

import app.notificationicons.BundledIconsDownloader
import app.rx.toRxV3
import app.session3.AppForegroundTracker
import io.reactivex.rxjava3.schedulers.Schedulers
import logging.ErrorLogger
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class NotificationIconManager @Inject constructor(
    private val iconDownloader: BundledIconsDownloader,
    private val foregroundManager: AppForegroundTracker,
) {

    private val isDownloading = AtomicBoolean()

    fun init() {
        ErrorLogger.d("Init download manager")
        // The first filter keeps only changes into the foreground and ignores moves to the
        // background.
        foregroundManager.observeIsInForegroundChanges()
            .filter { it }
            .toRxV3()
            .filter { !isDownloading.get() }
            .switchMapCompletable {
                iconDownloader.unpackFallbackIcons()
                    .subscribeOn(Schedulers.io())
                    .onErrorComplete()
                    .doOnSubscribe {
                        isDownloading.set(true)
                    }
                    .doOnTerminate {
                        isDownloading.set(false)
                    }
            }
            .doOnError {
                // Only errors from the outer foreground stream reach this point, and the flag is
                // cleared so that it is not left set.
                ErrorLogger.e(it)
                isDownloading.set(false)
            }
            .onErrorComplete()
            .subscribeOn(Schedulers.io())
            .subscribe()
    }
}
