/*
 * Wraps a TimeCheckState.Builder and forwards the Long delta and the Boolean trust flag to it
 * until _build creates the TimeCheckState.
 */
package app.progress

@com.google.protobuf.kotlin.ProtoDslMarker
class TimeTrustDsl private constructor(
  private val builder: app.progress.TimeCheckState.Builder
) {
  companion object {
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _create(builder: app.progress.TimeCheckState.Builder): TimeTrustDsl = TimeTrustDsl(builder)
  }

  @kotlin.jvm.JvmSynthetic
  @kotlin.PublishedApi
  internal fun _build(): app.progress.TimeCheckState = builder.build()

  /**
   * The value is stored as given: the DSL neither converts units nor checks the sign, so negative
   * deltas pass through unchanged.
   */
  var checkedLocalTimeDelta: kotlin.Long
    @JvmName("getCheckedLocalTimeDelta")
    get() = builder.getCheckedLocalTimeDelta()
    @JvmName("setCheckedLocalTimeDelta")
    set(value) {
      builder.setCheckedLocalTimeDelta(value)
    }
  fun clearCheckedLocalTimeDelta() {
    builder.clearCheckedLocalTimeDelta()
  }

  var isTimeTrusted: kotlin.Boolean
    @JvmName("getIsTimeTrusted")
    get() = builder.getIsTimeTrusted()
    @JvmName("setIsTimeTrusted")
    set(value) {
      builder.setIsTimeTrusted(value)
    }
  fun clearIsTimeTrusted() {
    builder.clearIsTimeTrusted()
  }
}
