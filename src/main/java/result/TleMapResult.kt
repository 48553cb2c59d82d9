package result

/**
 * What the player chose on the event map.
 */
sealed class TleMapResult {
    object ContinueTle : TleMapResult()
    object CloseTle : TleMapResult()
    object GetBonus : TleMapResult()
    data class LevelSelected(val levelId: String) : TleMapResult()
}
