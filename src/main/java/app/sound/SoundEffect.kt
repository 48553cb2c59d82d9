/*
 * Each effect names an mp3 under sounds/ in the assets; isHeavy and speed default to false and 1,
 * and no entry here sets a speed.
 */
package app.sound

import com.jalralix.threetiles.theme.Theme

/**
 * A sound effect from the app assets. Heavy effects are streamed by the player, the others are
 * preloaded into the sound pool.
 */
enum class SoundEffect(
    val fileName: String,
    val isHeavy: Boolean = false,
    val speed: Float = 1f,
) {
    /**
     * Entries given only a file name are light and play at speed 1.
     */
    Button("button"),
    TileClick("tile_click"),
    TileMove("tile_move"),
    /**
     * Win and Lost are the only entries marked heavy.
     */
    Win("win", isHeavy = true),
    Lost("lost", isHeavy = true),
    Undo("undo"),
    Hint("hint"),
    Shuffle("shuffle"),
    TrayExtension("tray_extension"),
    OpenSecret("open_secret"),
    BonusRefillAnimation("bonus_refill_animation"),
    /**
     * Ten collapse sounds, X1 to X10, each with its own file.
     */
    CollapseX1("collapse_x1"),
    CollapseX2("collapse_x2"),
    CollapseX3("collapse_x3"),
    CollapseX4("collapse_x4"),
    CollapseX5("collapse_x5"),
    CollapseX6("collapse_x6"),
    CollapseX7("collapse_x7"),
    CollapseX8("collapse_x8"),
    CollapseX9("collapse_x9"),
    CollapseX10("collapse_x10"),
    /**
     * Five joker pop variants, numbered 1 to 5.
     */
    JokerPop1("joker_pop1"),
    JokerPop2("joker_pop2"),
    JokerPop3("joker_pop3"),
    JokerPop4("joker_pop4"),
    JokerPop5("joker_pop5"),
    /**
     * Three grade-up sounds, numbered 1 to 3.
     */
    StreakGradeUp1("streak_grade_up1"),
    StreakGradeUp2("streak_grade_up2"),
    StreakGradeUp3("streak_grade_up3"),
    StreakChestAppearance("streak_chest_appearance"),
    StarToChest("star_to_chest"),
    ChestAppear("chest_appear"),
    ChestOpen("chest_open"),
    ChestCollect("chest_collect"),
    ChestDouble("chest_double"),
    ChestFlightJump("chest_flight_jump"),
    ChestFlightFalling("chest_flight_falling"),
    CollectionCompleted("collection_completed"),
    CollectionUnlock("collection_unlock"),
    TleIsExpired("tle_is_expired"),
    WheelOpen("wheel_open"),
    WheelClose("wheel_close"),
    WheelSpinClick("wheel_spin_click"),
    WheelPointerTick("wheel_pointer_tick"),
    WheelBoosterCountUpdate("wheel_booster_count_update"),
    WheelRobberyCloseClick("wheel_robbery_close_click"),
    WheelRobberyWhoosh("wheel_robbery_whoosh"),
    WheelRobberyTutorialOpen("wheel_robbery_tutorial_open"),
    WheelRobberyTutorialClose("wheel_robbery_tutorial_close"),
    WheelRobberyPopupBusted("wheel_robbery_popup_busted");

    /**
     * Built from fileName, e.g. Win gives sounds/win.mp3.
     */
    val assetFilePath: String
        get() = "sounds/$fileName.mp3"

    /**
     * Gives assetFilePath for any theme, null included, so it never returns null here despite the
     * nullable type.
     */
    fun path(theme: Theme?): String? = assetFilePath
}
