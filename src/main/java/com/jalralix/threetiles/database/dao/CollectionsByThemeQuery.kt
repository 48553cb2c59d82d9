/*
 * Looks up the COLLECTIONS rows whose collectionTheme matches one CollectionId, as a function
 * object that takes the connection as its untyped argument. The dao's converter turns the theme
 * into text, which is bound as the only query parameter. Each row fetched is turned back into a
 * CollectionEntity with the same converters and column mapping as the full-table read. The kind
 * fixed at construction decides the shape of the answer, and both shapes close the statement in a
 * finally block.
 */
package com.jalralix.threetiles.database.dao

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import java.util.Date
import app.levels.CollectionEntity
import app.levels.CollectionId
import levels.Element

// kind 0 returns every matching row as a list, any other kind returns the first row or null
class CollectionsByThemeQuery(
  val dao: CollectionsDao_Impl,
  val theme: CollectionId,
  val kind: Int
) : (Any?) -> Any? {

  /**
   * The result is typed Any?, so callers cast it to a list for kind 0 and to a nullable
   * CollectionEntity for every other kind.
   */
  override operator fun invoke(input: Any?): Any? {
    when (kind) {
      0 -> {
        val _connection = input as SQLiteConnection

        // LIMIT 1 applies here too, so the kind 0 list holds at most one entity, and none when no
        // row has this theme.
        val _sql: String = "SELECT * FROM COLLECTIONS  WHERE collectionTheme=? LIMIT 1"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        val _result: MutableList<CollectionEntity> = ArrayList()
        try {
          // SQLite parameters are numbered from 1, so the single ? is bound at index 1.
          var _argIndex: Int = 1
          // The theme is bound as a parameter instead of being spliced into the SQL text, and it
          // matches only if the stored theme was written with the same converter.
          _stmt.bindText(_argIndex, dao.collectionIdConverter.fromEnum(this.theme))
          val _cursorIndexOfCollectionTheme: Int = getColumnIndexOrThrow(_stmt, "collectionTheme")
          val _cursorIndexOfCollectionElementsCount: Int = getColumnIndexOrThrow(_stmt,
              "collectionElementsCount")
          val _cursorIndexOfCollectedElements: Int = getColumnIndexOrThrow(_stmt, "collectedElements")
          val _cursorIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "collectionDate")
          val _cursorIndexOfListOpenAnimationShown: Int = getColumnIndexOrThrow(_stmt, "listOpenAnimationShown")
          val _cursorIndexOfListUnlockAnimationShown: Int = getColumnIndexOrThrow(_stmt, "listUnlockAnimationShown")

          while (_stmt.step()) {
            val _tmpCollectionId: CollectionId
            val _tmpStr: String
            _tmpStr = _stmt.getText(_cursorIndexOfCollectionTheme)
            _tmpCollectionId = dao.collectionIdConverter.toEnum(_tmpStr)
            val _tmpSize: Int
            _tmpSize = _stmt.getLong(_cursorIndexOfCollectionElementsCount).toInt()

            val _tmpCollectedElements: List<Element>
            val _tmp: String
            _tmp = _stmt.getText(_cursorIndexOfCollectedElements)
            _tmpCollectedElements = dao.collectedElementsConverter.to(_tmp)

            val _tmpDate: Date?
            val _tmp_1: Long?
            if (_stmt.isNull(_cursorIndexOfDate))
            { _tmp_1 = null }
            else
            { _tmp_1 = _stmt.getLong(_cursorIndexOfDate) }
            _tmpDate = dao.dateConverter.fromTimestamp(_tmp_1)

            val _tmpIsOpenListAnimationShown: Boolean
            val _tmp_2: Int
            _tmp_2 = _stmt.getLong(_cursorIndexOfListOpenAnimationShown).toInt()
            _tmpIsOpenListAnimationShown = _tmp_2 != 0

            val _tmpIsLockAnimationShown: Boolean
            val _tmp_3: Int
            _tmp_3 = _stmt.getLong(_cursorIndexOfListUnlockAnimationShown).toInt()
            _tmpIsLockAnimationShown = _tmp_3 != 0

            val _item: CollectionEntity =
                CollectionEntity(_tmpCollectionId, _tmpSize, _tmpCollectedElements, _tmpDate,
                    _tmpIsOpenListAnimationShown, _tmpIsLockAnimationShown)
            _result.add(_item)
          }
        } finally {
          _stmt.close()
        }

        return _result
      }
      else -> {
        // Every kind other than 0, including 1, takes this single-row path.
        val _connection = input as SQLiteConnection

        val _sql: String = "SELECT * FROM COLLECTIONS  WHERE collectionTheme=? LIMIT 1"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
          var _argIndex: Int = 1
          _stmt.bindText(_argIndex, dao.collectionIdConverter.fromEnum(this.theme))
          val _cursorIndexOfCollectionTheme: Int = getColumnIndexOrThrow(_stmt, "collectionTheme")
          val _cursorIndexOfCollectionElementsCount: Int = getColumnIndexOrThrow(_stmt,
              "collectionElementsCount")
          val _cursorIndexOfCollectedElements: Int = getColumnIndexOrThrow(_stmt, "collectedElements")
          val _cursorIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "collectionDate")
          val _cursorIndexOfListOpenAnimationShown: Int = getColumnIndexOrThrow(_stmt, "listOpenAnimationShown")
          val _cursorIndexOfListUnlockAnimationShown: Int = getColumnIndexOrThrow(_stmt, "listUnlockAnimationShown")

          // A single step() reads only the first row; when it returns false because no row
          // matched, the result is null rather than an exception.
          val _result: CollectionEntity?
          if (_stmt.step()) {
            val _tmpCollectionId: CollectionId
            val _tmp: String
            _tmp = _stmt.getText(_cursorIndexOfCollectionTheme)
            _tmpCollectionId = dao.collectionIdConverter.toEnum(_tmp)
            val _tmpSize: Int
            // Narrowing with toInt() keeps only the low 32 bits of the stored count.
            _tmpSize = _stmt.getLong(_cursorIndexOfCollectionElementsCount).toInt()
            val _tmpCollectedElements: List<Element>
            val _tmp_1: String
            _tmp_1 = _stmt.getText(_cursorIndexOfCollectedElements)
            _tmpCollectedElements = dao.collectedElementsConverter.to(_tmp_1)

            // A NULL collectionDate becomes a null timestamp, which is handed to the date
            // converter.
            val _tmpDate: Date?
            val _tmp_2: Long?
            if (_stmt.isNull(_cursorIndexOfDate))
            { _tmp_2 = null }
            else
            { _tmp_2 = _stmt.getLong(_cursorIndexOfDate) }
            _tmpDate = dao.dateConverter.fromTimestamp(_tmp_2)

            val _tmpIsOpenListAnimationShown: Boolean
            val _tmp_3: Int
            _tmp_3 = _stmt.getLong(_cursorIndexOfListOpenAnimationShown).toInt()
            // 0 reads as false and any other stored value as true, as in the list branch.
            _tmpIsOpenListAnimationShown = _tmp_3 != 0

            val _tmpIsLockAnimationShown: Boolean
            val _tmp_4: Int
            _tmp_4 = _stmt.getLong(_cursorIndexOfListUnlockAnimationShown).toInt()
            _tmpIsLockAnimationShown = _tmp_4 != 0

            _result =
                CollectionEntity(_tmpCollectionId, _tmpSize, _tmpCollectedElements, _tmpDate,
                    _tmpIsOpenListAnimationShown, _tmpIsLockAnimationShown)
          } else {
            _result = null
          }
          // Returning inside try still runs the finally block, so the statement is closed after
          // the entity is built and before the caller receives it.
          return _result
        } finally {
          _stmt.close()
        }
      }
    }
  }
}
