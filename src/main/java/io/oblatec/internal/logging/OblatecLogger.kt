/*
 * A Timber debug tree that drops log lines below a priority floor chosen from the SDK-wide
 * OblatecSDK.level. It prints the remaining lines under the fixed OblatecSDK tag and ignores the
 * tag the caller passed.
 */
package io.oblatec.internal.logging

import io.oblatec.sdk.OblatecSDK
import io.oblatec.sdk.common.LogLevel
import timber.log.Timber

class OblatecLogger : Timber.DebugTree() {
  companion object {
    val TAG = "OblatecSDK"
  }

  override fun log(
    priority: Int,
    tag: String?,
    message: String,
    throwable: Throwable?,
  ) {
    // Lowest Android log priority that is printed for each SDK log level
    val limitPriority = when (OblatecSDK.level) {
      // Even at None, Android ERROR (6) and ASSERT (7) lines are still printed.
      LogLevel.None -> 6
      LogLevel.Info -> 4
      LogLevel.Debug -> 3
    }

    if (priority >= limitPriority) {
      printLog(priority, TAG, message, throwable)
    }
  }

  internal fun printLog(
    priority: Int,
    tag: String?,
    message: String,
    throwable: Throwable?,
  ) {
    super.log(priority, tag, message, throwable)
  }
}
