/*
 * Each copy turns its receiver into a builder, lets the block change it through the paired DSL
 * wrapper and builds a new message, leaving the receiver as it was.
 */
package app.progress

/**
 * Proto DSL copies of the race and rush records: a copy of the message with the block's changes.
 */
@kotlin.jvm.JvmSynthetic
inline fun RaceSession.copy(block: RaceHistoryDsl.() -> Unit): RaceSession =
  RaceHistoryDsl._create(this.toBuilder()).apply { block() }._build()

/**
 * Here and below, JvmSynthetic hides the inline copy from Java callers.
 */
@kotlin.jvm.JvmSynthetic
inline fun RaceRecord.copy(block: RaceDsl.() -> Unit): RaceRecord =
  RaceDsl._create(this.toBuilder()).apply { block() }._build()

@kotlin.jvm.JvmSynthetic
inline fun PlayerProfile.copy(block: UserProfileDsl.() -> Unit): PlayerProfile =
  UserProfileDsl._create(this.toBuilder()).apply { block() }._build()

@kotlin.jvm.JvmSynthetic
inline fun EventBatch.copy(block: EventsDsl.() -> Unit): EventBatch =
  EventsDsl._create(this.toBuilder()).apply { block() }._build()

@kotlin.jvm.JvmSynthetic
inline fun BattleRecord.copy(block: EventRunDsl.() -> Unit): BattleRecord =
  EventRunDsl._create(this.toBuilder()).apply { block() }._build()

/**
 * PlayerProfile2 pairs with TeamDsl, not with UserProfileDsl as PlayerProfile does.
 */
@kotlin.jvm.JvmSynthetic
inline fun PlayerProfile2.copy(block: TeamDsl.() -> Unit): PlayerProfile2 =
  TeamDsl._create(this.toBuilder()).apply { block() }._build()
