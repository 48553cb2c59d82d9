package app.progress

import com.google.protobuf.kotlin.ProtoDslMarker

/**
 * A DSL for building [app.progress.GameModeCounters] instances.
 *
 * See [GameModeCounters]
 */
@ProtoDslMarker
public class CountersDsl private constructor(
  private val _builder: GameModeCounters.Builder
) {
  /**
   * Internal DSL Constructor.
   */
  public companion object {
    @JvmSynthetic
    @kotlin.PublishedApi
    internal fun _create(builder: GameModeCounters.Builder): CountersDsl = CountersDsl(builder)
  }

  @JvmSynthetic
  @kotlin.PublishedApi
  internal fun _build(): GameModeCounters = _builder.build()

  /**
   * `map<string, app.progress.LevelStats> counters_by_game_mode`
   */
   public val countersByGameMode: com.google.protobuf.kotlin.DslMap<kotlin.String, app.progress.LevelStats, CountersDslProxy>
    /**
     * JvmSynthetic hides this map view from Java callers. Reads go straight to the builder's map.
     */
    @kotlin.jvm.JvmSynthetic
    @JvmName("getCountersByGameModeMap")
    @Suppress("DEPRECATION")
    @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
    get() = com.google.protobuf.kotlin.DslMap(
      _builder.getCountersByGameModeMap()
    )

  /**
   * `map<string, app.progress.LevelStats> counters_by_game_mode`
   */
  @JvmName("clearCountersByGameMode")
  public fun com.google.protobuf.kotlin.DslMap<
    kotlin.String,
    app.progress.LevelStats,
    CountersDslProxy
  >.clear() {
    // Removes every entry. The map then reads as empty, never null.
    _builder.clearCountersByGameMode()
  }
  /**
   * `map<string, app.progress.LevelStats> counters_by_game_mode`
   * @param key The key to remove from the map.
   */
  @JvmName("removeCountersByGameMode")
  public fun com.google.protobuf.kotlin.DslMap<
    kotlin.String,
    app.progress.LevelStats,
    CountersDslProxy
  >.remove(key: kotlin.String) {
    // Removing a key that is absent leaves the map unchanged.
    _builder.removeCountersByGameMode(key)
  }
  /**
   * `map<string, app.progress.LevelStats> counters_by_game_mode`
   * @param key The key to set the entry.
   * @param value The value to set.
   */
  @JvmName("putCountersByGameMode")
  public fun com.google.protobuf.kotlin.DslMap<
    kotlin.String,
    app.progress.LevelStats,
    CountersDslProxy
  >.put(key: kotlin.String, value: app.progress.LevelStats) {
    // Any existing entry for the same key is replaced, so each game mode holds at most one
    // LevelStats.
    _builder.putCountersByGameMode(key, value)
  }
  /**
   * `map<string, app.progress.LevelStats> counters_by_game_mode`
   * @param key The key to set the entry.
   * @param value The value to set.
   */
  @JvmName("setCountersByGameMode")
  @Suppress("NOTHING_TO_INLINE")
  public inline operator fun com.google.protobuf.kotlin.DslMap<
    kotlin.String,
    app.progress.LevelStats,
    CountersDslProxy
  >.set(key: kotlin.String, value: app.progress.LevelStats) {
    // `countersByGameMode[mode] = stats` resolves here and has the same replace-on-duplicate
    // behaviour as put.
    put(key, value)
  }
  /**
   * `map<string, app.progress.LevelStats> counters_by_game_mode`
   * @param map The entries to be added to the field.
   */
  @JvmName("putAllCountersByGameMode")
  public fun com.google.protobuf.kotlin.DslMap<
    kotlin.String,
    app.progress.LevelStats,
    CountersDslProxy
  >.putAll(map: kotlin.collections.Map<
    kotlin.String,
    app.progress.LevelStats
  >) {
    // Keys already present are overwritten with the values from the given map. Other entries stay.
    _builder.putAllCountersByGameMode(map)
  }

}
/** Type marker for the counters map of [CountersDsl]. */
@kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
public object CountersDslProxy : com.google.protobuf.kotlin.DslProxy()
