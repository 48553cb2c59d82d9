/*
 * Checks Google Play for a newer app version and runs the in-app update flow, or calls
 * openPlayStore on the current activity when the remote flag is off or not yet loaded.
 * startUpdateFlow fetches update info and passes it to handleUpdateInfoStatus, which either
 * reports a status or starts a flexible or immediate flow on the current activity. Flexible flows
 * register a shared listener whose install states feed handleInstallState, which reports download
 * progress and completes the install once it is downloaded. On every resume, checkPendingUpdates
 * finishes a downloaded flexible update and resumes an immediate one already underway. Callers
 * receive statuses through a hidden subject.
 */
package com.jalralix.threetiles.inapp_update

import android.app.Application

import androidx.annotation.Keep
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import app.remoteconfig.RemoteConfig
import app.remoteconfig.RemoteConfigKey

import app.util.openPlayStore

import com.jalralix.threetiles.ads.ActivityDepended
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability

import inappupdate.InAppUpdateManager

import javax.inject.Inject
import javax.inject.Singleton

import io.reactivex.Observable

import timber.log.Timber

import io.reactivex.subjects.PublishSubject

@Singleton
class GoogleInAppUpdateManagerImpl @Inject constructor(
    val app: Application,
    val remoteConfig: RemoteConfig
) : ActivityDepended(), InAppUpdateManager, LifecycleObserver {

    /**
     * Every read calls AppUpdateManagerFactory.create, so each use below goes through its own
     * factory call rather than a stored field.
     */
    private val appUpdateManager: AppUpdateManager
        get() = AppUpdateManagerFactory.create(app)

    /**
     * Null from remote config, whether it is not ready or unset, counts as false, which sends
     * startUpdateFlow to openPlayStore.
     */
    private val useInAppUpdate: Boolean
        get() = remoteConfig.getBooleanIfReadyOrNull(RemoteConfigKey.UseInAppUpdate) ?: false

    /**
     * PublishSubject keeps no past value, so a subscriber sees only statuses emitted after it
     * subscribes.
     */
    private val inAppUpdateStatusSubject = PublishSubject.create<InAppUpdateStatus>()

    // One instance, so the listener that was registered is the one that gets unregistered
    private val flexibleUpdateListener = InstallStateUpdatedListener { state ->
        handleInstallState(state)
    }

    /**
     * Runs on each ON_RESUME; the flexible check starts first, but both lookups are asynchronous,
     * so their callbacks may finish in either order.
     */
    @Keep
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun checkPendingUpdates() {
        checkDownloadedFlexibleUpdate()
        continuePendingImmediateInstalls()
    }

    private fun checkDownloadedFlexibleUpdate() {
        Timber.Forest.d("Checking downloaded flexible update")
        appUpdateManager.apply {
            // Only the DOWNLOADED state triggers completeUpdate; any other install status is left
            // alone.
            appUpdateInfo.addOnSuccessListener { info ->
                if (info.installStatus() == InstallStatus.DOWNLOADED) {
                    Timber.Forest.d("Found downloaded flexible update. Starting installation")
                    completeUpdate()
                }
            }
        }
    }

    private fun continuePendingImmediateInstalls() {
        // Taken before the async lookup, so the callback uses the activity present at resume time;
        // without one, nothing is checked.
        val activity = activity ?: return
        Timber.Forest.d("Checking pending immediate installs")
        appUpdateManager.apply {
            appUpdateInfo.addOnSuccessListener { info ->
                if (info.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                    Timber.Forest.d("Found pending immediate installs. Continue installation")
                    // Request code 100 is the same for every flow started here.
                    startUpdateFlowForResult(
                        info,
                        AppUpdateType.IMMEDIATE,
                        activity,
                        100
                    )
                }
            }
        }
    }

    /**
     * Fed by flexibleUpdateListener while a flexible flow runs.
     */
    private fun handleInstallState(state: InstallState) {
        when (state.installStatus()) {
            InstallStatus.CANCELED -> Timber.Forest.d("Update canceled")
            InstallStatus.DOWNLOADED -> {
                Timber.Forest.d("Update downloaded")
                appUpdateManager.completeUpdate()
            }
            InstallStatus.DOWNLOADING -> {
                // Example: 1048576 of 4194304 bytes emits UpdateDownloadProgress(1048576,
                // 4194304); turning this into a percentage is left to subscribers.
                val downloaded: Long = state.bytesDownloaded()
                val total: Long = state.totalBytesToDownload()

                Timber.Forest.d("Update downloading. Progress $downloaded of $total")
                inAppUpdateStatusSubject.onNext(
                    InAppUpdateStatus.UpdateDownloadProgress(
                        downloaded,
                        total
                    )
                )
            }
            // Failures are only logged; no status is emitted, so subscribers see nothing for them.
            InstallStatus.FAILED -> {
                Timber.Forest.d("Update failed with error code ${state.installErrorCode()}")
            }
            InstallStatus.INSTALLED -> {
                Timber.Forest.d("Update installed")
                // Removal waits until INSTALLED so that the progress states and the DOWNLOADED
                // completion still arrive.
                appUpdateManager.unregisterListener(flexibleUpdateListener)
            }
            InstallStatus.INSTALLING -> {
                Timber.Forest.d("Update installing")
            }
            InstallStatus.PENDING -> {
                Timber.Forest.d("Pending update")
            }
            InstallStatus.UNKNOWN -> {
                Timber.Forest.d("Unknown install state")
            }
            else -> {
            }
        }
    }

    private fun handleUpdateInfoStatus(
        @AppUpdateType appUpdateType: Int,
        appUpdateInfo: AppUpdateInfo
    ) {
        // Emits a status for in-progress and not-available results; an available update emits
        // nothing and instead starts a flow.
        when (appUpdateInfo.updateAvailability()) {
            UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS -> {
                Timber.Forest.d("DEVELOPER TRIGGERED UPDATE IN PROGRESS")
                inAppUpdateStatusSubject.onNext(
                    InAppUpdateStatus.UpdateInProgress(
                        appUpdateType
                    )
                )
            }
            UpdateAvailability.UPDATE_AVAILABLE -> {
                // If Play reports the requested type as not allowed, nothing is started or
                // emitted.
                if (appUpdateInfo.isUpdateTypeAllowed(appUpdateType)) {
                    Timber.Forest.d("UPDATE AVAILABLE")
                    // Any type value other than FLEXIBLE or IMMEDIATE falls through without
                    // action.
                    when (appUpdateType) {
                        AppUpdateType.FLEXIBLE -> startFlexibleUpdate(appUpdateInfo)
                        AppUpdateType.IMMEDIATE -> startImmediateUpdate(appUpdateInfo)
                    }
                }
            }
            UpdateAvailability.UPDATE_NOT_AVAILABLE -> {
                Timber.Forest.d("UPDATE NOT AVAILABLE")
                inAppUpdateStatusSubject.onNext(
                    InAppUpdateStatus.UpdateNotAvailable(
                        appUpdateType
                    )
                )
            }
            else -> {
                // Covers UNKNOWN and any other availability values, which are only logged.
                Timber.Forest.d("UNKNOWN UPDATE TYPE")
            }
        }
    }

    private fun startFlexibleUpdate(appUpdateInfo: AppUpdateInfo) {
        val activity = activity ?: return
        // Registered before the flow starts so the first download states already reach
        // handleInstallState.
        appUpdateManager.registerListener(flexibleUpdateListener)
        appUpdateManager.startUpdateFlowForResult(
            appUpdateInfo,
            AppUpdateType.FLEXIBLE,
            activity,
            100
        )
    }

    private fun startImmediateUpdate(appUpdateInfo: AppUpdateInfo) {
        val activity = activity ?: return
        appUpdateManager.apply {
            startUpdateFlowForResult(
                appUpdateInfo,
                AppUpdateType.IMMEDIATE,
                activity,
                100
            )
        }
    }

    fun subscribeForInAppUpdateStatus(): Observable<InAppUpdateStatus> {
        // hide() hands out a view that cannot call onNext, so only this class can push statuses.
        return inAppUpdateStatusSubject.hide()
    }

    override fun startUpdateFlow(@AppUpdateType updateType: Int) {
        // Example: with the flag off or config not ready, the call goes to openPlayStore on the
        // current activity, or does nothing if no activity is attached.
        if (useInAppUpdate) {
            appUpdateManager.apply {
                appUpdateInfo
                    .addOnSuccessListener { info -> handleUpdateInfoStatus(updateType, info) }
                    .addOnFailureListener { e ->
                        if (inAppUpdateStatusSubject.hasObservers()) {
                            Timber.Forest.e(e, "Failed to get update info")
                        }
                    }
            }
        } else {
            activity?.openPlayStore()
        }
    }

    companion object {
        /**
         * continuePendingImmediateInstalls' update-info callback: resumes an immediate install the
         * developer already triggered.
         */
        @JvmStatic
        fun onAppUpdateInfo(manager: AppUpdateManager, activity: AppCompatActivity, info: AppUpdateInfo) {
            // Any other availability leaves the activity untouched.
            if (info.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                Timber.Forest.d("Found pending immediate installs. Continue installation")
                manager.startUpdateFlowForResult(
                    info,
                    AppUpdateType.IMMEDIATE,
                    activity,
                    100
                )
            }
        }
    }
}
