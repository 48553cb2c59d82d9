package app.progress

/**
 * Proto DSL copy of the per-game-mode idle counters: a copy of the message with the block's changes.
 */
@kotlin.jvm.JvmSynthetic
inline fun GameModeCounters.copy(block: CountersDsl.() -> Unit): GameModeCounters =
  CountersDsl._create(this.toBuilder()).apply { block() }._build()
