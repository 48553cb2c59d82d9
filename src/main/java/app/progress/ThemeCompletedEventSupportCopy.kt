package app.progress

/**
 * Proto DSL copy of the theme-completed flag record: a copy of the message with the block's changes.
 */
@kotlin.jvm.JvmSynthetic
inline fun ThemeCompletedEventSupport.copy(block: ThemeCapabilityDsl.() -> Unit): ThemeCompletedEventSupport =
  ThemeCapabilityDsl._create(this.toBuilder()).apply { block() }._build()
