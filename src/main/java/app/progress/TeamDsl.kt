/*
 * Builds a PlayerProfile2, the element type of the enemies list in EventRunDsl, through a DSL
 * whose four properties pass every read and write to one wrapped builder. _create wraps the
 * builder, the setters and clear calls change it in place, and _build produces the message last.
 */
package app.progress

import com.google.protobuf.kotlin.ProtoDslMarker

/**
 * A DSL for building [app.progress.PlayerProfile2] instances.
 *
 * See [PlayerProfile2]
 */
@kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
@ProtoDslMarker
public class TeamDsl private constructor(
  private val _builder: PlayerProfile2.Builder
) {
  /**
   * Internal DSL Constructor.
   */
  public companion object {
    /**
     * The DSL keeps a reference to the builder passed here, so changes made to that builder
     * elsewhere also show up in this DSL.
     */
    @JvmSynthetic
    @kotlin.PublishedApi
    internal fun _create(builder: PlayerProfile2.Builder): TeamDsl = TeamDsl(builder)
  }

  @JvmSynthetic
  @kotlin.PublishedApi
  internal fun _build(): PlayerProfile2 = _builder.build()

  /**
   * `string name`
   */
  public var name: kotlin.String
    @JvmName("getName")
    get() = _builder.getName()
    @JvmName("setName")
    set(value) {
      _builder.setName(value)
    }
  /**
   * `string name`
   */
  public fun clearName() {
    _builder.clearName()
  }

  /**
   * `string avatar_id`
   */
  public var avatarId: kotlin.String
    @JvmName("getAvatarId")
    get() = _builder.getAvatarId()
    @JvmName("setAvatarId")
    set(value) {
      _builder.setAvatarId(value)
    }
  /**
   * `string avatar_id`
   */
  public fun clearAvatarId() {
    _builder.clearAvatarId()
  }

  /**
   * `int32 target_tiles`
   */
  public var targetTiles: kotlin.Int
    /**
     * Any Int is accepted, since a Kotlin Int covers the full int32 range, and no bounds check is
     * made here.
     */
    @JvmName("getTargetTiles")
    get() = _builder.getTargetTiles()
    @JvmName("setTargetTiles")
    set(value) {
      _builder.setTargetTiles(value)
    }
  /**
   * `int32 target_tiles`
   */
  public fun clearTargetTiles() {
    _builder.clearTargetTiles()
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
    // Resets only officialTiles, and the other three fields keep their values.
    _builder.clearOfficialTiles()
  }

}
