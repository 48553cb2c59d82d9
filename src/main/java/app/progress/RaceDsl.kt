package app.progress

import com.google.protobuf.kotlin.ProtoDslMarker

/**
 * A DSL for building [app.progress.RaceRecord] instances.
 *
 * See [RaceRecord]
 */
@kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
@ProtoDslMarker
public class RaceDsl private constructor(
  private val _builder: RaceRecord.Builder
) {
  /**
   * Internal DSL Constructor.
   */
  public companion object {
    /**
     * PublishedApi lets public inline functions call this internal factory, and JvmSynthetic hides
     * it from Java callers. Every setter below writes straight into the given builder, so the
     * builder passed in is the one that is changed.
     */
    @JvmSynthetic
    @kotlin.PublishedApi
    internal fun _create(builder: RaceRecord.Builder): RaceDsl = RaceDsl(builder)
  }

  /**
   * Returns an immutable message. Setter calls made afterwards change only the builder, not
   * messages already built.
   */
  @JvmSynthetic
  @kotlin.PublishedApi
  internal fun _build(): RaceRecord = _builder.build()

  /**
   * `string id`
   */
  public var id: kotlin.String
    @JvmName("getId")
    get() = _builder.getId()
    /**
     * Kotlin's non-null String keeps null out. An empty string is the proto3 default and reads
     * back the same as a field never set.
     */
    @JvmName("setId")
    set(value) {
      _builder.setId(value)
    }
  /**
   * `string id`
   */
  public fun clearId() {
    // Resets the field to the empty string. The getter never returns null.
    _builder.clearId()
  }

  /**
   * `string race_instance_id`
   */
  public var raceInstanceId: kotlin.String
    @JvmName("getRaceInstanceId")
    get() = _builder.getRaceInstanceId()
    @JvmName("setRaceInstanceId")
    set(value) {
      _builder.setRaceInstanceId(value)
    }
  /**
   * `string race_instance_id`
   */
  public fun clearRaceInstanceId() {
    _builder.clearRaceInstanceId()
  }

  /**
   * `int64 started_at`
   */
  public var startedAt: kotlin.Long
    @JvmName("getStartedAt")
    get() = _builder.getStartedAt()
    /**
     * Nothing ties this to actualEndTime or duration. Any Long, including a negative one, is
     * stored as given.
     */
    @JvmName("setStartedAt")
    set(value) {
      _builder.setStartedAt(value)
    }
  /**
   * `int64 started_at`
   */
  public fun clearStartedAt() {
    _builder.clearStartedAt()
  }

  /**
   * `int64 actual_end_time`
   */
  public var actualEndTime: kotlin.Long
    @JvmName("getActualEndTime")
    get() = _builder.getActualEndTime()
    @JvmName("setActualEndTime")
    set(value) {
      _builder.setActualEndTime(value)
    }
  /**
   * `int64 actual_end_time`
   */
  public fun clearActualEndTime() {
    _builder.clearActualEndTime()
  }

  /**
   * `int64 duration`
   */
  public var duration: kotlin.Long
    @JvmName("getDuration")
    get() = _builder.getDuration()
    @JvmName("setDuration")
    set(value) {
      _builder.setDuration(value)
    }
  /**
   * `int64 duration`
   */
  public fun clearDuration() {
    _builder.clearDuration()
  }

  /**
   * `int32 finished_levels`
   */
  public var finishedLevels: kotlin.Int
    @JvmName("getFinishedLevels")
    get() = _builder.getFinishedLevels()
    /**
     * There is no range check, so negative counts or values above targetLevels are stored
     * unchanged.
     */
    @JvmName("setFinishedLevels")
    set(value) {
      _builder.setFinishedLevels(value)
    }
  /**
   * `int32 finished_levels`
   */
  public fun clearFinishedLevels() {
    _builder.clearFinishedLevels()
  }

  /**
   * `int32 official_levels`
   */
  public var officialLevels: kotlin.Int
    @JvmName("getOfficialLevels")
    get() = _builder.getOfficialLevels()
    @JvmName("setOfficialLevels")
    set(value) {
      _builder.setOfficialLevels(value)
    }
  /**
   * `int32 official_levels`
   */
  public fun clearOfficialLevels() {
    _builder.clearOfficialLevels()
  }

  /**
   * `int32 target_levels`
   */
  public var targetLevels: kotlin.Int
    @JvmName("getTargetLevels")
    get() = _builder.getTargetLevels()
    @JvmName("setTargetLevels")
    set(value) {
      _builder.setTargetLevels(value)
    }
  /**
   * `int32 target_levels`
   */
  public fun clearTargetLevels() {
    _builder.clearTargetLevels()
  }

  /**
   * `int32 seen_levels`
   */
  public var seenLevels: kotlin.Int
    @JvmName("getSeenLevels")
    get() = _builder.getSeenLevels()
    @JvmName("setSeenLevels")
    set(value) {
      _builder.setSeenLevels(value)
    }
  /**
   * `int32 seen_levels`
   */
  public fun clearSeenLevels() {
    _builder.clearSeenLevels()
  }

  /**
   * `app.progress.ValraNorResult race_result`
   */
  public var raceResult: app.progress.ValraNorResult
    /**
     * A stored number with no matching enum constant reads back as UNRECOGNIZED. raceResultValue
     * keeps the raw number.
     */
    @JvmName("getRaceResult")
    get() = _builder.getRaceResult()
    /**
     * Passing UNRECOGNIZED throws IllegalArgumentException. Use raceResultValue to store a number
     * the enum does not name.
     */
    @JvmName("setRaceResult")
    set(value) {
      _builder.setRaceResult(value)
    }
  /**
   * `app.progress.ValraNorResult race_result`
   */
  public fun clearRaceResult() {
    _builder.clearRaceResult()
  }
  /**
   * `app.progress.ValraNorResult race_result`
   * @return The numeric value of the field
   */
  public var raceResultValue: kotlin.Int
    @JvmName("getRaceResultValue")
    get() = _builder.getRaceResultValue()
    /**
     * The raw number is stored without being checked against the enum's constants, so raceResult
     * may later read as UNRECOGNIZED.
     */
    @JvmName("setRaceResultValue")
    set(`value`) {
      _builder.setRaceResultValue(value)
    }

  /**
   * `repeated app.progress.PlayerProfile enemies`
   */
   public val enemies: com.google.protobuf.kotlin.DslList<app.progress.PlayerProfile, RaceDslProxy>
    /**
     * The RaceDslProxy type argument makes this list a distinct type. The add, set and clear
     * extensions below therefore apply only to it.
     */
    @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
    @JvmName("getEnemies")
    get() = com.google.protobuf.kotlin.DslList(
      _builder.getEnemiesList()
    )
  /**
   * `repeated app.progress.PlayerProfile enemies`
   * @param value The enemies to add.
   */
  @kotlin.jvm.JvmName("addEnemies")
  public fun com.google.protobuf.kotlin.DslList<app.progress.PlayerProfile, RaceDslProxy>.add(value: app.progress.PlayerProfile) {
    // Appends to the end of the list and keeps duplicates. The explicit JvmName stops these
    // DslList extensions from erasing to the same JVM signature.
    _builder.addEnemies(value)
  }
  /**
   * `repeated app.progress.PlayerProfile enemies`
   * @param value The enemies to add.
   */
  @kotlin.jvm.JvmName("plusAssignEnemies")
  @Suppress("NOTHING_TO_INLINE")
  public inline operator fun com.google.protobuf.kotlin.DslList<app.progress.PlayerProfile, RaceDslProxy>.plusAssign(value: app.progress.PlayerProfile) {
    // `enemies += profile` resolves here and behaves exactly like add.
    add(value)
  }
  /**
   * `repeated app.progress.PlayerProfile enemies`
   * @param values The enemies to add.
   */
  @kotlin.jvm.JvmName("addAllEnemies")
  public fun com.google.protobuf.kotlin.DslList<app.progress.PlayerProfile, RaceDslProxy>.addAll(values: kotlin.collections.Iterable<app.progress.PlayerProfile>) {
    _builder.addAllEnemies(values)
  }
  /**
   * `repeated app.progress.PlayerProfile enemies`
   * @param values The enemies to add.
   */
  @kotlin.jvm.JvmName("plusAssignAllEnemies")
  @Suppress("NOTHING_TO_INLINE")
  public inline operator fun com.google.protobuf.kotlin.DslList<app.progress.PlayerProfile, RaceDslProxy>.plusAssign(values: kotlin.collections.Iterable<app.progress.PlayerProfile>) {
    addAll(values)
  }
  /**
   * `repeated app.progress.PlayerProfile enemies`
   * @param index The index to set the value at.
   * @param value The enemies to set.
   */
  @kotlin.jvm.JvmName("setEnemies")
  public operator fun com.google.protobuf.kotlin.DslList<app.progress.PlayerProfile, RaceDslProxy>.set(index: kotlin.Int, value: app.progress.PlayerProfile) {
    // Replaces an existing element and never appends. An index at or past the current size throws
    // IndexOutOfBoundsException.
    _builder.setEnemies(index, value)
  }
  /**
   * `repeated app.progress.PlayerProfile enemies`
   */
  @kotlin.jvm.JvmName("clearEnemies")
  public fun com.google.protobuf.kotlin.DslList<app.progress.PlayerProfile, RaceDslProxy>.clear() {
    // Empties the list, which then reads as empty rather than null.
    _builder.clearEnemies()
  }

}
/** Type marker for the enemies list of [RaceDsl]. */
@kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
public object RaceDslProxy : com.google.protobuf.kotlin.DslProxy()
