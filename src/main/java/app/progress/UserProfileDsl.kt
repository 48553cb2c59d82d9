/*
 * Lets Kotlin code build a PlayerProfile by changing one private PlayerProfileBuilder. _create
 * wraps the builder, the properties and the levelIntervals extensions forward each change to it,
 * and _build returns the result. levelIntervals is read through a DslList view, while appending,
 * replacing and clearing happen only through the extensions tagged with LevelIntervalsProxy. The
 * scalar fields are independent of one another; nothing here keeps the counts consistent with each
 * other or with the length of the list.
 */
package app.progress

@kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
@com.google.protobuf.kotlin.ProtoDslMarker
class UserProfileDsl private constructor(
  private val builder: app.progress.PlayerProfile.PlayerProfileBuilder
) {
  companion object {
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _create(builder: app.progress.PlayerProfile.PlayerProfileBuilder): UserProfileDsl = UserProfileDsl(builder)
  }

  @kotlin.jvm.JvmSynthetic
  @kotlin.PublishedApi
  internal fun _build(): app.progress.PlayerProfile = builder.build()

  /**
   * Each access wraps builder.getLevelIntervalsList() in a new DslList, so it shows appends made
   * since the previous read.
   */
  val levelIntervals: com.google.protobuf.kotlin.DslList<kotlin.Long, UserProfileDsl.LevelIntervalsProxy>
    @kotlin.jvm.JvmSynthetic
    get() = com.google.protobuf.kotlin.DslList(
      builder.getLevelIntervalsList()
    )
  /**
   * An uninstantiable, behaviorless type to represent the field in
   * generics.
   */
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  class LevelIntervalsProxy private constructor() : com.google.protobuf.kotlin.DslProxy()
  /**
   * @param value The levelIntervals to add.
   */
  @kotlin.jvm.JvmSynthetic
  @kotlin.jvm.JvmName("addLevelIntervals")
  fun com.google.protobuf.kotlin.DslList<kotlin.Long, UserProfileDsl.LevelIntervalsProxy>.add(value: kotlin.Long) {
    // Appends at the end: on [3], add(5) gives [3, 5].
    builder.addLevelIntervals(value)
  }
  /**
   * @param value The levelIntervals to add.
   */
  @kotlin.jvm.JvmSynthetic
  @kotlin.jvm.JvmName("plusAssignLevelIntervals")
  operator fun com.google.protobuf.kotlin.DslList<kotlin.Long, UserProfileDsl.LevelIntervalsProxy>.plusAssign(value: kotlin.Long) {
    // levelIntervals += 5 resolves here, while an Iterable of Long resolves to the plusAssign
    // overload further down.
    add(value)
  }
  /**
   * @param values The levelIntervals to add.
   */
  @kotlin.jvm.JvmSynthetic
  @kotlin.jvm.JvmName("addAllLevelIntervals")
  fun com.google.protobuf.kotlin.DslList<kotlin.Long, UserProfileDsl.LevelIntervalsProxy>.addAll(values: kotlin.collections.Iterable<kotlin.Long>) {
    // Appends every value in iteration order; an empty Iterable leaves the list unchanged.
    builder.addAllLevelIntervals(values)
  }
  /**
   * @param values The levelIntervals to add.
   */
  @kotlin.jvm.JvmSynthetic
  @kotlin.jvm.JvmName("plusAssignAllLevelIntervals")
  operator fun com.google.protobuf.kotlin.DslList<kotlin.Long, UserProfileDsl.LevelIntervalsProxy>.plusAssign(values: kotlin.collections.Iterable<kotlin.Long>) {
    addAll(values)
  }
  /**
   * @param index The index to set the value at.
   * @param value The levelIntervals to set.
   */
  @kotlin.jvm.JvmSynthetic
  @kotlin.jvm.JvmName("setLevelIntervals")
  operator fun com.google.protobuf.kotlin.DslList<kotlin.Long, UserProfileDsl.LevelIntervalsProxy>.set(index: kotlin.Int, value: kotlin.Long) {
    // Replaces in place; index must lie in 0 until levelIntervals.size. For example, on [3, 5],
    // set(1, 9) gives [3, 9].
    builder.setLevelIntervals(index, value)
  }
  @kotlin.jvm.JvmSynthetic
  @kotlin.jvm.JvmName("clearLevelIntervals")
  fun com.google.protobuf.kotlin.DslList<kotlin.Long, UserProfileDsl.LevelIntervalsProxy>.clear() {
    builder.clearLevelIntervals()
  }

  /**
   * officialLevels and seenLevels are separate Ints with no range check here, so either one may be
   * set above or below the other.
   */
  var officialLevels: kotlin.Int
    @JvmName("getOfficialLevels")
    get() = builder.getOfficialLevels()
    @JvmName("setOfficialLevels")
    set(value) {
      builder.setOfficialLevels(value)
    }
  fun clearOfficialLevels() {
    builder.clearOfficialLevels()
  }

  var seenLevels: kotlin.Int
    @JvmName("getSeenLevels")
    get() = builder.getSeenLevels()
    @JvmName("setSeenLevels")
    set(value) {
      builder.setSeenLevels(value)
    }
  fun clearSeenLevels() {
    builder.clearSeenLevels()
  }

  /**
   * name and avatarId take any non-null String; Kotlin's non-null type stops null before it
   * reaches the builder.
   */
  var name: kotlin.String
    @JvmName("getName")
    get() = builder.getName()
    @JvmName("setName")
    set(value) {
      builder.setName(value)
    }
  fun clearName() {
    builder.clearName()
  }

  var avatarId: kotlin.String
    @JvmName("getAvatarId")
    get() = builder.getAvatarId()
    @JvmName("setAvatarId")
    set(value) {
      builder.setAvatarId(value)
    }
  fun clearAvatarId() {
    builder.clearAvatarId()
  }
}
