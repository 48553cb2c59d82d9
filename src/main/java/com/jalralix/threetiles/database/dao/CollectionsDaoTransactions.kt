/*
 * Adds LevelDao extension functions that hand a block to the dao's transaction or
 * transactionSuspendable, or that complete a season's first levels; the Tx and
 * runInTransactionSuspend variants only forward to their Impl counterparts.
 */
package com.jalralix.threetiles.database.dao

import androidx.room.Transaction
import app.levels.Season

@Transaction
suspend fun LevelDao.runInTransactionSuspendImpl(block: suspend LevelDao.() -> Unit) = transactionSuspendable(block)

@Transaction
fun LevelDao.runInTransaction(block: LevelDao.() -> Unit) {
  transaction(block)
}

// Completes the first levels of the season only when the season has a first level
@Transaction
suspend fun LevelDao.completeFirstSeasonLevelsImpl(season: Season, count: Int): Boolean {
  val firstSeasonStartLevelId = getFirstLevelId(season)
  // A null or empty id returns false without touching any level; otherwise the function returns
  // true, whatever value count has.
  if (firstSeasonStartLevelId.isNullOrEmpty()) {
    return false
  }

  completeFirstSeasonLevels(season, count)

  return true
}

@Transaction
suspend fun LevelDao.completeFirstSeasonLevelsTx(
  season: Season,
  count: Int
): Boolean {
  return completeFirstSeasonLevelsImpl(season, count)
}

@Transaction
suspend fun LevelDao.runInTransactionSuspend(block: suspend LevelDao.() -> Unit) {
  runInTransactionSuspendImpl(block)
}
