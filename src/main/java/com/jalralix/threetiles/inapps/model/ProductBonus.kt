/*
 * Holds what a purchase grants (finite booster counts, timed booster durations, stars, ad removal,
 * collection pieces, an optional pass string and a game mode) and lets bonuses be merged with +
 * and scaled with *. The derived flags and finiteType are read from the booster maps, where an
 * amount counts only when it is above zero. Instances travel through a Parcel. writeToParcel and
 * CREATOR must handle the same fields in the same order, because the format has no field tags.
 */
package com.jalralix.threetiles.inapps.model

import android.os.Parcel
import android.os.Parcelable

import com.jalralix.threetiles.boosters.BoosterType
import com.jalralix.threetiles.collections.CollectionPuzzle
import com.jalralix.threetiles.database.entity.GameMode
import game.boosters.FiniteType

data class ProductBonus(
    val boosterAmounts: Map<BoosterType, Int> = emptyMap(),
    val infiniteBoosterDurations: Map<BoosterType, Long> = emptyMap(),
    val starAmount: Int = 0,
    val hasNoAds: Boolean = false,
    val collectionPieces: List<CollectionPuzzle> = emptyList(),
    val tleGamePass: String? = null,
    val gameMode: GameMode = GameMode.Core,
) : Parcelable {

    /**
     * Totals every finite booster count, so {UNDO: 2, HINT: 3} gives 5.
     */
    val commonFiniteBoostersAmount: Int get() = boosterAmounts.values.sum()
    val hasCollectionPieces: Boolean
        get() = collectionPieces.isNotEmpty()

    /**
     * Evaluated once per instance from the finite boosters it gives: one kind names that kind, two
     * kinds name the pair, more are MultipleBonuses; no booster with no ads is NoAds.
     */
    val finiteType: FiniteType by lazy {
        // Only kinds with an amount above zero count, so an entry mapped to 0 is ignored. Sets
        // compare by content, so key order does not matter.
        val kinds = BoosterType.entries.filter { hasFiniteBooster(it) }.toSet()
        // Three or more kinds, such as UNDO, HINT and SHUFFLE, match no branch and give
        // MultipleBonuses. An empty set without ad removal also ends up as MultipleBonuses.
        when (kinds) {
            setOf(BoosterType.UNDO) -> FiniteType.UNDOS
            setOf(BoosterType.HINT) -> FiniteType.Hint
            setOf(BoosterType.SHUFFLE) -> FiniteType.Shuffle
            setOf(BoosterType.EXTRA_CELL) -> FiniteType.ExtraCell
            setOf(BoosterType.REVIVE) -> FiniteType.Revive
            setOf(BoosterType.UNDO, BoosterType.HINT) -> FiniteType.UndoHint
            setOf(BoosterType.UNDO, BoosterType.SHUFFLE) -> FiniteType.UndoShuffle
            setOf(BoosterType.HINT, BoosterType.SHUFFLE) -> FiniteType.ShuffleHint
            setOf(BoosterType.UNDO, BoosterType.REVIVE) -> FiniteType.ReviveUndo
            setOf(BoosterType.HINT, BoosterType.REVIVE) -> FiniteType.ReviveHint
            setOf(BoosterType.SHUFFLE, BoosterType.REVIVE) -> FiniteType.ReviveShuffle
            setOf(BoosterType.UNDO, BoosterType.EXTRA_CELL) -> FiniteType.UndoExtraCell
            setOf(BoosterType.HINT, BoosterType.EXTRA_CELL) -> FiniteType.HintExtraCell
            setOf(BoosterType.SHUFFLE, BoosterType.EXTRA_CELL) -> FiniteType.ShuffleExtraCell
            setOf(BoosterType.EXTRA_CELL, BoosterType.REVIVE) -> FiniteType.ReviveExtraCell
            else -> if (kinds.isEmpty() && hasNoAds) FiniteType.NoAds else FiniteType.MultipleBonuses
        }
    }

    /**
     * Missing types read as 0, so callers need no null checks; hasFiniteBooster relies on this.
     */
    fun boosterAmount(boosterType: BoosterType): Int =
        boosterAmounts.getOrElse(boosterType) { 0 }

    fun infiniteBoosterDuration(boosterType: BoosterType): Long =
        infiniteBoosterDurations.getOrElse(boosterType) { 0L }

    fun hasFiniteBooster(boosterType: BoosterType) = boosterAmount(boosterType) > 0
    fun hasInfiniteBooster(boosterType: BoosterType) = infiniteBoosterDuration(boosterType) > 0

    val hasStars: Boolean
        get() = starAmount > 0

    /**
     * Adds the amounts for every booster type, then drops sums that are not positive, so {HINT: 2}
     * + {HINT: 1, UNDO: 3} gives {HINT: 3, UNDO: 3}. Stars add, and ad removal is kept if either
     * side has it. Pieces are concatenated with duplicates kept. The left side's pass string wins
     * unless it is null, and gameMode always comes from the left side.
     */
    operator fun plus(bonus: ProductBonus): ProductBonus {
        return ProductBonus(
            boosterAmounts = BoosterType.entries.associateWith {
                boosterAmount(it) + bonus.boosterAmount(it)
            }.filterValues { it > 0 },
            infiniteBoosterDurations = BoosterType.entries.associateWith {
                infiniteBoosterDuration(it) + bonus.infiniteBoosterDuration(it)
            }.filterValues { it > 0 },
            starAmount = starAmount + bonus.starAmount,
            hasNoAds = hasNoAds || bonus.hasNoAds,
            collectionPieces = collectionPieces + bonus.collectionPieces,
            tleGamePass = tleGamePass ?: bonus.tleGamePass,
            gameMode = gameMode
        )
    }

    /**
     * Scales counts, durations and stars by multiplier while keeping all keys, so {SHUFFLE: 2} * 3
     * gives {SHUFFLE: 6}. Unlike plus, no entry is filtered out, and the flags, pieces, pass and
     * mode are copied unchanged.
     */
    operator fun times(multiplier: Int): ProductBonus {
        return ProductBonus(
            boosterAmounts = boosterAmounts.mapValues { it.value * multiplier },
            infiniteBoosterDurations = infiniteBoosterDurations.mapValues { it.value * multiplier },
            starAmount = starAmount * multiplier,
            hasNoAds = hasNoAds,
            collectionPieces = collectionPieces,
            tleGamePass = tleGamePass,
            gameMode = gameMode
        )
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        // Each map is written as its size followed by name and value pairs, which createFromParcel
        // reads back in the same order.
        dest.writeInt(boosterAmounts.size)
        boosterAmounts.forEach { (boosterType, count) ->
            dest.writeString(boosterType.name)
            dest.writeInt(count)
        }

        dest.writeInt(infiniteBoosterDurations.size)
        infiniteBoosterDurations.forEach { (boosterType, duration) ->
            dest.writeString(boosterType.name)
            dest.writeLong(duration)
        }

        dest.writeInt(starAmount)
        // The boolean travels as 1 or 0, and the reader treats any nonzero value as true.
        dest.writeInt(if (hasNoAds) 1 else 0)

        // CollectionPuzzle writes each piece inline itself, so the reader must call
        // CollectionPuzzle.CREATOR at the same point.
        dest.writeInt(collectionPieces.size)
        collectionPieces.forEach { puzzle ->
            puzzle.writeToParcel(dest, flags)
        }

        dest.writeString(tleGamePass)
        dest.writeString(gameMode.name)
    }

    companion object {

        /**
         * Builds a bonus of one finite booster in the given mode. An amount of 0 still creates the
         * map entry, but hasFiniteBooster then reports false.
         */
        fun singleBooster(
            boosterType: BoosterType,
            boosterAmount: Int,
            gameMode: GameMode
        ): ProductBonus {

            return ProductBonus(boosterAmounts = mapOf(boosterType to boosterAmount), gameMode = gameMode)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<ProductBonus> = object : Parcelable.Creator<ProductBonus> {
            override fun createFromParcel(parcel: Parcel): ProductBonus {
                val boosterAmountsSize = parcel.readInt()
                val boosterAmounts = (0 until boosterAmountsSize).associate {
                    // Enum names are stored rather than ordinals, and a null or unknown name
                    // throws here.
                    BoosterType.valueOf(parcel.readString()!!) to parcel.readInt()
                }

                val infiniteDurationsSize = parcel.readInt()
                val infiniteBoosterDurations = (0 until infiniteDurationsSize).associate {
                    BoosterType.valueOf(parcel.readString()!!) to parcel.readLong()
                }

                val starAmount = parcel.readInt()
                val hasNoAds = parcel.readInt() != 0

                val collectionPiecesSize = parcel.readInt()
                val collectionPieces = (0 until collectionPiecesSize).map {
                    CollectionPuzzle.CREATOR.createFromParcel(parcel)
                }

                val tleGamePass = parcel.readString()

                // gameMode is read last because writeToParcel writes it last.
                val gameMode = GameMode.valueOf(parcel.readString()!!)

                return ProductBonus(
                    boosterAmounts,
                    infiniteBoosterDurations,
                    starAmount,
                    hasNoAds,
                    collectionPieces,
                    tleGamePass,
                    gameMode,
                )
            }

            override fun newArray(size: Int): Array<ProductBonus?> = arrayOfNulls(size)
        }
    }
}
