/*
 * Wraps a ThemeCompletedEventSupport.ThemeSupportBuilder so one Boolean flag can be set, cleared
 * and checked for presence before _build produces the message.
 */
package app.progress

@com.google.protobuf.kotlin.ProtoDslMarker
class ThemeCapabilityDsl private constructor(
  private val builder: app.progress.ThemeCompletedEventSupport.ThemeSupportBuilder
) {
  companion object {
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _create(builder: app.progress.ThemeCompletedEventSupport.ThemeSupportBuilder): ThemeCapabilityDsl = ThemeCapabilityDsl(builder)
  }

  @kotlin.jvm.JvmSynthetic
  @kotlin.PublishedApi
  internal fun _build(): app.progress.ThemeCompletedEventSupport = builder.build()

  /**
   * The getter returns a Boolean even when the field is unset. hasIsThemeCompletedEventSupported
   * tells an unset field apart from an explicit value.
   */
  var isThemeCompletedEventSupported: kotlin.Boolean
    @JvmName("getIsThemeCompletedEventSupported")
    get() = builder.getIsThemeCompletedEventSupported()
    @JvmName("setIsThemeCompletedEventSupported")
    set(value) {
      builder.setIsThemeCompletedEventSupported(value)
    }
  fun clearIsThemeCompletedEventSupported() {
    builder.clearIsThemeCompletedEventSupported()
  }
  /**
   * @return Whether the isThemeCompletedEventSupported field is set.
   */
  fun hasIsThemeCompletedEventSupported(): kotlin.Boolean {
    return builder.hasIsThemeCompletedEventSupported()
  }
}
