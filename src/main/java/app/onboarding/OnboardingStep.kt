package app.onboarding

/**
 * The onboarding steps in the order a player goes through them; lesson is the lesson a step
 * belongs to.
 */
enum class OnboardingStep(val lesson: Int) {
    Lesson1Step1TapFirstTile(1),
    Lesson1Step2MatchFirstTriple(1),
    Lesson1Step3MatchNextTriple(1),
    Lesson1Step4FinishLevel(1),
    Lesson2Break(2),
    Lesson3Step1OrderTutorial(3),
    Lesson3Step2FinishLevel(3),
    Lesson4Step1TryMeta(4),
    Lesson4Step2StartGame(4),
    Lesson5BubbleGum(5),
    Lesson6BubbleGum(6),
    Lesson7Step1StartGame(7),
    Lesson7Step2UnlockUndo(7),
    Lesson7Step3ClickTile(7),
    Lesson7Step4UseUndo(7),
    Lesson7Step5FinishGame(7),
    Lesson8Step1StartGame(8),
    Lesson8Step2UnlockShuffle(8),
    Lesson8Step3UseShuffle(8),
    Lesson8Step4FinishGame(8),
    Lesson9Step1StartGame(9),
    Lesson9Step2UnlockHint(9),
    Lesson9Step3UseHint(9),
    Lesson9Step4FinishGame(9),
    Lesson10Break(10),
    Lesson11Step1StartGame(11),
    Lesson11Step2UnlockCell(11),
    Lesson11Step3UseCell(11),
    Lesson11Step4FinishGame(11),
    Done(Int.MAX_VALUE);

    companion object {

        /**
         * The lesson in which the meta mechanic is first tried.
         */
        val metaLessonNumber: Int
            get() = Lesson4Step1TryMeta.lesson

        // The steps under the names the game screen's onboarding overlay (GameOnboardingHelper) gives them
        val TAP_FIRST = Lesson1Step1TapFirstTile
        val SHOW_MERGE_NEXT = Lesson1Step2MatchFirstTriple
        val HIDE_MERGE_NEXT = Lesson1Step3MatchNextTriple
        val ORDER_PROGRESS_TAP = Lesson3Step1OrderTutorial
        val SHOW_UNDO = Lesson7Step2UnlockUndo
        val SHOW_UNDO_BTN = Lesson7Step4UseUndo
        val SHOW_SHUFFLE = Lesson8Step2UnlockShuffle
        val SHOW_SHUFFLE_BTN = Lesson8Step3UseShuffle
        val SHOW_HINT = Lesson9Step2UnlockHint
        val SHOW_HINT_BTN = Lesson9Step3UseHint
        val SHOW_CELL = Lesson11Step2UnlockCell
        val SHOW_CELL_BTN = Lesson11Step3UseCell
        val EXTRA_CELL_PROGRESS_TAP = Lesson11Step4FinishGame
    }
}
