/*
 * Pushes each sensor reading into an Rx emitter and ignores accuracy changes.
 */
package com.jalralix.threetiles.debug

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import io.reactivex.ObservableEmitter

class ShakeSensorListener(
  private val emitter: ObservableEmitter<SensorEvent>
) : SensorEventListener {

  override fun onSensorChanged(event: SensorEvent) {
    // Readings may arrive after disposal until unregistration happens, so they are dropped.
    if (emitter.isDisposed) return

    emitter.onNext(event)
  }

  override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
}
