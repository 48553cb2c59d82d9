package game.boosters

/**
 * What a product or reward gives: one booster kind, a pair of them, several, or no ads.
 */
enum class FiniteType {
    UNDOS,
    Hint,
    Shuffle,
    ExtraCell,
    Revive,
    NoAds,
    UndoHint,
    UndoShuffle,
    ShuffleHint,
    ReviveUndo,
    ReviveHint,
    ReviveShuffle,
    UndoExtraCell,
    HintExtraCell,
    ShuffleExtraCell,
    ReviveExtraCell,
    MultipleBonuses
}
