/*
 * Declares the Room queries over the COLLECTIONS table in three forms: suspend one-shot calls,
 * coroutine Flows and RxJava Flowables. Room generates the implementation, and the stream variants
 * re-query whenever the table changes.
 */
package com.jalralix.threetiles.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy.Companion.REPLACE
import androidx.room.Query
import app.levels.CollectionEntity
import app.levels.CollectionId
import io.reactivex.rxjava3.core.Flowable
import kotlinx.coroutines.flow.Flow

@Dao
interface CollectionsDao {

    /**
     * With REPLACE, a row that clashes on a key is removed and the new one written, so
     * re-inserting a collection overwrites it instead of failing.
     */
    @Insert(onConflict = REPLACE)
    suspend fun insert(collections: List<CollectionEntity>)

    @Insert(onConflict = REPLACE)
    suspend fun insert(collection: CollectionEntity)

    @Query("SELECT * FROM COLLECTIONS")
    suspend fun getAll(): List<CollectionEntity>

    @Query("SELECT * FROM COLLECTIONS  WHERE collectionTheme=:collectionId LIMIT 1")
    suspend fun getCollection(collectionId: CollectionId): CollectionEntity?

    @Delete
    suspend fun delete(collection: CollectionEntity)

    @Query("DELETE FROM COLLECTIONS")
    suspend fun deleteAll()

    @Query("SELECT * FROM COLLECTIONS")
    fun observeCollections(): Flow<List<CollectionEntity>>

    @Query("SELECT * FROM COLLECTIONS")
    fun getCollectionsStream(): Flowable<List<CollectionEntity>>

    /**
     * Returns a list of at most one entity instead of a nullable value, so a missing collection
     * shows up as an empty list.
     */
    @Query("SELECT * FROM COLLECTIONS  WHERE collectionTheme=:collectionId LIMIT 1")
    fun getCollectionStream(collectionId: CollectionId): Flowable<List<CollectionEntity>>

    @Query("SELECT COUNT(*) FROM COLLECTIONS")
    fun observeCollectionsCount(): kotlinx.coroutines.flow.Flow<Int>

}
