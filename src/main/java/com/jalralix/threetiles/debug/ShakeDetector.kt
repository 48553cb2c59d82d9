package com.jalralix.threetiles.debug

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorManager
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import kotlin.math.sign
import timber.log.Timber

object ShakeDetector {

  fun hasShaker(context: Context): Boolean {
    val manager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager

    // True only when at least one linear acceleration sensor is listed.
    return !manager.getSensorList(Sensor.TYPE_LINEAR_ACCELERATION)
        .isNullOrEmpty()
  }

  /**
   * Measures if user shaking device enough for long enough time
   *
   * @return [Disposable] that you should take care of by yourself
   */
  fun subscribeWith(context: Context, doOnShake: () -> Unit): Disposable {

    val manager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    val sensors = manager.getSensorList(Sensor.TYPE_LINEAR_ACCELERATION)

    val sensorStream: Observable<SensorEvent> =
        if (!sensors.isNullOrEmpty()) {
          // Only the first listed sensor is used.
          val sensor: Sensor = sensors[0]
          Observable.create { emitter ->
            val listener = ShakeSensorListener(emitter)
            // The listener is registered per subscriber and removed when that subscription is
            // disposed.
            manager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_NORMAL)
            emitter.setDisposable(SensorSubscription(manager, listener))
          }
        } else {
          // With no sensor the stream completes empty, so doOnShake is never called.
          Timber.e(IllegalStateException("Device has no linear acceleration sensor"))
          Observable.empty()
        }

    // Then we log X axis acceleration changes
    // Compute derivation (to see how fast X axis acceleration changes)
    // Filter only abs values with strong enough sped of "rolling acceleration"
    // Then we take 3 such events in Range [0..1] second
    // Then we discard it by preventing receiving more than one event per second
    // And finally we subscribe on such events

    return sensorStream.map { event ->
      XEvent(event.timestamp, event.values[0])
    }
        .filter { it.x < -5 }
        .buffer(2, 1)
        .filter { (previous, current) ->
          current.timestamp - previous.timestamp < 1e9
        }
        .map { (previous, current) ->
          // take signed acceleration and ignore time delta
          (current.x - previous.x)
        }
        .buffer(3, 1)
        .filter { (first, second, third) ->
          Math.abs(first) > 6 &&
              Math.abs(second) > 6 &&
              Math.abs(third) > 6 &&
              third.compareTo(first).sign == second.compareTo(first).sign
        }
        .throttleFirst(1, TimeUnit.SECONDS)
        .subscribe({ doOnShake() }, { Timber.e(it) })
  }

  /**
   * timestamp is SensorEvent.timestamp in nanoseconds, which is why a pair is kept only when its
   * gap is under 1e9, one second. x is values[0], acceleration along the X axis.
   */
  data class XEvent(
      val timestamp: Long,
      val x: Float
  )
}
