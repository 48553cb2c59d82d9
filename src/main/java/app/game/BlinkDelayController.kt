/*
 * Publishes a blink delay in milliseconds through a LiveData. The delay is the remote-config value
 * in seconds times 1000 only while the activity is resumed, the tray is nearly full and the tray
 * is not extended; otherwise it is zero. Game changes feed the extension flag, and tray sync
 * events feed the nearly-full flag. destroy stops both the Rx subscription and the coroutine
 * scope.
 */
package app.game

import activity.ActivityTracker
import androidx.lifecycle.MutableLiveData
import app.game.model.GameChange
import app.game.model.GameEvent
import app.game.model.GameStartChange
import app.game.model.GameState
import app.game.model.TraySyncEvent
import app.game.model.TrayExtensionChange
import app.remoteconfig.RemoteConfig
import app.remoteconfig.RemoteConfigKey
import game.rules.isTrayStable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Function3
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.subjects.BehaviorSubject
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.stateIn

class BlinkDelayController @Inject constructor(
        remoteConfig: RemoteConfig,
        activityTracker: ActivityTracker
) {

    private val disposables = CompositeDisposable()

    private val blinkDelay = MutableLiveData<Long>()

    fun getBlinkDelay(): MutableLiveData<Long> = blinkDelay

    private val scope = CoroutineScope(Dispatchers.Main.immediate + Job())

    /**
     * Starts at 5 and then holds the latest non-null remote value. The subscription reads it only
     * when the combined flag changes, so a later config change does not reach blinkDelay until the
     * flag flips again.
     */
    private val blinkDelaySeconds = remoteConfig.observeIntAsFlow(RemoteConfigKey.AddCellBlinkDelayS)
            .filterNotNull()
            .stateIn(scope, SharingStarted.Eagerly, 5)

    private val trayStableSubject = BehaviorSubject.createDefault(false)
    /**
     * Starts as true, so the combined result stays false until a game start or extension change
     * reports otherwise.
     */
    private val trayExtendedSubject = BehaviorSubject.createDefault(true)

    init {
        // Stays zero until the combined stream first yields true.
        blinkDelay.value = 0L

        Observable
                .combineLatest(
                        activityTracker.observeIsResumed(),
                        trayStableSubject.distinctUntilChanged(),
                        trayExtendedSubject,
                        ResumedBlinkCombiner
                )
                .distinctUntilChanged()
                .subscribe {
                    // With a remote value of 3, a true result sets 3000 and a false result resets
                    // the delay to 0.
                    if (it) {
                        blinkDelay.value = blinkDelaySeconds.value * 1000L
                    } else {
                        blinkDelay.value = 0L
                    }
                }
                .addTo(disposables)
    }

    fun destroy() {
        disposables.clear()
        scope.cancel()
    }

    fun gameChange(change: GameChange) {
        when (change) {
            is GameStartChange -> trayExtendedSubject.onNext(change.isTrayExtended)
            is TrayExtensionChange -> trayExtendedSubject.onNext(change.isTrayExtended)
        }
    }

    fun gameEvent(event: GameEvent, gameState: GameState?) {
        if (event is TraySyncEvent && gameState != null) {
            // An unstable tray leaves the last nearly-full flag unchanged.
            if (gameState.isTrayStable) {
                val maxCapacity = gameState.trayCapacity
                // With capacity 7, holding 5 tiles leaves 2 free, which counts as nearly full;
                // holding 4 leaves 3 free, which does not.
                val freePlaces = maxCapacity - gameState.tray.size
                // The tray counts as nearly full with two or fewer free places
                val sequenceFillTarget = freePlaces <= 2
                trayStableSubject.onNext(sequenceFillTarget)
            }
        }
    }

    /**
     * The result is true only when all three hold: resumed, nearly full and not extended.
     */
    private object ResumedBlinkCombiner : Function3<Boolean, Boolean, Boolean, Boolean> {
        override fun apply(isResumed: Boolean, isTrayStable: Boolean, isTrayExtended: Boolean): Boolean {
            return isResumed && isTrayStable && !isTrayExtended
        }
    }
}
