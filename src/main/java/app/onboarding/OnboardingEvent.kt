/*
 * Lists the events an onboarding step can wait for, in two groups: actions inside a level, and
 * events from the game start, tutorial and dialog screens and the meta layer. Each is a stateless
 * data object, so a single instance stands for every occurrence.
 */
package app.onboarding

sealed class OnboardingEvent {
    data object LevelStarted : OnboardingEvent()
    data object TileClicked : OnboardingEvent()
    data object TilesMerged : OnboardingEvent()
    data object TilePlacedInTray : OnboardingEvent()
    data object UndoUsed : OnboardingEvent()
    data object HintUsed : OnboardingEvent()
    data object ShuffleUsed : OnboardingEvent()
    data object CellUsed : OnboardingEvent()
    data object LevelFinished : OnboardingEvent()

    data object GameStarted : OnboardingEvent()
    data object OrderTutorialShown : OnboardingEvent()
    data object HintDialogShown : OnboardingEvent()
    data object UndoDialogShown : OnboardingEvent()
    data object ShuffleDialogShown : OnboardingEvent()
    data object CellDialogShown : OnboardingEvent()
    data object MetaLayerAdded : OnboardingEvent()
}
