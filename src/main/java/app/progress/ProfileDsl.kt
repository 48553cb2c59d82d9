/*
 * Builds an AvatarProfile through a DSL whose two string properties, name and avatarId, read and
 * write straight through to one wrapped builder. A caller wraps a builder with _create, sets or
 * clears fields, then calls _build, and every call in between changes that same builder.
 */
package app.progress

import com.google.protobuf.kotlin.ProtoDslMarker

/**
 * A DSL for building [app.progress.AvatarProfile] instances.
 *
 * See [AvatarProfile]
 */
@ProtoDslMarker
public class ProfileDsl private constructor(
  private val _builder: AvatarProfile.AvatarProfileBuilder
) {
  /**
   * Internal DSL Constructor.
   */
  public companion object {
    @JvmSynthetic
    @kotlin.PublishedApi
    internal fun _create(builder: AvatarProfile.AvatarProfileBuilder): ProfileDsl = ProfileDsl(builder)
  }

  /**
   * Returns a message from whatever the builder holds at call time, so any field not set keeps the
   * builder's own value.
   */
  @JvmSynthetic
  @kotlin.PublishedApi
  internal fun _build(): AvatarProfile = _builder.build()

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

}
