package app.progress

import com.google.protobuf.kotlin.ProtoDslMarker

/**
 * A DSL for building [app.progress.EventBatch] instances.
 *
 * See [EventBatch]
 */
@kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
@ProtoDslMarker
public class EventsDsl private constructor(
  private val _builder: EventBatch.Builder
) {
  /**
   * Internal DSL Constructor.
   */
  public companion object {
    @JvmSynthetic
    @kotlin.PublishedApi
    internal fun _create(builder: EventBatch.Builder): EventsDsl = EventsDsl(builder)
  }

  @JvmSynthetic
  @kotlin.PublishedApi
  internal fun _build(): EventBatch = _builder.build()

  /**
   * `repeated app.progress.BattleRecord events`
   */
   public val events: com.google.protobuf.kotlin.DslList<app.progress.BattleRecord, EventsDslProxy>
    /**
     * Holds BattleRecord messages, the type EventRunDsl builds.
     */
    @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
    @JvmName("getEvents")
    get() = com.google.protobuf.kotlin.DslList(
      _builder.getEventsList()
    )
  /**
   * `repeated app.progress.BattleRecord events`
   * @param value The events to add.
   */
  @kotlin.jvm.JvmName("addEvents")
  public fun com.google.protobuf.kotlin.DslList<app.progress.BattleRecord, EventsDslProxy>.add(value: app.progress.BattleRecord) {
    // Appends to the end of the list. Duplicates are kept as they are.
    _builder.addEvents(value)
  }
  /**
   * `repeated app.progress.BattleRecord events`
   * @param value The events to add.
   */
  @kotlin.jvm.JvmName("plusAssignEvents")
  @Suppress("NOTHING_TO_INLINE")
  public inline operator fun com.google.protobuf.kotlin.DslList<app.progress.BattleRecord, EventsDslProxy>.plusAssign(value: app.progress.BattleRecord) {
    add(value)
  }
  /**
   * `repeated app.progress.BattleRecord events`
   * @param values The events to add.
   */
  @kotlin.jvm.JvmName("addAllEvents")
  public fun com.google.protobuf.kotlin.DslList<app.progress.BattleRecord, EventsDslProxy>.addAll(values: kotlin.collections.Iterable<app.progress.BattleRecord>) {
    _builder.addAllEvents(values)
  }
  /**
   * `repeated app.progress.BattleRecord events`
   * @param values The events to add.
   */
  @kotlin.jvm.JvmName("plusAssignAllEvents")
  @Suppress("NOTHING_TO_INLINE")
  public inline operator fun com.google.protobuf.kotlin.DslList<app.progress.BattleRecord, EventsDslProxy>.plusAssign(values: kotlin.collections.Iterable<app.progress.BattleRecord>) {
    addAll(values)
  }
  /**
   * `repeated app.progress.BattleRecord events`
   * @param index The index to set the value at.
   * @param value The events to set.
   */
  @kotlin.jvm.JvmName("setEvents")
  public operator fun com.google.protobuf.kotlin.DslList<app.progress.BattleRecord, EventsDslProxy>.set(index: kotlin.Int, value: app.progress.BattleRecord) {
    // Replaces an existing element. An index at or past the current size throws
    // IndexOutOfBoundsException.
    _builder.setEvents(index, value)
  }
  /**
   * `repeated app.progress.BattleRecord events`
   */
  @kotlin.jvm.JvmName("clearEvents")
  public fun com.google.protobuf.kotlin.DslList<app.progress.BattleRecord, EventsDslProxy>.clear() {
    // Clears events only. startedEventsCount keeps its value.
    _builder.clearEvents()
  }

  /**
   * `int32 started_events_count`
   */
  public var startedEventsCount: kotlin.Int
    @JvmName("getStartedEventsCount")
    get() = _builder.getStartedEventsCount()
    /**
     * This count is stored separately from events, and nothing keeps it equal to the list size.
     */
    @JvmName("setStartedEventsCount")
    set(value) {
      _builder.setStartedEventsCount(value)
    }
  /**
   * `int32 started_events_count`
   */
  public fun clearStartedEventsCount() {
    _builder.clearStartedEventsCount()
  }

}
/** Type marker for the events list of [EventsDsl]. */
@kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
public object EventsDslProxy : com.google.protobuf.kotlin.DslProxy()
