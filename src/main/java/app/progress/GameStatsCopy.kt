package app.progress

/**
 * Proto DSL copy of the defeat counter record: a copy of the message with the block's changes.
 */
@kotlin.jvm.JvmSynthetic
inline fun GameStats.copy(block: GameStatsDsl.() -> Unit): GameStats =
  GameStatsDsl._create(this.toBuilder()).apply { block() }._build()
