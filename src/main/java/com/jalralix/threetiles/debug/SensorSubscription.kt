/*
 * Ties a shake listener's registration to an Rx disposable and unregisters it from the
 * SensorManager on disposal.
 */
package com.jalralix.threetiles.debug

import android.hardware.SensorManager
import io.reactivex.android.MainThreadDisposable

class SensorSubscription(
  private val manager: SensorManager,
  private val listener: ShakeSensorListener
) : MainThreadDisposable() {

  override fun onDispose() {
    manager.unregisterListener(listener)
  }
}
