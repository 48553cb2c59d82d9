/*
 * Reads every row of the COLLECTIONS table into CollectionEntity objects, as a function object
 * whose untyped argument is the connection and whose return value is the list. The dao passed in
 * supplies the three converters that turn stored values back into objects: text into a
 * CollectionId, text into a list of Element, and a nullable number into a Date. Each branch of
 * invoke prepares the statement, looks up the column indices by name once, steps through the rows
 * mapping each one, and closes the statement before returning.
 */
package com.jalralix.threetiles.database.dao

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import java.util.Date
import app.levels.CollectionEntity
import app.levels.CollectionId
import levels.Element

// Every kind runs the same query and returns all rows as a list
class AllCollectionsQuery(
  val dao: CollectionsDao_Impl,
  val kind: Int
) : (Any?) -> Any? {

  /**
   * The result is a MutableList<CollectionEntity> typed as Any?, so callers must cast it; an empty
   * table gives an empty list, never null.
   */
  override operator fun invoke(input: Any?): Any? {
    when (kind) {
      0 -> {
        // Passing anything other than a SQLiteConnection fails here with a ClassCastException,
        // before any statement is prepared.
        val _connection = input as SQLiteConnection

        val _sql: String = "SELECT * FROM COLLECTIONS"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        val _result: MutableList<CollectionEntity> = ArrayList()
        try {
          // Indices are looked up by column name rather than position, so reordered columns still
          // map correctly, but a missing column throws before any row is read; the finally block
          // still closes the statement.
          val _cursorIndexOfCollectionTheme: Int = getColumnIndexOrThrow(_stmt, "collectionTheme")
          val _cursorIndexOfCollectionElementsCount: Int = getColumnIndexOrThrow(_stmt,
              "collectionElementsCount")
          val _cursorIndexOfCollectedElements: Int = getColumnIndexOrThrow(_stmt, "collectedElements")
          val _cursorIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "collectionDate")
          val _cursorIndexOfListOpenAnimationShown: Int = getColumnIndexOrThrow(_stmt, "listOpenAnimationShown")
          val _cursorIndexOfListUnlockAnimationShown: Int = getColumnIndexOrThrow(_stmt, "listUnlockAnimationShown")

          // step() advances one row and returns false after the last one, so each pass builds
          // exactly one entity and an empty table skips the loop entirely.
          while (_stmt.step()) {
            val _tmpCollectionId: CollectionId
            val _tmpStr: String
            _tmpStr = _stmt.getText(_cursorIndexOfCollectionTheme)
            // The stored theme text is mapped back through the dao's converter, and what happens
            // on unknown text depends on that converter.
            _tmpCollectionId = dao.collectionIdConverter.toEnum(_tmpStr)
            val _tmpSize: Int
            // The count is read as a 64-bit integer and narrowed with toInt(), which keeps only
            // the low 32 bits; for example, a stored 4294967297 would read as 1.
            _tmpSize = _stmt.getLong(_cursorIndexOfCollectionElementsCount).toInt()

            val _tmpCollectedElements: List<Element>
            val _tmp: String
            _tmp = _stmt.getText(_cursorIndexOfCollectedElements)
            _tmpCollectedElements = dao.collectedElementsConverter.to(_tmp)

            // A SQL NULL date is passed on as a null timestamp instead of being read with getLong,
            // which returns 0 for NULL and so could not tell it apart from a real zero.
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
            // The flag is stored as an integer: 0 reads as false, and any other value, such as 1
            // or 2, reads as true.
            _tmpIsOpenListAnimationShown = _tmp_2 != 0

            val _tmpIsLockAnimationShown: Boolean
            val _tmp_3: Int
            _tmp_3 = _stmt.getLong(_cursorIndexOfListUnlockAnimationShown).toInt()
            // The same rule applies to the unlock flag: only 0 is false.
            _tmpIsLockAnimationShown = _tmp_3 != 0

            val _item: CollectionEntity =
                CollectionEntity(_tmpCollectionId, _tmpSize, _tmpCollectedElements, _tmpDate,
                    _tmpIsOpenListAnimationShown, _tmpIsLockAnimationShown)
            // Rows are appended in the order SQLite returns them; the query has no ORDER BY, so
            // that order is not specified.
            _result.add(_item)
          }
        } finally {
          // Closing in finally releases the prepared statement even when a column lookup or a
          // converter throws midway; in that case the partly built list is dropped and the
          // exception propagates.
          _stmt.close()
        }

        return _result
      }
      // This branch repeats kind 0 step for step, so any change to the column mapping has to be
      // made in all three branches to keep the kinds consistent.
      1 -> {
        val _connection = input as SQLiteConnection

        val _sql: String = "SELECT * FROM COLLECTIONS"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        val _result: MutableList<CollectionEntity> = ArrayList()
        try {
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
        // Any kind other than 0 and 1, including negative values, lands here.
        val _connection = input as SQLiteConnection

        val _sql: String = "SELECT * FROM COLLECTIONS"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        val _result: MutableList<CollectionEntity> = ArrayList()
        try {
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
    }
  }
}
