package com.jalralix.threetiles.database.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.rxjava3.RxRoom
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Observable
import javax.`annotation`.processing.Generated
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow
import app.levels.Level
import app.levels.Season
import app.levels.SeasonConverter
import app.levels.SeasonType
import app.levels.SeasonTypeConverter

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "LocalVariableName"])
class LevelDao_Impl(
  __db: RoomDatabase,
) : LevelDao {
  private val __db: RoomDatabase

  private val __seasonConverter: SeasonConverter

  private val __seasonTypeConverter: SeasonTypeConverter

  private val __insertAdapterOfLevel: EntityInsertAdapter<Level>

  private val __insertAdapterOfLevel_1: EntityInsertAdapter<Level>

  private val __updateAdapterOfLevel: EntityDeleteOrUpdateAdapter<Level>

  private val __updateAdapterOfLevel_1: EntityDeleteOrUpdateAdapter<Level>

  init {
    this.__db = __db
    this.__seasonConverter = SeasonConverter()
    this.__seasonTypeConverter = SeasonTypeConverter()
    this.__insertAdapterOfLevel = object : EntityInsertAdapter<Level>() {
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `LEVELS` (`id`,`path`,`season`,`isBundled`,`isComplete`,`levelIndex`,`seasonType`,`poolItemId`) VALUES (?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: Level) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.path)
        val _tmp: Int = __seasonConverter.fromEnum(entity.season)
        statement.bindLong(3, _tmp.toLong())
        val _tmp_1: Int = if (entity.isBundled) 1 else 0
        statement.bindLong(4, _tmp_1.toLong())
        val _tmp_2: Int = if (entity.isComplete) 1 else 0
        statement.bindLong(5, _tmp_2.toLong())
        statement.bindLong(6, entity.index.toLong())
        val _tmp_3: Int = __seasonTypeConverter.fromEnum(entity.seasonType)
        statement.bindLong(7, _tmp_3.toLong())
        val _tmpPoolItemId: String? = entity.poolItemId
        if (_tmpPoolItemId == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpPoolItemId)
        }
      }
    }
    this.__insertAdapterOfLevel_1 = object : EntityInsertAdapter<Level>() {
      protected override fun createQuery(): String = "INSERT OR IGNORE INTO `LEVELS` (`id`,`path`,`season`,`isBundled`,`isComplete`,`levelIndex`,`seasonType`,`poolItemId`) VALUES (?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: Level) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.path)
        val _tmp: Int = __seasonConverter.fromEnum(entity.season)
        statement.bindLong(3, _tmp.toLong())
        val _tmp_1: Int = if (entity.isBundled) 1 else 0
        statement.bindLong(4, _tmp_1.toLong())
        val _tmp_2: Int = if (entity.isComplete) 1 else 0
        statement.bindLong(5, _tmp_2.toLong())
        statement.bindLong(6, entity.index.toLong())
        val _tmp_3: Int = __seasonTypeConverter.fromEnum(entity.seasonType)
        statement.bindLong(7, _tmp_3.toLong())
        val _tmpPoolItemId: String? = entity.poolItemId
        if (_tmpPoolItemId == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpPoolItemId)
        }
      }
    }
    this.__updateAdapterOfLevel = object : EntityDeleteOrUpdateAdapter<Level>() {
      protected override fun createQuery(): String = "UPDATE OR ABORT `LEVELS` SET `id` = ?,`path` = ?,`season` = ?,`isBundled` = ?,`isComplete` = ?,`levelIndex` = ?,`seasonType` = ?,`poolItemId` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: Level) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.path)
        val _tmp: Int = __seasonConverter.fromEnum(entity.season)
        statement.bindLong(3, _tmp.toLong())
        val _tmp_1: Int = if (entity.isBundled) 1 else 0
        statement.bindLong(4, _tmp_1.toLong())
        val _tmp_2: Int = if (entity.isComplete) 1 else 0
        statement.bindLong(5, _tmp_2.toLong())
        statement.bindLong(6, entity.index.toLong())
        val _tmp_3: Int = __seasonTypeConverter.fromEnum(entity.seasonType)
        statement.bindLong(7, _tmp_3.toLong())
        val _tmpPoolItemId: String? = entity.poolItemId
        if (_tmpPoolItemId == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpPoolItemId)
        }
        statement.bindText(9, entity.id)
      }
    }
    this.__updateAdapterOfLevel_1 = object : EntityDeleteOrUpdateAdapter<Level>() {
      protected override fun createQuery(): String = "UPDATE OR REPLACE `LEVELS` SET `id` = ?,`path` = ?,`season` = ?,`isBundled` = ?,`isComplete` = ?,`levelIndex` = ?,`seasonType` = ?,`poolItemId` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: Level) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.path)
        val _tmp: Int = __seasonConverter.fromEnum(entity.season)
        statement.bindLong(3, _tmp.toLong())
        val _tmp_1: Int = if (entity.isBundled) 1 else 0
        statement.bindLong(4, _tmp_1.toLong())
        val _tmp_2: Int = if (entity.isComplete) 1 else 0
        statement.bindLong(5, _tmp_2.toLong())
        statement.bindLong(6, entity.index.toLong())
        val _tmp_3: Int = __seasonTypeConverter.fromEnum(entity.seasonType)
        statement.bindLong(7, _tmp_3.toLong())
        val _tmpPoolItemId: String? = entity.poolItemId
        if (_tmpPoolItemId == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpPoolItemId)
        }
        statement.bindText(9, entity.id)
      }
    }
  }

  public override fun insertOrIgnore(levels: List<Level>): Unit = performBlocking(__db, false, true) {
      _connection ->
    __insertAdapterOfLevel_1.insert(_connection, levels)
  }

  public override fun insertOrReplace(levels: List<Level>): Unit = performBlocking(__db, false, true) {
      _connection ->
    __insertAdapterOfLevel.insert(_connection, levels)
  }

  public override suspend fun insertOrReplaceSuspendable(levels: List<Level>): Unit = performSuspending(__db,
      false, true) { _connection ->
    __insertAdapterOfLevel.insert(_connection, levels)
  }

  public override fun update(levels: List<Level>): Unit = performBlocking(__db, false, true) {
      _connection ->
    __updateAdapterOfLevel_1.handleMultiple(_connection, levels)
  }

  public override fun update(level: Level): Unit = performBlocking(__db, false, true) { _connection
      ->
    __updateAdapterOfLevel.handle(_connection, level)
  }

  public override suspend fun getFirstIncompleteLevel(seasonType: SeasonType): Level? {
    val _sql: String = "SELECT * FROM LEVELS WHERE isComplete = 0 AND seasonType = ? ORDER BY levelIndex LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        val _tmp: Int = __seasonTypeConverter.fromEnum(seasonType)
        _stmt.bindLong(_argIndex, _tmp.toLong())
        val _columnIndexOfLevelId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfPath: Int = getColumnIndexOrThrow(_stmt, "path")
        val _columnIndexOfSeason: Int = getColumnIndexOrThrow(_stmt, "season")
        val _columnIndexOfIsBundled: Int = getColumnIndexOrThrow(_stmt, "isBundled")
        val _columnIndexOfIsComplete: Int = getColumnIndexOrThrow(_stmt, "isComplete")
        val _columnIndexOfLevelIndex: Int = getColumnIndexOrThrow(_stmt, "levelIndex")
        val _columnIndexOfSeasonType: Int = getColumnIndexOrThrow(_stmt, "seasonType")
        val _columnIndexOfPoolItemId: Int = getColumnIndexOrThrow(_stmt, "poolItemId")
        val _result: Level?
        if (_stmt.step()) {
          _result = Level(
              id = _stmt.getText(_columnIndexOfLevelId),
              path = _stmt.getText(_columnIndexOfPath),
              season = __seasonConverter.toEnum(_stmt.getLong(_columnIndexOfSeason).toInt()),
              isBundled = (_stmt.getLong(_columnIndexOfIsBundled) != 0L),
              isComplete = (_stmt.getLong(_columnIndexOfIsComplete) != 0L),
              index = _stmt.getLong(_columnIndexOfLevelIndex).toInt(),
              seasonType = __seasonTypeConverter.toEnum(_stmt.getLong(_columnIndexOfSeasonType).toInt()),
              poolItemId = if (_stmt.isNull(_columnIndexOfPoolItemId)) null else _stmt.getText(_columnIndexOfPoolItemId)
          )
        } else {
          _result = null
        }
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getLevelByIndexSuspend(index: Int, seasonType: SeasonType): Level? {
    val _sql: String = "SELECT * FROM LEVELS WHERE levelIndex = ? AND seasonType = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, index.toLong())
        _argIndex = 2
        val _tmp: Int = __seasonTypeConverter.fromEnum(seasonType)
        _stmt.bindLong(_argIndex, _tmp.toLong())
        val _columnIndexOfLevelId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfPath: Int = getColumnIndexOrThrow(_stmt, "path")
        val _columnIndexOfSeason: Int = getColumnIndexOrThrow(_stmt, "season")
        val _columnIndexOfIsBundled: Int = getColumnIndexOrThrow(_stmt, "isBundled")
        val _columnIndexOfIsComplete: Int = getColumnIndexOrThrow(_stmt, "isComplete")
        val _columnIndexOfLevelIndex: Int = getColumnIndexOrThrow(_stmt, "levelIndex")
        val _columnIndexOfSeasonType: Int = getColumnIndexOrThrow(_stmt, "seasonType")
        val _columnIndexOfPoolItemId: Int = getColumnIndexOrThrow(_stmt, "poolItemId")
        val _result: Level?
        if (_stmt.step()) {
          _result = Level(
              id = _stmt.getText(_columnIndexOfLevelId),
              path = _stmt.getText(_columnIndexOfPath),
              season = __seasonConverter.toEnum(_stmt.getLong(_columnIndexOfSeason).toInt()),
              isBundled = (_stmt.getLong(_columnIndexOfIsBundled) != 0L),
              isComplete = (_stmt.getLong(_columnIndexOfIsComplete) != 0L),
              index = _stmt.getLong(_columnIndexOfLevelIndex).toInt(),
              seasonType = __seasonTypeConverter.toEnum(_stmt.getLong(_columnIndexOfSeasonType).toInt()),
              poolItemId = if (_stmt.isNull(_columnIndexOfPoolItemId)) null else _stmt.getText(_columnIndexOfPoolItemId)
          )
        } else {
          _result = null
        }
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getLevelIndexes(seasonType: SeasonType): List<Int> {
    val _sql: String = "SELECT levelIndex FROM LEVELS WHERE seasonType = ? ORDER BY levelIndex"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        val _tmp: Int = __seasonTypeConverter.fromEnum(seasonType)
        _stmt.bindLong(_argIndex, _tmp.toLong())
        val _result: MutableList<Int> = mutableListOf()
        while (_stmt.step()) {
          val _item: Int
          _item = _stmt.getLong(0).toInt()
          _result.add(_item)
        }
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getLevel(levelId: String): Flowable<Level> {
    val _sql: String = "SELECT * FROM LEVELS WHERE id = ?"
    return RxRoom.createFlowable(__db, false, arrayOf("LEVELS")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, levelId)
        val _columnIndexOfLevelId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfPath: Int = getColumnIndexOrThrow(_stmt, "path")
        val _columnIndexOfSeason: Int = getColumnIndexOrThrow(_stmt, "season")
        val _columnIndexOfIsBundled: Int = getColumnIndexOrThrow(_stmt, "isBundled")
        val _columnIndexOfIsComplete: Int = getColumnIndexOrThrow(_stmt, "isComplete")
        val _columnIndexOfLevelIndex: Int = getColumnIndexOrThrow(_stmt, "levelIndex")
        val _columnIndexOfSeasonType: Int = getColumnIndexOrThrow(_stmt, "seasonType")
        val _columnIndexOfPoolItemId: Int = getColumnIndexOrThrow(_stmt, "poolItemId")
        val _result: Level?
        if (_stmt.step()) {
          _result = Level(
              id = _stmt.getText(_columnIndexOfLevelId),
              path = _stmt.getText(_columnIndexOfPath),
              season = __seasonConverter.toEnum(_stmt.getLong(_columnIndexOfSeason).toInt()),
              isBundled = (_stmt.getLong(_columnIndexOfIsBundled) != 0L),
              isComplete = (_stmt.getLong(_columnIndexOfIsComplete) != 0L),
              index = _stmt.getLong(_columnIndexOfLevelIndex).toInt(),
              seasonType = __seasonTypeConverter.toEnum(_stmt.getLong(_columnIndexOfSeasonType).toInt()),
              poolItemId = if (_stmt.isNull(_columnIndexOfPoolItemId)) null else _stmt.getText(_columnIndexOfPoolItemId)
          )
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getLevelById(levelId: String): Level? {
    val _sql: String = "SELECT * FROM LEVELS WHERE id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, levelId)
        val _columnIndexOfLevelId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfPath: Int = getColumnIndexOrThrow(_stmt, "path")
        val _columnIndexOfSeason: Int = getColumnIndexOrThrow(_stmt, "season")
        val _columnIndexOfIsBundled: Int = getColumnIndexOrThrow(_stmt, "isBundled")
        val _columnIndexOfIsComplete: Int = getColumnIndexOrThrow(_stmt, "isComplete")
        val _columnIndexOfLevelIndex: Int = getColumnIndexOrThrow(_stmt, "levelIndex")
        val _columnIndexOfSeasonType: Int = getColumnIndexOrThrow(_stmt, "seasonType")
        val _columnIndexOfPoolItemId: Int = getColumnIndexOrThrow(_stmt, "poolItemId")
        val _result: Level?
        if (_stmt.step()) {
          _result = Level(
              id = _stmt.getText(_columnIndexOfLevelId),
              path = _stmt.getText(_columnIndexOfPath),
              season = __seasonConverter.toEnum(_stmt.getLong(_columnIndexOfSeason).toInt()),
              isBundled = (_stmt.getLong(_columnIndexOfIsBundled) != 0L),
              isComplete = (_stmt.getLong(_columnIndexOfIsComplete) != 0L),
              index = _stmt.getLong(_columnIndexOfLevelIndex).toInt(),
              seasonType = __seasonTypeConverter.toEnum(_stmt.getLong(_columnIndexOfSeasonType).toInt()),
              poolItemId = if (_stmt.isNull(_columnIndexOfPoolItemId)) null else _stmt.getText(_columnIndexOfPoolItemId)
          )
        } else {
          _result = null
        }
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getLevelByIndex(levelIndex: Int, seasonType: SeasonType): Flowable<List<Level>> {
    val _sql: String = "SELECT * FROM LEVELS WHERE levelIndex = ? AND seasonType = ?"
    return RxRoom.createFlowable(__db, false, arrayOf("LEVELS")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, levelIndex.toLong())
        _argIndex = 2
        val _tmp: Int = __seasonTypeConverter.fromEnum(seasonType)
        _stmt.bindLong(_argIndex, _tmp.toLong())
        val _columnIndexOfLevelId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfPath: Int = getColumnIndexOrThrow(_stmt, "path")
        val _columnIndexOfSeason: Int = getColumnIndexOrThrow(_stmt, "season")
        val _columnIndexOfIsBundled: Int = getColumnIndexOrThrow(_stmt, "isBundled")
        val _columnIndexOfIsComplete: Int = getColumnIndexOrThrow(_stmt, "isComplete")
        val _columnIndexOfLevelIndex: Int = getColumnIndexOrThrow(_stmt, "levelIndex")
        val _columnIndexOfSeasonType: Int = getColumnIndexOrThrow(_stmt, "seasonType")
        val _columnIndexOfPoolItemId: Int = getColumnIndexOrThrow(_stmt, "poolItemId")
        val _result: MutableList<Level> = mutableListOf()
        while (_stmt.step()) {
          val _item: Level
          val _tmpLevelId: String
          _tmpLevelId = _stmt.getText(_columnIndexOfLevelId)
          val _tmpPath: String
          _tmpPath = _stmt.getText(_columnIndexOfPath)
          val _tmpSeason: Season
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfSeason).toInt()
          _tmpSeason = __seasonConverter.toEnum(_tmp_1)
          val _tmpIsBundled: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsBundled).toInt()
          _tmpIsBundled = (_tmp_2 != 0)
          val _tmpIsComplete: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsComplete).toInt()
          _tmpIsComplete = (_tmp_3 != 0)
          val _tmpLevelIndex: Int
          _tmpLevelIndex = _stmt.getLong(_columnIndexOfLevelIndex).toInt()
          val _tmpSeasonType: SeasonType
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfSeasonType).toInt()
          _tmpSeasonType = __seasonTypeConverter.toEnum(_tmp_4)
          val _tmpPoolItemId: String?
          if (_stmt.isNull(_columnIndexOfPoolItemId)) {
            _tmpPoolItemId = null
          } else {
            _tmpPoolItemId = _stmt.getText(_columnIndexOfPoolItemId)
          }
          _item = Level(_tmpLevelId,_tmpPath,_tmpSeason,_tmpIsBundled,_tmpIsComplete,_tmpLevelIndex,_tmpSeasonType,_tmpPoolItemId)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun observeFirstId(seasonType: SeasonType): Flow<String?> {
    val _sql: String = "SELECT id FROM LEVELS WHERE isComplete = 0 AND seasonType = ? ORDER BY levelIndex LIMIT 1"
    return createFlow(__db, false, arrayOf("LEVELS")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        val _tmp: Int = __seasonTypeConverter.fromEnum(seasonType)
        _stmt.bindLong(_argIndex, _tmp.toLong())
        val _result: String?
        if (_stmt.step()) {
          if (_stmt.isNull(0)) {
            _result = null
          } else {
            _result = _stmt.getText(0)
          }
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun observeLevelsCountInSeason(season: Season): Observable<Int> {
    val _sql: String = "SELECT COUNT(*) FROM LEVELS WHERE season = ?"
    return RxRoom.createObservable(__db, false, arrayOf("LEVELS")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        val _tmp: Int = __seasonConverter.fromEnum(season)
        _stmt.bindLong(_argIndex, _tmp.toLong())
        var _result: Int
        if (_stmt.step()) {
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(0).toInt()
          _result = _tmp_1
        } else {
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun observeCompleteLevelsCount(seasonType: SeasonType): Flowable<Int> {
    val _sql: String = "SELECT COUNT(*) FROM LEVELS WHERE isComplete = 1 AND seasonType = ?"
    return RxRoom.createFlowable(__db, false, arrayOf("LEVELS")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        val _tmp: Int = __seasonTypeConverter.fromEnum(seasonType)
        _stmt.bindLong(_argIndex, _tmp.toLong())
        var _result: Int
        if (_stmt.step()) {
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(0).toInt()
          _result = _tmp_1
        } else {
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun observeSeason(season: Season): Flow<List<Level>> {
    val _sql: String = "SELECT * FROM LEVELS WHERE season = ?"
    return createFlow(__db, false, arrayOf("LEVELS")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        val _tmp: Int = __seasonConverter.fromEnum(season)
        _stmt.bindLong(_argIndex, _tmp.toLong())
        val _columnIndexOfLevelId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfPath: Int = getColumnIndexOrThrow(_stmt, "path")
        val _columnIndexOfSeason: Int = getColumnIndexOrThrow(_stmt, "season")
        val _columnIndexOfIsBundled: Int = getColumnIndexOrThrow(_stmt, "isBundled")
        val _columnIndexOfIsComplete: Int = getColumnIndexOrThrow(_stmt, "isComplete")
        val _columnIndexOfLevelIndex: Int = getColumnIndexOrThrow(_stmt, "levelIndex")
        val _columnIndexOfSeasonType: Int = getColumnIndexOrThrow(_stmt, "seasonType")
        val _columnIndexOfPoolItemId: Int = getColumnIndexOrThrow(_stmt, "poolItemId")
        val _result: MutableList<Level> = mutableListOf()
        while (_stmt.step()) {
          val _item: Level
          val _tmpLevelId: String
          _tmpLevelId = _stmt.getText(_columnIndexOfLevelId)
          val _tmpPath: String
          _tmpPath = _stmt.getText(_columnIndexOfPath)
          val _tmpSeason: Season
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfSeason).toInt()
          _tmpSeason = __seasonConverter.toEnum(_tmp_1)
          val _tmpIsBundled: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsBundled).toInt()
          _tmpIsBundled = (_tmp_2 != 0)
          val _tmpIsComplete: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsComplete).toInt()
          _tmpIsComplete = (_tmp_3 != 0)
          val _tmpLevelIndex: Int
          _tmpLevelIndex = _stmt.getLong(_columnIndexOfLevelIndex).toInt()
          val _tmpSeasonType: SeasonType
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfSeasonType).toInt()
          _tmpSeasonType = __seasonTypeConverter.toEnum(_tmp_4)
          val _tmpPoolItemId: String?
          if (_stmt.isNull(_columnIndexOfPoolItemId)) {
            _tmpPoolItemId = null
          } else {
            _tmpPoolItemId = _stmt.getText(_columnIndexOfPoolItemId)
          }
          _item = Level(_tmpLevelId,_tmpPath,_tmpSeason,_tmpIsBundled,_tmpIsComplete,_tmpLevelIndex,_tmpSeasonType,_tmpPoolItemId)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun observeLevelByIndex(index: Int, seasonType: SeasonType): Flow<Level?> {
    val _sql: String = "SELECT * FROM LEVELS WHERE levelIndex = ? AND seasonType = ?"
    return createFlow(__db, false, arrayOf("LEVELS")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, index.toLong())
        _argIndex = 2
        val _tmp: Int = __seasonTypeConverter.fromEnum(seasonType)
        _stmt.bindLong(_argIndex, _tmp.toLong())
        val _columnIndexOfLevelId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfPath: Int = getColumnIndexOrThrow(_stmt, "path")
        val _columnIndexOfSeason: Int = getColumnIndexOrThrow(_stmt, "season")
        val _columnIndexOfIsBundled: Int = getColumnIndexOrThrow(_stmt, "isBundled")
        val _columnIndexOfIsComplete: Int = getColumnIndexOrThrow(_stmt, "isComplete")
        val _columnIndexOfLevelIndex: Int = getColumnIndexOrThrow(_stmt, "levelIndex")
        val _columnIndexOfSeasonType: Int = getColumnIndexOrThrow(_stmt, "seasonType")
        val _columnIndexOfPoolItemId: Int = getColumnIndexOrThrow(_stmt, "poolItemId")
        val _result: Level?
        if (_stmt.step()) {
          _result = Level(
              id = _stmt.getText(_columnIndexOfLevelId),
              path = _stmt.getText(_columnIndexOfPath),
              season = __seasonConverter.toEnum(_stmt.getLong(_columnIndexOfSeason).toInt()),
              isBundled = (_stmt.getLong(_columnIndexOfIsBundled) != 0L),
              isComplete = (_stmt.getLong(_columnIndexOfIsComplete) != 0L),
              index = _stmt.getLong(_columnIndexOfLevelIndex).toInt(),
              seasonType = __seasonTypeConverter.toEnum(_stmt.getLong(_columnIndexOfSeasonType).toInt()),
              poolItemId = if (_stmt.isNull(_columnIndexOfPoolItemId)) null else _stmt.getText(_columnIndexOfPoolItemId)
          )
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getLevelsCountSuspend(seasonType: SeasonType): Int {
    val _sql: String = "SELECT COUNT(*) FROM LEVELS WHERE seasonType = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        val _tmp: Int = __seasonTypeConverter.fromEnum(seasonType)
        _stmt.bindLong(_argIndex, _tmp.toLong())
        val _result: Int
        if (_stmt.step()) {
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(0).toInt()
          _result = _tmp_1
        } else {
          _result = 0
        }
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getLevelsCountInSeason(season: Season): Int {
    val _sql: String = "SELECT COUNT(*) FROM LEVELS WHERE season = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        val _tmp: Int = __seasonConverter.fromEnum(season)
        _stmt.bindLong(_argIndex, _tmp.toLong())
        val _result: Int
        if (_stmt.step()) {
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(0).toInt()
          _result = _tmp_1
        } else {
          _result = 0
        }
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getCompleteLevelsCount(seasonType: SeasonType): Int {
    val _sql: String = "SELECT COUNT(*) FROM LEVELS WHERE isComplete = 1 AND seasonType = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        val _tmp: Int = __seasonTypeConverter.fromEnum(seasonType)
        _stmt.bindLong(_argIndex, _tmp.toLong())
        val _result: Int
        if (_stmt.step()) {
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(0).toInt()
          _result = _tmp_1
        } else {
          _result = 0
        }
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getLastLevel(seasonType: SeasonType): Flowable<Level> {
    val _sql: String = "SELECT * FROM LEVELs WHERE seasonType = ? ORDER BY levelIndex DESC LIMIT 1"
    return RxRoom.createFlowable(__db, false, arrayOf("LEVELS")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        val _tmp: Int = __seasonTypeConverter.fromEnum(seasonType)
        _stmt.bindLong(_argIndex, _tmp.toLong())
        val _columnIndexOfLevelId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfPath: Int = getColumnIndexOrThrow(_stmt, "path")
        val _columnIndexOfSeason: Int = getColumnIndexOrThrow(_stmt, "season")
        val _columnIndexOfIsBundled: Int = getColumnIndexOrThrow(_stmt, "isBundled")
        val _columnIndexOfIsComplete: Int = getColumnIndexOrThrow(_stmt, "isComplete")
        val _columnIndexOfLevelIndex: Int = getColumnIndexOrThrow(_stmt, "levelIndex")
        val _columnIndexOfSeasonType: Int = getColumnIndexOrThrow(_stmt, "seasonType")
        val _columnIndexOfPoolItemId: Int = getColumnIndexOrThrow(_stmt, "poolItemId")
        val _result: Level?
        if (_stmt.step()) {
          _result = Level(
              id = _stmt.getText(_columnIndexOfLevelId),
              path = _stmt.getText(_columnIndexOfPath),
              season = __seasonConverter.toEnum(_stmt.getLong(_columnIndexOfSeason).toInt()),
              isBundled = (_stmt.getLong(_columnIndexOfIsBundled) != 0L),
              isComplete = (_stmt.getLong(_columnIndexOfIsComplete) != 0L),
              index = _stmt.getLong(_columnIndexOfLevelIndex).toInt(),
              seasonType = __seasonTypeConverter.toEnum(_stmt.getLong(_columnIndexOfSeasonType).toInt()),
              poolItemId = if (_stmt.isNull(_columnIndexOfPoolItemId)) null else _stmt.getText(_columnIndexOfPoolItemId)
          )
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getFirstLevelId(season: Season): String {
    val _sql: String = "SELECT id FROM LEVELS WHERE season = ? ORDER BY levelIndex LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        val _tmp: Int = __seasonConverter.fromEnum(season)
        _stmt.bindLong(_argIndex, _tmp.toLong())
        val _result: String
        if (_stmt.step()) {
          _result = _stmt.getText(0)
        } else {
          _result = ""
        }
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun completeFirstSeasonLevels(season: Season, count: Int) {
    val _sql: String = "UPDATE LEVELS SET isComplete = 1 WHERE id IN (SELECT id FROM LEVELS WHERE season = ? ORDER BY levelIndex LIMIT ?)"
    performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        val _tmp: Int = __seasonConverter.fromEnum(season)
        _stmt.bindLong(_argIndex, _tmp.toLong())
        _argIndex = 2
        _stmt.bindLong(_argIndex, count.toLong())
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun completeFirstSeasonLevelsIfExist(season: Season, count: Int): Boolean = performInTransactionSuspending(__db) {
    super@LevelDao_Impl.completeFirstSeasonLevelsIfExist(season, count)
  }

  public override suspend fun completeLevel(levelId: String) {
    val _sql: String = "UPDATE LEVELS SET isComplete = 1 WHERE id = ?"
    performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, levelId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun transaction(action: (LevelDao) -> Unit): Unit = performBlocking(__db, false, true) {
    super@LevelDao_Impl.transaction(action)
  }

  public override suspend fun transactionSuspendable(t: suspend (LevelDao) -> Unit): Unit = performInTransactionSuspending(__db) {
    super@LevelDao_Impl.transactionSuspendable(t)
  }

  public override fun queryAll(season: Season): List<Level> {
    val _sql: String = "SELECT * FROM LEVELS WHERE season = ? ORDER BY levelIndex"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        val _tmp: Int = __seasonConverter.fromEnum(season)
        _stmt.bindLong(_argIndex, _tmp.toLong())
        val _columnIndexOfLevelId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfPath: Int = getColumnIndexOrThrow(_stmt, "path")
        val _columnIndexOfSeason: Int = getColumnIndexOrThrow(_stmt, "season")
        val _columnIndexOfIsBundled: Int = getColumnIndexOrThrow(_stmt, "isBundled")
        val _columnIndexOfIsComplete: Int = getColumnIndexOrThrow(_stmt, "isComplete")
        val _columnIndexOfLevelIndex: Int = getColumnIndexOrThrow(_stmt, "levelIndex")
        val _columnIndexOfSeasonType: Int = getColumnIndexOrThrow(_stmt, "seasonType")
        val _columnIndexOfPoolItemId: Int = getColumnIndexOrThrow(_stmt, "poolItemId")
        val _result: MutableList<Level> = mutableListOf()
        while (_stmt.step()) {
          val _item: Level
          val _tmpLevelId: String
          _tmpLevelId = _stmt.getText(_columnIndexOfLevelId)
          val _tmpPath: String
          _tmpPath = _stmt.getText(_columnIndexOfPath)
          val _tmpSeason: Season
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfSeason).toInt()
          _tmpSeason = __seasonConverter.toEnum(_tmp_1)
          val _tmpIsBundled: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsBundled).toInt()
          _tmpIsBundled = (_tmp_2 != 0)
          val _tmpIsComplete: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsComplete).toInt()
          _tmpIsComplete = (_tmp_3 != 0)
          val _tmpLevelIndex: Int
          _tmpLevelIndex = _stmt.getLong(_columnIndexOfLevelIndex).toInt()
          val _tmpSeasonType: SeasonType
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfSeasonType).toInt()
          _tmpSeasonType = __seasonTypeConverter.toEnum(_tmp_4)
          val _tmpPoolItemId: String?
          if (_stmt.isNull(_columnIndexOfPoolItemId)) {
            _tmpPoolItemId = null
          } else {
            _tmpPoolItemId = _stmt.getText(_columnIndexOfPoolItemId)
          }
          _item = Level(_tmpLevelId,_tmpPath,_tmpSeason,_tmpIsBundled,_tmpIsComplete,_tmpLevelIndex,_tmpSeasonType,_tmpPoolItemId)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun queryAll(seasonType: SeasonType): List<Level> {
    val _sql: String = "SELECT * FROM LEVELS WHERE seasonType = ? ORDER BY levelIndex"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        val _tmp: Int = __seasonTypeConverter.fromEnum(seasonType)
        _stmt.bindLong(_argIndex, _tmp.toLong())
        val _columnIndexOfLevelId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfPath: Int = getColumnIndexOrThrow(_stmt, "path")
        val _columnIndexOfSeason: Int = getColumnIndexOrThrow(_stmt, "season")
        val _columnIndexOfIsBundled: Int = getColumnIndexOrThrow(_stmt, "isBundled")
        val _columnIndexOfIsComplete: Int = getColumnIndexOrThrow(_stmt, "isComplete")
        val _columnIndexOfLevelIndex: Int = getColumnIndexOrThrow(_stmt, "levelIndex")
        val _columnIndexOfSeasonType: Int = getColumnIndexOrThrow(_stmt, "seasonType")
        val _columnIndexOfPoolItemId: Int = getColumnIndexOrThrow(_stmt, "poolItemId")
        val _result: MutableList<Level> = mutableListOf()
        while (_stmt.step()) {
          val _item: Level
          val _tmpLevelId: String
          _tmpLevelId = _stmt.getText(_columnIndexOfLevelId)
          val _tmpPath: String
          _tmpPath = _stmt.getText(_columnIndexOfPath)
          val _tmpSeason: Season
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfSeason).toInt()
          _tmpSeason = __seasonConverter.toEnum(_tmp_1)
          val _tmpIsBundled: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsBundled).toInt()
          _tmpIsBundled = (_tmp_2 != 0)
          val _tmpIsComplete: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsComplete).toInt()
          _tmpIsComplete = (_tmp_3 != 0)
          val _tmpLevelIndex: Int
          _tmpLevelIndex = _stmt.getLong(_columnIndexOfLevelIndex).toInt()
          val _tmpSeasonType: SeasonType
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfSeasonType).toInt()
          _tmpSeasonType = __seasonTypeConverter.toEnum(_tmp_4)
          val _tmpPoolItemId: String?
          if (_stmt.isNull(_columnIndexOfPoolItemId)) {
            _tmpPoolItemId = null
          } else {
            _tmpPoolItemId = _stmt.getText(_columnIndexOfPoolItemId)
          }
          _item = Level(_tmpLevelId,_tmpPath,_tmpSeason,_tmpIsBundled,_tmpIsComplete,_tmpLevelIndex,_tmpSeasonType,_tmpPoolItemId)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun queryAllSuspend(seasonType: SeasonType): List<Level> {
    val _sql: String = "SELECT * FROM LEVELS WHERE seasonType = ? ORDER BY levelIndex"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        val _tmp: Int = __seasonTypeConverter.fromEnum(seasonType)
        _stmt.bindLong(_argIndex, _tmp.toLong())
        val _columnIndexOfLevelId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfPath: Int = getColumnIndexOrThrow(_stmt, "path")
        val _columnIndexOfSeason: Int = getColumnIndexOrThrow(_stmt, "season")
        val _columnIndexOfIsBundled: Int = getColumnIndexOrThrow(_stmt, "isBundled")
        val _columnIndexOfIsComplete: Int = getColumnIndexOrThrow(_stmt, "isComplete")
        val _columnIndexOfLevelIndex: Int = getColumnIndexOrThrow(_stmt, "levelIndex")
        val _columnIndexOfSeasonType: Int = getColumnIndexOrThrow(_stmt, "seasonType")
        val _columnIndexOfPoolItemId: Int = getColumnIndexOrThrow(_stmt, "poolItemId")
        val _result: MutableList<Level> = mutableListOf()
        while (_stmt.step()) {
          val _item: Level
          val _tmpLevelId: String
          _tmpLevelId = _stmt.getText(_columnIndexOfLevelId)
          val _tmpPath: String
          _tmpPath = _stmt.getText(_columnIndexOfPath)
          val _tmpSeason: Season
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfSeason).toInt()
          _tmpSeason = __seasonConverter.toEnum(_tmp_1)
          val _tmpIsBundled: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsBundled).toInt()
          _tmpIsBundled = (_tmp_2 != 0)
          val _tmpIsComplete: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsComplete).toInt()
          _tmpIsComplete = (_tmp_3 != 0)
          val _tmpLevelIndex: Int
          _tmpLevelIndex = _stmt.getLong(_columnIndexOfLevelIndex).toInt()
          val _tmpSeasonType: SeasonType
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfSeasonType).toInt()
          _tmpSeasonType = __seasonTypeConverter.toEnum(_tmp_4)
          val _tmpPoolItemId: String?
          if (_stmt.isNull(_columnIndexOfPoolItemId)) {
            _tmpPoolItemId = null
          } else {
            _tmpPoolItemId = _stmt.getText(_columnIndexOfPoolItemId)
          }
          _item = Level(_tmpLevelId,_tmpPath,_tmpSeason,_tmpIsBundled,_tmpIsComplete,_tmpLevelIndex,_tmpSeasonType,_tmpPoolItemId)
          _result.add(_item)
        }
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun queryAllFlow(seasonType: SeasonType): Flow<List<Level>> {
    val _sql: String = "SELECT * FROM LEVELS WHERE seasonType = ? ORDER BY levelIndex"
    return createFlow(__db, false, arrayOf("LEVELS")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        val _tmp: Int = __seasonTypeConverter.fromEnum(seasonType)
        _stmt.bindLong(_argIndex, _tmp.toLong())
        val _columnIndexOfLevelId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfPath: Int = getColumnIndexOrThrow(_stmt, "path")
        val _columnIndexOfSeason: Int = getColumnIndexOrThrow(_stmt, "season")
        val _columnIndexOfIsBundled: Int = getColumnIndexOrThrow(_stmt, "isBundled")
        val _columnIndexOfIsComplete: Int = getColumnIndexOrThrow(_stmt, "isComplete")
        val _columnIndexOfLevelIndex: Int = getColumnIndexOrThrow(_stmt, "levelIndex")
        val _columnIndexOfSeasonType: Int = getColumnIndexOrThrow(_stmt, "seasonType")
        val _columnIndexOfPoolItemId: Int = getColumnIndexOrThrow(_stmt, "poolItemId")
        val _result: MutableList<Level> = mutableListOf()
        while (_stmt.step()) {
          val _item: Level
          val _tmpLevelId: String
          _tmpLevelId = _stmt.getText(_columnIndexOfLevelId)
          val _tmpPath: String
          _tmpPath = _stmt.getText(_columnIndexOfPath)
          val _tmpSeason: Season
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfSeason).toInt()
          _tmpSeason = __seasonConverter.toEnum(_tmp_1)
          val _tmpIsBundled: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsBundled).toInt()
          _tmpIsBundled = (_tmp_2 != 0)
          val _tmpIsComplete: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsComplete).toInt()
          _tmpIsComplete = (_tmp_3 != 0)
          val _tmpLevelIndex: Int
          _tmpLevelIndex = _stmt.getLong(_columnIndexOfLevelIndex).toInt()
          val _tmpSeasonType: SeasonType
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfSeasonType).toInt()
          _tmpSeasonType = __seasonTypeConverter.toEnum(_tmp_4)
          val _tmpPoolItemId: String?
          if (_stmt.isNull(_columnIndexOfPoolItemId)) {
            _tmpPoolItemId = null
          } else {
            _tmpPoolItemId = _stmt.getText(_columnIndexOfPoolItemId)
          }
          _item = Level(_tmpLevelId,_tmpPath,_tmpSeason,_tmpIsBundled,_tmpIsComplete,_tmpLevelIndex,_tmpSeasonType,_tmpPoolItemId)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun querySeason(season: Season): List<Level> {
    val _sql: String = "SELECT * FROM LEVELS WHERE season = ? ORDER BY levelIndex"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        val _tmp: Int = __seasonConverter.fromEnum(season)
        _stmt.bindLong(_argIndex, _tmp.toLong())
        val _columnIndexOfLevelId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfPath: Int = getColumnIndexOrThrow(_stmt, "path")
        val _columnIndexOfSeason: Int = getColumnIndexOrThrow(_stmt, "season")
        val _columnIndexOfIsBundled: Int = getColumnIndexOrThrow(_stmt, "isBundled")
        val _columnIndexOfIsComplete: Int = getColumnIndexOrThrow(_stmt, "isComplete")
        val _columnIndexOfLevelIndex: Int = getColumnIndexOrThrow(_stmt, "levelIndex")
        val _columnIndexOfSeasonType: Int = getColumnIndexOrThrow(_stmt, "seasonType")
        val _columnIndexOfPoolItemId: Int = getColumnIndexOrThrow(_stmt, "poolItemId")
        val _result: MutableList<Level> = mutableListOf()
        while (_stmt.step()) {
          val _item: Level
          val _tmpLevelId: String
          _tmpLevelId = _stmt.getText(_columnIndexOfLevelId)
          val _tmpPath: String
          _tmpPath = _stmt.getText(_columnIndexOfPath)
          val _tmpSeason: Season
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfSeason).toInt()
          _tmpSeason = __seasonConverter.toEnum(_tmp_1)
          val _tmpIsBundled: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsBundled).toInt()
          _tmpIsBundled = (_tmp_2 != 0)
          val _tmpIsComplete: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsComplete).toInt()
          _tmpIsComplete = (_tmp_3 != 0)
          val _tmpLevelIndex: Int
          _tmpLevelIndex = _stmt.getLong(_columnIndexOfLevelIndex).toInt()
          val _tmpSeasonType: SeasonType
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfSeasonType).toInt()
          _tmpSeasonType = __seasonTypeConverter.toEnum(_tmp_4)
          val _tmpPoolItemId: String?
          if (_stmt.isNull(_columnIndexOfPoolItemId)) {
            _tmpPoolItemId = null
          } else {
            _tmpPoolItemId = _stmt.getText(_columnIndexOfPoolItemId)
          }
          _item = Level(_tmpLevelId,_tmpPath,_tmpSeason,_tmpIsBundled,_tmpIsComplete,_tmpLevelIndex,_tmpSeasonType,_tmpPoolItemId)
          _result.add(_item)
        }
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun querySeasonSync(season: Season): List<Level> {
    val _sql: String = "SELECT * FROM LEVELS WHERE season = ? ORDER BY levelIndex"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        val _tmp: Int = __seasonConverter.fromEnum(season)
        _stmt.bindLong(_argIndex, _tmp.toLong())
        val _columnIndexOfLevelId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfPath: Int = getColumnIndexOrThrow(_stmt, "path")
        val _columnIndexOfSeason: Int = getColumnIndexOrThrow(_stmt, "season")
        val _columnIndexOfIsBundled: Int = getColumnIndexOrThrow(_stmt, "isBundled")
        val _columnIndexOfIsComplete: Int = getColumnIndexOrThrow(_stmt, "isComplete")
        val _columnIndexOfLevelIndex: Int = getColumnIndexOrThrow(_stmt, "levelIndex")
        val _columnIndexOfSeasonType: Int = getColumnIndexOrThrow(_stmt, "seasonType")
        val _columnIndexOfPoolItemId: Int = getColumnIndexOrThrow(_stmt, "poolItemId")
        val _result: MutableList<Level> = mutableListOf()
        while (_stmt.step()) {
          val _item: Level
          val _tmpLevelId: String
          _tmpLevelId = _stmt.getText(_columnIndexOfLevelId)
          val _tmpPath: String
          _tmpPath = _stmt.getText(_columnIndexOfPath)
          val _tmpSeason: Season
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfSeason).toInt()
          _tmpSeason = __seasonConverter.toEnum(_tmp_1)
          val _tmpIsBundled: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsBundled).toInt()
          _tmpIsBundled = (_tmp_2 != 0)
          val _tmpIsComplete: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsComplete).toInt()
          _tmpIsComplete = (_tmp_3 != 0)
          val _tmpLevelIndex: Int
          _tmpLevelIndex = _stmt.getLong(_columnIndexOfLevelIndex).toInt()
          val _tmpSeasonType: SeasonType
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfSeasonType).toInt()
          _tmpSeasonType = __seasonTypeConverter.toEnum(_tmp_4)
          val _tmpPoolItemId: String?
          if (_stmt.isNull(_columnIndexOfPoolItemId)) {
            _tmpPoolItemId = null
          } else {
            _tmpPoolItemId = _stmt.getText(_columnIndexOfPoolItemId)
          }
          _item = Level(_tmpLevelId,_tmpPath,_tmpSeason,_tmpIsBundled,_tmpIsComplete,_tmpLevelIndex,_tmpSeasonType,_tmpPoolItemId)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun querySeasonStream(season: Season): Flowable<List<Level>> {
    val _sql: String = "SELECT * FROM LEVELS WHERE season = ? ORDER BY levelIndex"
    return RxRoom.createFlowable(__db, false, arrayOf("LEVELS")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        val _tmp: Int = __seasonConverter.fromEnum(season)
        _stmt.bindLong(_argIndex, _tmp.toLong())
        val _columnIndexOfLevelId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfPath: Int = getColumnIndexOrThrow(_stmt, "path")
        val _columnIndexOfSeason: Int = getColumnIndexOrThrow(_stmt, "season")
        val _columnIndexOfIsBundled: Int = getColumnIndexOrThrow(_stmt, "isBundled")
        val _columnIndexOfIsComplete: Int = getColumnIndexOrThrow(_stmt, "isComplete")
        val _columnIndexOfLevelIndex: Int = getColumnIndexOrThrow(_stmt, "levelIndex")
        val _columnIndexOfSeasonType: Int = getColumnIndexOrThrow(_stmt, "seasonType")
        val _columnIndexOfPoolItemId: Int = getColumnIndexOrThrow(_stmt, "poolItemId")
        val _result: MutableList<Level> = mutableListOf()
        while (_stmt.step()) {
          val _item: Level
          val _tmpLevelId: String
          _tmpLevelId = _stmt.getText(_columnIndexOfLevelId)
          val _tmpPath: String
          _tmpPath = _stmt.getText(_columnIndexOfPath)
          val _tmpSeason: Season
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfSeason).toInt()
          _tmpSeason = __seasonConverter.toEnum(_tmp_1)
          val _tmpIsBundled: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsBundled).toInt()
          _tmpIsBundled = (_tmp_2 != 0)
          val _tmpIsComplete: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsComplete).toInt()
          _tmpIsComplete = (_tmp_3 != 0)
          val _tmpLevelIndex: Int
          _tmpLevelIndex = _stmt.getLong(_columnIndexOfLevelIndex).toInt()
          val _tmpSeasonType: SeasonType
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfSeasonType).toInt()
          _tmpSeasonType = __seasonTypeConverter.toEnum(_tmp_4)
          val _tmpPoolItemId: String?
          if (_stmt.isNull(_columnIndexOfPoolItemId)) {
            _tmpPoolItemId = null
          } else {
            _tmpPoolItemId = _stmt.getText(_columnIndexOfPoolItemId)
          }
          _item = Level(_tmpLevelId,_tmpPath,_tmpSeason,_tmpIsBundled,_tmpIsComplete,_tmpLevelIndex,_tmpSeasonType,_tmpPoolItemId)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getLevelsCount(season: Season): Int {
    val _sql: String = "SELECT COUNT(*) FROM LEVELS WHERE season = ?"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        val _tmp: Int = __seasonConverter.fromEnum(season)
        _stmt.bindLong(_argIndex, _tmp.toLong())
        val _result: Int
        if (_stmt.step()) {
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(0).toInt()
          _result = _tmp_1
        } else {
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getLevelsCount(seasonType: SeasonType): Int {
    val _sql: String = "SELECT COUNT(*) FROM LEVELS WHERE seasonType = ?"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        val _tmp: Int = __seasonTypeConverter.fromEnum(seasonType)
        _stmt.bindLong(_argIndex, _tmp.toLong())
        val _result: Int
        if (_stmt.step()) {
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(0).toInt()
          _result = _tmp_1
        } else {
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun deleteAll(season: Season) {
    val _sql: String = "DELETE FROM LEVELS WHERE season = ?"
    performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        val _tmp: Int = __seasonConverter.fromEnum(season)
        _stmt.bindLong(_argIndex, _tmp.toLong())
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun deleteAll(seasonType: SeasonType) {
    val _sql: String = "DELETE FROM LEVELS WHERE seasonType = ?"
    performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        val _tmp: Int = __seasonTypeConverter.fromEnum(seasonType)
        _stmt.bindLong(_argIndex, _tmp.toLong())
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun deleteAll() {
    val _sql: String = "DELETE FROM LEVELS"
    performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getLevelsFromPool(poolItemIds: List<String>): List<Level> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("\n")
    _stringBuilder.append("            SELECT * FROM LEVELS")
    _stringBuilder.append("\n")
    _stringBuilder.append("            WHERE poolItemId IN (")
    val _inputSize: Int = poolItemIds.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    _stringBuilder.append("\n")
    _stringBuilder.append("        ")
    val _sql: String = _stringBuilder.toString()
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        for (_item: String in poolItemIds) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        val _columnIndexOfLevelId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfPath: Int = getColumnIndexOrThrow(_stmt, "path")
        val _columnIndexOfSeason: Int = getColumnIndexOrThrow(_stmt, "season")
        val _columnIndexOfIsBundled: Int = getColumnIndexOrThrow(_stmt, "isBundled")
        val _columnIndexOfIsComplete: Int = getColumnIndexOrThrow(_stmt, "isComplete")
        val _columnIndexOfLevelIndex: Int = getColumnIndexOrThrow(_stmt, "levelIndex")
        val _columnIndexOfSeasonType: Int = getColumnIndexOrThrow(_stmt, "seasonType")
        val _columnIndexOfPoolItemId: Int = getColumnIndexOrThrow(_stmt, "poolItemId")
        val _result: MutableList<Level> = mutableListOf()
        while (_stmt.step()) {
          val _item_1: Level
          val _tmpLevelId: String
          _tmpLevelId = _stmt.getText(_columnIndexOfLevelId)
          val _tmpPath: String
          _tmpPath = _stmt.getText(_columnIndexOfPath)
          val _tmpSeason: Season
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfSeason).toInt()
          _tmpSeason = __seasonConverter.toEnum(_tmp)
          val _tmpIsBundled: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsBundled).toInt()
          _tmpIsBundled = (_tmp_1 != 0)
          val _tmpIsComplete: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsComplete).toInt()
          _tmpIsComplete = (_tmp_2 != 0)
          val _tmpLevelIndex: Int
          _tmpLevelIndex = _stmt.getLong(_columnIndexOfLevelIndex).toInt()
          val _tmpSeasonType: SeasonType
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfSeasonType).toInt()
          _tmpSeasonType = __seasonTypeConverter.toEnum(_tmp_3)
          val _tmpPoolItemId: String?
          if (_stmt.isNull(_columnIndexOfPoolItemId)) {
            _tmpPoolItemId = null
          } else {
            _tmpPoolItemId = _stmt.getText(_columnIndexOfPoolItemId)
          }
          _item_1 = Level(_tmpLevelId,_tmpPath,_tmpSeason,_tmpIsBundled,_tmpIsComplete,_tmpLevelIndex,_tmpSeasonType,_tmpPoolItemId)
          _result.add(_item_1)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
