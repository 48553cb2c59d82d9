package app.progress

/**
 * Proto DSL copy of the sync progress record: a copy of the message with the block's changes.
 */
@kotlin.jvm.JvmSynthetic
inline fun ProgressState.copy(block: PlayerProgressDsl.() -> Unit): ProgressState =
  PlayerProgressDsl._create(this.toBuilder()).apply { block() }._build()
