/*
 * Wraps a WatchedState.Builder to edit its watchedRv map, which maps String keys to Int values;
 * _build then produces the WatchedState. Reads go through a DslMap view over the builder's map.
 * Writes go through the extensions tagged with WatchedRvProxy, which call the builder directly.
 */
package app.progress

@com.google.protobuf.kotlin.ProtoDslMarker
class WatchedRvDsl private constructor(
  private val builder: app.progress.WatchedState.Builder
) {
  companion object {
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _create(builder: app.progress.WatchedState.Builder): WatchedRvDsl = WatchedRvDsl(builder)
  }

  @kotlin.jvm.JvmSynthetic
  @kotlin.PublishedApi
  internal fun _build(): app.progress.WatchedState = builder.build()

  /**
   * An uninstantiable, behaviorless type to represent the field in
   * generics.
   */
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  class WatchedRvProxy private constructor(
  ) : com.google.protobuf.kotlin.DslProxy()
   /**
    * Each read wraps the builder's current map, so entries written through put or putAll show up
    * on the next access.
    */
   val watchedRv: com.google.protobuf.kotlin.DslMap<kotlin.String, kotlin.Int, WatchedRvDsl.WatchedRvProxy>
    @kotlin.jvm.JvmSynthetic
    @JvmName("getWatchedRvMap")
    get() = com.google.protobuf.kotlin.DslMap(
      builder.getWatchedRvMap()
    )
   @kotlin.jvm.JvmSynthetic
   @kotlin.jvm.JvmName("putWatchedRv")
   fun com.google.protobuf.kotlin.DslMap<kotlin.String, kotlin.Int, WatchedRvDsl.WatchedRvProxy>.put(key: kotlin.String, value: kotlin.Int) {
      // Replaces the value for an existing key: put("x", 1) then put("x", 2) leaves "x" mapped to
      // 2.
      builder.putWatchedRv(key, value)
    }
   @kotlin.jvm.JvmSynthetic
   @kotlin.jvm.JvmName("setWatchedRv")
   fun com.google.protobuf.kotlin.DslMap<kotlin.String, kotlin.Int, WatchedRvDsl.WatchedRvProxy>.set(key: kotlin.String, value: kotlin.Int) {
      // A named alias for put with the same effect; it is not declared as an operator.
      put(key, value)
    }
   @kotlin.jvm.JvmSynthetic
   @kotlin.jvm.JvmName("removeWatchedRv")
   fun com.google.protobuf.kotlin.DslMap<kotlin.String, kotlin.Int, WatchedRvDsl.WatchedRvProxy>.remove(key: kotlin.String) {
      // Removing a key that is not present leaves the map unchanged.
      builder.removeWatchedRv(key)
    }
   @kotlin.jvm.JvmSynthetic
   @kotlin.jvm.JvmName("putAllWatchedRv")
   fun com.google.protobuf.kotlin.DslMap<kotlin.String, kotlin.Int, WatchedRvDsl.WatchedRvProxy>.putAll(map: kotlin.collections.Map<kotlin.String, kotlin.Int>) {
      // Keys found in map overwrite existing entries, and all other entries are kept.
      builder.putAllWatchedRv(map)
    }
   @kotlin.jvm.JvmSynthetic
   @kotlin.jvm.JvmName("clearWatchedRv")
   fun com.google.protobuf.kotlin.DslMap<kotlin.String, kotlin.Int, WatchedRvDsl.WatchedRvProxy>.clear() {
      builder.clearWatchedRv()
    }
}
