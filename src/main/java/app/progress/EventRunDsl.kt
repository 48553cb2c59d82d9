package app.progress

import com.google.protobuf.kotlin.ProtoDslMarker

/**
 * A DSL for building [app.progress.BattleRecord] instances.
 *
 * See [BattleRecord]
 */
@kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
@ProtoDslMarker
public class EventRunDsl private constructor(
  private val _builder: BattleRecord.Builder
) {
  /**
   * Internal DSL Constructor.
   */
  public companion object {
    /**
     * Internal factory, callable from public inline functions and hidden from Java.
     */
    @JvmSynthetic
    @kotlin.PublishedApi
    internal fun _create(builder: BattleRecord.Builder): EventRunDsl = EventRunDsl(builder)
  }

  @JvmSynthetic
  @kotlin.PublishedApi
  internal fun _build(): BattleRecord = _builder.build()

  /**
   * `string id`
   */
  public var id: kotlin.String
    @JvmName("getId")
    get() = _builder.getId()
    @JvmName("setId")
    set(value) {
      _builder.setId(value)
    }
  /**
   * `string id`
   */
  public fun clearId() {
    _builder.clearId()
  }

  /**
   * `string event_instance_id`
   */
  public var eventInstanceId: kotlin.String
    @JvmName("getEventInstanceId")
    get() = _builder.getEventInstanceId()
    @JvmName("setEventInstanceId")
    set(value) {
      _builder.setEventInstanceId(value)
    }
  /**
   * `string event_instance_id`
   */
  public fun clearEventInstanceId() {
    _builder.clearEventInstanceId()
  }

  /**
   * `int64 started_at`
   */
  public var startedAt: kotlin.Long
    @JvmName("getStartedAt")
    get() = _builder.getStartedAt()
    /**
     * No relation to duration is enforced. Values are stored as given.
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
   * `int32 collected_tiles`
   */
  public var collectedTiles: kotlin.Int
    @JvmName("getCollectedTiles")
    get() = _builder.getCollectedTiles()
    /**
     * Nothing checks this against officialTiles, so it may exceed that value or be negative.
     */
    @JvmName("setCollectedTiles")
    set(value) {
      _builder.setCollectedTiles(value)
    }
  /**
   * `int32 collected_tiles`
   */
  public fun clearCollectedTiles() {
    _builder.clearCollectedTiles()
  }

  /**
   * `int32 official_tiles`
   */
  public var officialTiles: kotlin.Int
    @JvmName("getOfficialTiles")
    get() = _builder.getOfficialTiles()
    @JvmName("setOfficialTiles")
    set(value) {
      _builder.setOfficialTiles(value)
    }
  /**
   * `int32 official_tiles`
   */
  public fun clearOfficialTiles() {
    _builder.clearOfficialTiles()
  }

  /**
   * `app.progress.ObraTraOutcome result`
   */
  public var result: app.progress.ObraTraOutcome
    /**
     * A stored number with no matching constant reads back as UNRECOGNIZED. resultValue keeps the
     * raw number.
     */
    @JvmName("getResult")
    get() = _builder.getResult()
    /**
     * Passing UNRECOGNIZED throws IllegalArgumentException. Use resultValue for numbers the enum
     * does not name.
     */
    @JvmName("setResult")
    set(value) {
      _builder.setResult(value)
    }
  /**
   * `app.progress.ObraTraOutcome result`
   */
  public fun clearResult() {
    _builder.clearResult()
  }
  /**
   * `app.progress.ObraTraOutcome result`
   * @return The numeric value of the field
   */
  public var resultValue: kotlin.Int
    @JvmName("getResultValue")
    get() = _builder.getResultValue()
    /**
     * The raw number is stored unchecked, so result may later read as UNRECOGNIZED.
     */
    @JvmName("setResultValue")
    set(`value`) {
      _builder.setResultValue(value)
    }

  /**
   * `repeated app.progress.PlayerProfile2 enemies`
   */
   public val enemies: com.google.protobuf.kotlin.DslList<app.progress.PlayerProfile2, EventRunDslProxy>
    /**
     * EventRunDslProxy keeps these extensions apart from RaceDsl's enemies list, which holds
     * PlayerProfile rather than PlayerProfile2.
     */
    @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
    @JvmName("getEnemies")
    get() = com.google.protobuf.kotlin.DslList(
      _builder.getEnemiesList()
    )
  /**
   * `repeated app.progress.PlayerProfile2 enemies`
   * @param value The enemies to add.
   */
  @kotlin.jvm.JvmName("addEnemies")
  public fun com.google.protobuf.kotlin.DslList<app.progress.PlayerProfile2, EventRunDslProxy>.add(value: app.progress.PlayerProfile2) {
    _builder.addEnemies(value)
  }
  /**
   * `repeated app.progress.PlayerProfile2 enemies`
   * @param value The enemies to add.
   */
  @kotlin.jvm.JvmName("plusAssignEnemies")
  @Suppress("NOTHING_TO_INLINE")
  public inline operator fun com.google.protobuf.kotlin.DslList<app.progress.PlayerProfile2, EventRunDslProxy>.plusAssign(value: app.progress.PlayerProfile2) {
    add(value)
  }
  /**
   * `repeated app.progress.PlayerProfile2 enemies`
   * @param values The enemies to add.
   */
  @kotlin.jvm.JvmName("addAllEnemies")
  public fun com.google.protobuf.kotlin.DslList<app.progress.PlayerProfile2, EventRunDslProxy>.addAll(values: kotlin.collections.Iterable<app.progress.PlayerProfile2>) {
    // Elements are appended after the existing ones, in the iteration order of values.
    _builder.addAllEnemies(values)
  }
  /**
   * `repeated app.progress.PlayerProfile2 enemies`
   * @param values The enemies to add.
   */
  @kotlin.jvm.JvmName("plusAssignAllEnemies")
  @Suppress("NOTHING_TO_INLINE")
  public inline operator fun com.google.protobuf.kotlin.DslList<app.progress.PlayerProfile2, EventRunDslProxy>.plusAssign(values: kotlin.collections.Iterable<app.progress.PlayerProfile2>) {
    addAll(values)
  }
  /**
   * `repeated app.progress.PlayerProfile2 enemies`
   * @param index The index to set the value at.
   * @param value The enemies to set.
   */
  @kotlin.jvm.JvmName("setEnemies")
  public operator fun com.google.protobuf.kotlin.DslList<app.progress.PlayerProfile2, EventRunDslProxy>.set(index: kotlin.Int, value: app.progress.PlayerProfile2) {
    // Replaces an existing element. An index at or past the current size throws
    // IndexOutOfBoundsException.
    _builder.setEnemies(index, value)
  }
  /**
   * `repeated app.progress.PlayerProfile2 enemies`
   */
  @kotlin.jvm.JvmName("clearEnemies")
  public fun com.google.protobuf.kotlin.DslList<app.progress.PlayerProfile2, EventRunDslProxy>.clear() {
    _builder.clearEnemies()
  }

}
/** Type marker for the enemies list of [EventRunDsl]. */
@kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
public object EventRunDslProxy : com.google.protobuf.kotlin.DslProxy()
