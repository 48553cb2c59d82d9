/*
 * Builds a RaceSession from Kotlin by forwarding every read and write to one private
 * RaceSession.Builder, and _build turns its current state into the message. The races getter
 * returns a DslList view over the builder's list. The extension functions tagged with RacesProxy
 * are how this class changes that list: add, addAll and their += forms append, set replaces by
 * index, and clear empties it.
 */
package app.progress

/**
 * Opting in lets this class use DslList and DslProxy, which are restricted to generated proto
 * code.
 */
@kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
@com.google.protobuf.kotlin.ProtoDslMarker
class RaceHistoryDsl private constructor(
  private val builder: app.progress.RaceSession.Builder
) {
  companion object {
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _create(builder: app.progress.RaceSession.Builder): RaceHistoryDsl = RaceHistoryDsl(builder)
  }

  @kotlin.jvm.JvmSynthetic
  @kotlin.PublishedApi
  internal fun _build(): app.progress.RaceSession = builder.build()

  /**
   * Each access wraps builder.getRacesList() in a new DslList, so it reflects appends made since
   * the previous read.
   */
  val races: com.google.protobuf.kotlin.DslList<app.progress.RaceRecord, RaceHistoryDsl.RacesProxy>
    @kotlin.jvm.JvmSynthetic
    get() = com.google.protobuf.kotlin.DslList(
      builder.getRacesList()
    )
  /**
   * An uninstantiable, behaviorless type to represent the field in
   * generics.
   */
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  class RacesProxy private constructor() : com.google.protobuf.kotlin.DslProxy()
  /**
   * @param value The races to add.
   */
  @kotlin.jvm.JvmSynthetic
  @kotlin.jvm.JvmName("addRaces")
  fun com.google.protobuf.kotlin.DslList<app.progress.RaceRecord, RaceHistoryDsl.RacesProxy>.add(value: app.progress.RaceRecord) {
    // Appends at the end, so records keep the order in which they were added.
    builder.addRaces(value)
  }
  /**
   * @param value The races to add.
   */
  @kotlin.jvm.JvmSynthetic
  @kotlin.jvm.JvmName("plusAssignRaces")
  operator fun com.google.protobuf.kotlin.DslList<app.progress.RaceRecord, RaceHistoryDsl.RacesProxy>.plusAssign(value: app.progress.RaceRecord) {
    // races += record resolves to this overload, and races += listOfRecords resolves to the
    // Iterable overload below.
    add(value)
  }
  /**
   * @param values The races to add.
   */
  @kotlin.jvm.JvmSynthetic
  @kotlin.jvm.JvmName("addAllRaces")
  fun com.google.protobuf.kotlin.DslList<app.progress.RaceRecord, RaceHistoryDsl.RacesProxy>.addAll(values: kotlin.collections.Iterable<app.progress.RaceRecord>) {
    // Appends all values in iteration order; an empty Iterable changes nothing.
    builder.addAllRaces(values)
  }
  /**
   * @param values The races to add.
   */
  @kotlin.jvm.JvmSynthetic
  @kotlin.jvm.JvmName("plusAssignAllRaces")
  operator fun com.google.protobuf.kotlin.DslList<app.progress.RaceRecord, RaceHistoryDsl.RacesProxy>.plusAssign(values: kotlin.collections.Iterable<app.progress.RaceRecord>) {
    addAll(values)
  }
  /**
   * @param index The index to set the value at.
   * @param value The races to set.
   */
  @kotlin.jvm.JvmSynthetic
  @kotlin.jvm.JvmName("setRaces")
  operator fun com.google.protobuf.kotlin.DslList<app.progress.RaceRecord, RaceHistoryDsl.RacesProxy>.set(index: kotlin.Int, value: app.progress.RaceRecord) {
    // Replaces the record in place; index must lie in 0 until races.size, because this call does
    // not grow the list.
    builder.setRaces(index, value)
  }
  @kotlin.jvm.JvmSynthetic
  @kotlin.jvm.JvmName("clearRaces")
  fun com.google.protobuf.kotlin.DslList<app.progress.RaceRecord, RaceHistoryDsl.RacesProxy>.clear() {
    builder.clearRaces()
  }

  /**
   * Kept apart from races: setting this count does not change the list, and adding races does not
   * change the count.
   */
  var startedRacesCount: kotlin.Int
    @JvmName("getStartedRacesCount")
    get() = builder.getStartedRacesCount()
    @JvmName("setStartedRacesCount")
    set(value) {
      builder.setStartedRacesCount(value)
    }
  fun clearStartedRacesCount() {
    builder.clearStartedRacesCount()
  }
}
