/*
 * Wraps a ProgressState.ProgressStateBuilder behind Kotlin properties: obtain it with _create,
 * assign fields, then call _build to get the ProgressState. Every getter, setter and clear
 * forwards to the builder, so the DSL keeps no copy of any value.
 */
package app.progress

@com.google.protobuf.kotlin.ProtoDslMarker
class PlayerProgressDsl private constructor(
  private val builder: app.progress.ProgressState.ProgressStateBuilder
) {
  companion object {
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _create(builder: app.progress.ProgressState.ProgressStateBuilder): PlayerProgressDsl = PlayerProgressDsl(builder)
  }

  @kotlin.jvm.JvmSynthetic
  @kotlin.PublishedApi
  internal fun _build(): app.progress.ProgressState = builder.build()

  /**
   * The getter returns a Boolean whether or not the field was ever set. Call hasIsEnabledByUser to
   * tell an explicit value apart from an unset field.
   */
  var isEnabledByUser: kotlin.Boolean
    @JvmName("getIsEnabledByUser")
    get() = builder.getIsEnabledByUser()
    @JvmName("setIsEnabledByUser")
    set(value) {
      builder.setIsEnabledByUser(value)
    }
  fun clearIsEnabledByUser() {
    builder.clearIsEnabledByUser()
  }
  /**
   * @return Whether the isEnabledByUser field is set.
   */
  fun hasIsEnabledByUser(): kotlin.Boolean {
    return builder.hasIsEnabledByUser()
  }

  var isUserReachedMinimalProgress: kotlin.Boolean
    @JvmName("getIsUserReachedMinimalProgress")
    get() = builder.getIsUserReachedMinimalProgress()
    @JvmName("setIsUserReachedMinimalProgress")
    set(value) {
      builder.setIsUserReachedMinimalProgress(value)
    }
  fun clearIsUserReachedMinimalProgress() {
    builder.clearIsUserReachedMinimalProgress()
  }

  /**
   * hasLastSavedWeight tells a stored weight apart from an unset field, because the getter returns
   * an Int in both cases.
   */
  var lastSavedWeight: kotlin.Int
    @JvmName("getLastSavedWeight")
    get() = builder.getLastSavedWeight()
    @JvmName("setLastSavedWeight")
    set(value) {
      builder.setLastSavedWeight(value)
    }
  fun clearLastSavedWeight() {
    builder.clearLastSavedWeight()
  }
  /**
   * @return Whether the lastSavedWeight field is set.
   */
  fun hasLastSavedWeight(): kotlin.Boolean {
    return builder.hasLastSavedWeight()
  }

  /**
   * The value must be a non-null String; Kotlin's non-null parameter type rejects null before the
   * builder is called.
   */
  var lastAppliedStateFingerprint: kotlin.String
    @JvmName("getLastAppliedStateFingerprint")
    get() = builder.getLastAppliedStateFingerprint()
    @JvmName("setLastAppliedStateFingerprint")
    set(value) {
      builder.setLastAppliedStateFingerprint(value)
    }
  fun clearLastAppliedStateFingerprint() {
    builder.clearLastAppliedStateFingerprint()
  }
}
