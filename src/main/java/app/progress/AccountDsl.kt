package app.progress

import com.google.protobuf.kotlin.ProtoDslMarker

/**
 * A DSL for building [app.progress.AccountInfo] instances.
 *
 * See [AccountInfo]
 */
@ProtoDslMarker
public class AccountDsl private constructor(
  private val _builder: AccountInfo.Builder
) {
  /**
   * Internal DSL Constructor.
   */
  public companion object {
    @JvmSynthetic
    @kotlin.PublishedApi
    internal fun _create(builder: AccountInfo.Builder): AccountDsl = AccountDsl(builder)
  }

  @JvmSynthetic
  @kotlin.PublishedApi
  internal fun _build(): AccountInfo = _builder.build()

  /**
   * `optional string user_id`
   */
  public var userId: kotlin.String
    @JvmName("getUserId")
    get() = _builder.getUserId()
    /**
     * Setting any value, even the empty string, makes hasUserId() return true.
     */
    @JvmName("setUserId")
    set(value) {
      _builder.setUserId(value)
    }
  /**
   * `optional string user_id`
   */
  public fun clearUserId() {
    // Clears the presence as well as the value. Afterwards hasUserId() is false and userId reads
    // as empty.
    _builder.clearUserId()
  }
  /**
   * `optional string user_id`
   * @return Whether the userId field is set.
   */
  public fun hasUserId(): kotlin.Boolean {
    // This is the only way to tell an explicit empty string from an unset field, because the
    // getter returns empty in both cases.
    return _builder.hasUserId()
  }

  /**
   * `optional int32 account_type`
   */
  public var accountType: kotlin.Int
    @JvmName("getAccountType")
    get() = _builder.getAccountType()
    /**
     * As with userId, setting 0 still marks the field as present.
     */
    @JvmName("setAccountType")
    set(value) {
      _builder.setAccountType(value)
    }
  /**
   * `optional int32 account_type`
   */
  public fun clearAccountType() {
    _builder.clearAccountType()
  }
  /**
   * `optional int32 account_type`
   * @return Whether the accountType field is set.
   */
  public fun hasAccountType(): kotlin.Boolean {
    return _builder.hasAccountType()
  }

  /**
   * `bool has_ever_logged_in`
   */
  public var hasEverLoggedIn: kotlin.Boolean
    @JvmName("getHasEverLoggedIn")
    get() = _builder.getHasEverLoggedIn()
    /**
     * This plain bool has no presence check, so false and never-set read the same.
     */
    @JvmName("setHasEverLoggedIn")
    set(value) {
      _builder.setHasEverLoggedIn(value)
    }
  /**
   * `bool has_ever_logged_in`
   */
  public fun clearHasEverLoggedIn() {
    _builder.clearHasEverLoggedIn()
  }

}
