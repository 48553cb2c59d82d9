package app.onboarding

/**
 * The onboarding steps in the order a player goes through them; lesson is the lesson a step
 * belongs to.
 */
enum class OnboardingStep(val lesson: Int) {
    Lesson1Step1TapFirstTile(1),
    Lesson1Step2MatchFirstTriple(1),
    Lesson4Step1TryMeta(4),
    Lesson4Step2StartGame(4),
    Lesson5BubbleGum(5),
    Lesson7Step2UnlockUndo(7),
    Lesson8Step2UnlockShuffle(8),
    Lesson9Step2UnlockHint(9),
    Lesson11Step2UnlockCell(11),
    Done(Int.MAX_VALUE);

    companion object {

        /**
         * The lesson in which the meta mechanic is first tried.
         */
        val metaLessonNumber: Int
            get() = Lesson4Step1TryMeta.lesson
    }
}
