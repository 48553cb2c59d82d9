/*
 * Wraps a GameStats.Builder so Kotlin code can fill in a GameStats through a scoped DSL. A caller
 * gets an instance from _create, changes the two maps through their extension mutators, then calls
 * _build. Every read and write goes straight to the one private builder, so the DSL holds no state
 * of its own and the map getters show changes at once. The proxy types only tag each DslMap, so
 * that put, remove and clear resolve to the builder methods for the right field.
 */
package app.progress

/**
 * Marks this receiver for Kotlin's DSL scoping, so nested builder blocks cannot implicitly reach
 * members of this outer receiver.
 */
@com.google.protobuf.kotlin.ProtoDslMarker
class GameStatsDsl private constructor(
  private val builder: app.progress.GameStats.Builder
) {
  companion object {
    /**
     * PublishedApi lets public inline builder functions call this internal factory, while
     * JvmSynthetic hides it from Java callers.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _create(builder: app.progress.GameStats.Builder): GameStatsDsl = GameStatsDsl(builder)
  }

  /**
   * Returns builder.build(), so the message holds whatever entries were written before this call.
   */
  @kotlin.jvm.JvmSynthetic
  @kotlin.PublishedApi
  internal fun _build(): app.progress.GameStats = builder.build()

  /**
   * An uninstantiable, behaviorless type to represent the field in
   * generics.
   */
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  class DefeatCountByGameModeProxy private constructor(
  ) : com.google.protobuf.kotlin.DslProxy()
   /**
    * Each read wraps the builder's current map in a fresh DslMap, so it shows the latest entries.
    * The view itself offers no mutators; writes go through the extensions below.
    */
   val defeatCountByGameMode: com.google.protobuf.kotlin.DslMap<kotlin.String, kotlin.Int, GameStatsDsl.DefeatCountByGameModeProxy>
    @kotlin.jvm.JvmSynthetic
    @JvmName("getDefeatCountByGameModeMap")
    get() = com.google.protobuf.kotlin.DslMap(
      builder.getDefeatCountByGameModeMap()
    )
   /**
    * Overwrites an existing key: put("a", 1) then put("a", 3) leaves "a" mapped to 3.
    */
   @kotlin.jvm.JvmSynthetic
   @kotlin.jvm.JvmName("putDefeatCountByGameMode")
   fun com.google.protobuf.kotlin.DslMap<kotlin.String, kotlin.Int, GameStatsDsl.DefeatCountByGameModeProxy>.put(key: kotlin.String, value: kotlin.Int) {
      builder.putDefeatCountByGameMode(key, value)
    }
   /**
    * This is not an operator, only a named alias that forwards to put with the same effect.
    */
   @kotlin.jvm.JvmSynthetic
   @kotlin.jvm.JvmName("setDefeatCountByGameMode")
   fun com.google.protobuf.kotlin.DslMap<kotlin.String, kotlin.Int, GameStatsDsl.DefeatCountByGameModeProxy>.set(key: kotlin.String, value: kotlin.Int) {
      put(key, value)
    }
   /**
    * Removing a key that is not present leaves the map unchanged.
    */
   @kotlin.jvm.JvmSynthetic
   @kotlin.jvm.JvmName("removeDefeatCountByGameMode")
   fun com.google.protobuf.kotlin.DslMap<kotlin.String, kotlin.Int, GameStatsDsl.DefeatCountByGameModeProxy>.remove(key: kotlin.String) {
      builder.removeDefeatCountByGameMode(key)
    }
   /**
    * Keys found in map take the new values, and existing keys not in map stay as they are.
    */
   @kotlin.jvm.JvmSynthetic
   @kotlin.jvm.JvmName("putAllDefeatCountByGameMode")
   fun com.google.protobuf.kotlin.DslMap<kotlin.String, kotlin.Int, GameStatsDsl.DefeatCountByGameModeProxy>.putAll(map: kotlin.collections.Map<kotlin.String, kotlin.Int>) {
      builder.putAllDefeatCountByGameMode(map)
    }
   @kotlin.jvm.JvmSynthetic
   @kotlin.jvm.JvmName("clearDefeatCountByGameMode")
   fun com.google.protobuf.kotlin.DslMap<kotlin.String, kotlin.Int, GameStatsDsl.DefeatCountByGameModeProxy>.clear() {
      builder.clearDefeatCountByGameMode()
    }
  /**
   * An uninstantiable, behaviorless type to represent the field in
   * generics.
   */
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  class LostLevelIdByGameModeProxy private constructor(
  ) : com.google.protobuf.kotlin.DslProxy()
   /**
    * Follows the same view-and-extension pattern as defeatCountByGameMode, but with String values.
    * Its own proxy type keeps these extensions from applying to the other map.
    */
   val lostLevelIdByGameMode: com.google.protobuf.kotlin.DslMap<kotlin.String, kotlin.String, GameStatsDsl.LostLevelIdByGameModeProxy>
    @kotlin.jvm.JvmSynthetic
    @JvmName("getLostLevelIdByGameModeMap")
    get() = com.google.protobuf.kotlin.DslMap(
      builder.getLostLevelIdByGameModeMap()
    )
   @kotlin.jvm.JvmSynthetic
   @kotlin.jvm.JvmName("putLostLevelIdByGameMode")
   fun com.google.protobuf.kotlin.DslMap<kotlin.String, kotlin.String, GameStatsDsl.LostLevelIdByGameModeProxy>.put(key: kotlin.String, value: kotlin.String) {
      builder.putLostLevelIdByGameMode(key, value)
    }
   @kotlin.jvm.JvmSynthetic
   @kotlin.jvm.JvmName("setLostLevelIdByGameMode")
   fun com.google.protobuf.kotlin.DslMap<kotlin.String, kotlin.String, GameStatsDsl.LostLevelIdByGameModeProxy>.set(key: kotlin.String, value: kotlin.String) {
      put(key, value)
    }
   @kotlin.jvm.JvmSynthetic
   @kotlin.jvm.JvmName("removeLostLevelIdByGameMode")
   fun com.google.protobuf.kotlin.DslMap<kotlin.String, kotlin.String, GameStatsDsl.LostLevelIdByGameModeProxy>.remove(key: kotlin.String) {
      builder.removeLostLevelIdByGameMode(key)
    }
   @kotlin.jvm.JvmSynthetic
   @kotlin.jvm.JvmName("putAllLostLevelIdByGameMode")
   fun com.google.protobuf.kotlin.DslMap<kotlin.String, kotlin.String, GameStatsDsl.LostLevelIdByGameModeProxy>.putAll(map: kotlin.collections.Map<kotlin.String, kotlin.String>) {
      builder.putAllLostLevelIdByGameMode(map)
    }
   @kotlin.jvm.JvmSynthetic
   @kotlin.jvm.JvmName("clearLostLevelIdByGameMode")
   fun com.google.protobuf.kotlin.DslMap<kotlin.String, kotlin.String, GameStatsDsl.LostLevelIdByGameModeProxy>.clear() {
      builder.clearLostLevelIdByGameMode()
    }
}
