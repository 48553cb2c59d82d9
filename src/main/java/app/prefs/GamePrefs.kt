/*
 * Exposes the game's saved settings and progress as Preference handles over one store, which the
 * superclass opens under the name "3t_general". Callers read a value with get() and write it with
 * set(). Many keys depend on an argument: a theme, TLE type, game mode or creative either adds an
 * id to a fixed prefix, or a TLE category or game mode picks one of several fixed keys through a
 * `when`. Building the object runs first-start setup: a missing client id triggers first-run
 * defaults, the install time is filled in once, and a GDPR accept date is recorded once consent is
 * granted. The inner classes group a few flags that read the same store.
 */
package app.prefs

import android.app.Application
import app.gdpr.GdprConsent
import app.gdpr.whenGranted
import app.packageinfo.getPackageInfoCompat
import com.jalralix.threetiles.boosters.BoosterType
import com.jalralix.threetiles.database.entity.GameMode
import com.jalralix.threetiles.theme.Theme
import com.jalralix.threetiles.tle.data.TleCategory
import com.jalralix.threetiles.tle.data.TleType
import com.f2prateek.rx.preferences2.Preference
import java.util.Locale
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton

/**
 * A singleton scope lets the injection graph share one instance, so all callers read and write
 * through the same handles. The init block's checks still run each time an instance is built.
 */
@Singleton
class GamePrefs @Inject constructor(
    app: Application,
    gdpr: GdprConsent
) : PrefsBase(app, "3t_general") {

    /**
     * Each property here has a get() body, so every access asks the store for a new handle over
     * the same key instead of caching one.
     */
    val sessionsCount get() = store.getInteger("session_count", 0)
    val isMusicEnabled get() = store.getBoolean("isMusicEnabled", true)
    val isSoundEnabled get() = store.getBoolean("isSoundEnabled", true)

    val currentTheme get() = store.getString("currentTheme", "")

    @Deprecated("", ReplaceWith(""))
    val lastCompleteLevelIndex get() = store.getInteger("lastCompleteLevelIndex", -1)
    /**
     * An unset value reads as -1, which no real level index can take.
     */
    val currentLevelIndex get() = store.getInteger("currentLevelIndex", -1)

    val jokersStreakWonLevelsCount get() = store.getInteger("jokersStreakWonLevelsCount", 0)
    val jokersStreakGrade get() = store.getInteger("jokersStreakGrade", 0)
    val ixreRioNotificationOrder get() = store.getInteger("ixreRioNotificationOrder", 1)

    /**
     * No default is passed here, so an unset counter reads as whatever the store's one-argument
     * overload supplies.
     */
    val starCounter get() = store.getInteger("starCounter")
    val usedStarCount get() = store.getInteger("usedStarsCount")

    val isMetaFinished get() = store.getBoolean("isMetaFinished", false)

    val maxAvailableLevel get() = store.getInteger("maxAvailableLevel")
    val actualSeasonsCount get() = store.getInteger("actualSeasonsCount")

    val isLevelsInRepeatMode get() = store.getBoolean("isLevelsInRepeatMode", false)
    val finishedRegularLevelsCount get() = store.getInteger("finishedRegularLevelsCount")
    val totalFinishedLevelsCount get() = store.getInteger("completedLevelsCount")

    val nextSplashHintIndex get() = store.getInteger("splashHintIndex", 0)

    /**
     * Per-theme keys add theme.id to a fixed prefix; for example, a theme id of 3 gives
     * "wonLevels3". Two themes with the same id would share one value.
     */
    fun isMetaChestGranted(theme: Theme) = store.getBoolean("metaChest${theme.id}")
    fun isThemeIntroShown(theme: Theme) = store.getBoolean("isThemeIntroShown${theme.id}")
    fun wonLevels(theme: Theme) = store.getInteger("wonLevels${theme.id}")

    /**
     * The key string does not match the property name. Keep it as it is, because changing it would
     * orphan values that are already saved.
     */
    val isInfinityTutorialShown get() = store.getBoolean("isIsnfafaiaiaatsysTutorialShown")
    val isTutorialStartTracked get() = store.getBoolean("isTutorialStartTracked")

    /**
     * Times are stored as Long values.
     */
    val presentedIxreRioTime
        get() = store.getLong("presentedIxreRioTime")
    val takenIxreRioTime get() = store.getLong("takenIxreRioTime")
    val lastPremiumGiftTime get() = store.getLong("lastPremiumGiftTime")

    val lastPlayedGameMode
        get() = store.getString("lastPlayedGameMode")
    /**
     * The count is kept per TLE type, keyed by "countOfEventStarts" plus tleType.id.
     */
    fun countOfStartedEvents(tleType: TleType) = store.getInteger("countOfEventStarts${tleType.id}")

    /**
     * This `when` is an expression with no else branch, so the compiler will reject it if a new
     * TleCategory is added without a key. The same holds for every per-category and per-mode
     * `when` below.
     */
    fun isTleIntroShown(tleCategory: TleCategory) = when (tleCategory) {
        TleCategory.Full -> store.getBoolean("isTleIntroShown")
        TleCategory.Short -> store.getBoolean("shortTleIntroShown")
        TleCategory.Advent -> store.getBoolean("isAdventIntroShown")
    }

    fun activeTle(tleCategory: TleCategory) = when (tleCategory) {
        TleCategory.Full -> store.getString("activeTle")
        TleCategory.Short -> store.getString("activeShortTle")
        TleCategory.Advent -> store.getString("activeAdventTle")
    }

    /**
     * Unlike the mapped keys above, this one adds tleCategory.id to the prefix.
     */
    fun tleFirstGameTimeInEvent(tleCategory: TleCategory) =
        store.getLong("tleFirstGameTime${tleCategory.id}")

    fun purchasedTleBoosters(tleCategory: TleCategory) =
        store.getString("purchasedTleBoosters${tleCategory.id}")

    /**
     * Each category counts separately, and an unset count reads as DEFAULT_WIN_SHOWN_COUNT.
     */
    fun tleWinShownCount(tleCategory: TleCategory) = when (tleCategory) {
        TleCategory.Full -> store.getInteger("tleWinShownCount", DEFAULT_WIN_SHOWN_COUNT)
        TleCategory.Short -> store.getInteger("shortTleWinShownCount", DEFAULT_WIN_SHOWN_COUNT)
        TleCategory.Advent -> store.getInteger("adventTleWinShownCount", DEFAULT_WIN_SHOWN_COUNT)
    }

    fun tleWinLastLevel(tleCategory: TleCategory) = when (tleCategory) {
        TleCategory.Full -> store.getInteger("tleWinLastLevel", DEFAULT_WIN_LAST)
        TleCategory.Short -> store.getInteger("shortTleWinLastLevel", DEFAULT_WIN_LAST)
        TleCategory.Advent -> store.getInteger("adventWinLastLevel", DEFAULT_WIN_LAST)
    }

    fun tleEventWithEasyLevels(tleCategory: TleCategory) =
        store.getString("tleEventWithEasyLevels${tleCategory.id}")

    /**
     * Ids are stored as one comma-joined string. For example, "a,b" gives {a, b}, while an empty
     * string, and the Short category (which has no key), both give an empty set.
     */
    fun completedTleEventIds(tleCategory: TleCategory) = when (tleCategory) {
        TleCategory.Full -> store.getString("lastFullTle")
        TleCategory.Short -> null
        TleCategory.Advent -> store.getString("lastAdventTle")
    }?.get()?.takeIf { it.isNotEmpty() }?.split(',')?.toSet() ?: emptySet()

    /**
     * Merges ids into the stored set and writes it back. With "x" stored, adding "Y" and "x"
     * stores "x,y", since ids are lowercased with Locale.US and duplicates drop out. An empty call
     * and the Short category write nothing.
     */
    fun addCompletedTleEventId(tleCategory: TleCategory, vararg eventIds: String) {
        if (eventIds.isEmpty()) return
        when (tleCategory) {
            TleCategory.Full -> store.getString("lastFullTle")
            TleCategory.Short -> null
            TleCategory.Advent -> store.getString("lastAdventTle")
        }?.apply {
            set(
                (get().split(',').filter { it.isNotEmpty() }.toMutableSet()
                    .apply { addAll(eventIds.map { it.lowercase(Locale.US) }) })
                    .joinToString(",")
            )
        }
    }

    /**
     * The key comes from tleType.category, so every TLE type in one category shares one level
     * index.
     */
    fun currentTleLevel(tleType: TleType) = when (tleType.category) {
        TleCategory.Full -> store.getInteger("currentTleLevelFull")
        TleCategory.Short -> store.getInteger("currentTleLevelShort")
        TleCategory.Advent -> store.getInteger("currentTleLevelAdvent")
    }

    /**
     * An unset value reads as -1, which is below any real epoch timestamp.
     */
    fun firstTleOpenedAt(tleCategory: TleCategory) = when (tleCategory) {
        TleCategory.Full -> store.getLong("firstTleOpenedAt", -1L)
        TleCategory.Short -> store.getLong("firstSTleOpenedAt", -1L)
        TleCategory.Advent -> store.getLong("firstAdventOpenedAt", -1L)
    }

    fun isTutorialCompleted() = store.getBoolean("isTutorialCompleted", false)

    /**
     * The creative string goes into the key, so each creative has its own start and end, and unset
     * values read as 0.
     */
    fun playableOfferStart(creative: String) = store.getLong("playable_offer_start_$creative", 0L)
    fun playableOfferEnd(creative: String) = store.getLong("playable_offer_end_$creative", 0L)

    /**
     * For example, creative "abc" with index 2 reads "playable_section_abc_2".
     */
    fun isPlayableSectionOpened(creative: String, index: Int) =
        store.getBoolean("playable_section_${creative}_$index", false)

    fun isBonusForSharingGranted() = store.getBoolean("isBonusForSharingGranted")

    fun isEvbeZaTutorShown() = store.getBoolean("isEvbeZaTutorShown", false)

    @Deprecated("", ReplaceWith(""))
    val isPlayButtonHintShown get() = store.getBoolean("isPlayButtonHintShown", false)

    /**
     * Each category maps to its own literal key, and an unset value reads as -1.
     */
    fun lastTleLevelIndexUnlockedByRv(tleCategory: TleCategory) = when (tleCategory) {
        TleCategory.Full -> "lsdfastAdvsdfentLesdvelIsdfnf"
        TleCategory.Short -> "lsdfastAdvsdfentLesdvelIsdfns"
        TleCategory.Advent -> "lsdfastAdvsdfentLesdvelIsdfn"
    }.let { store.getInteger(it, -1) }

    val oldTutorialStep get() = store.getInteger("inGameTutorialStep", -1)

    /**
     * The index is kept per game mode id, and an unset value reads as -1.
     */
    fun freeBoosterLevelIndex(gameMode: GameMode) =
        store.getInteger("freeBoosterLevelIndex${gameMode.id}", -1)

    /**
     * Only the Core key names an explicit false. The other modes fall back to the store's default.
     */
    fun isInitialBoostersGiven(mode: GameMode) = when (mode) {
        GameMode.Core -> store.getBoolean("isInitialBoostersAdded", false)
        GameMode.FullTle -> store.getBoolean("isFullTleBoosterGiven")
        GameMode.ShortTle -> store.getBoolean("isShortTleBoosterGiven")
        GameMode.AdventTle -> store.getBoolean("isAdventTleBoosterGiven")
    }

    fun isDeviceSpecsTracked() = store.getBoolean("isDeviceSpecsTracked")

    val subscriptionOfferType get() = store.getString("subscriptionOfferType")

    /**
     * An unset date reads as -1, and the day count starts at 0.
     */
    fun lastFreeBoosterOnExitOfferShowDate() =
        store.getLong("lastFreeBoosterOnExitOfferShowDate", -1)

    fun freeBoosterOnExitOfferShowDayCount() =
        store.getInteger("freeBoosterOnExitOfferShowDayCount", 0)

    val shouldHideAds
        get() = store.getBoolean("should_hide_ads", false)

    /**
     * The key stands as written, and values already saved live under it.
     */
    val isAppSourceTracked
        get() = store.getBoolean("isCollectionProgressShown")

    /**
     * Failures are counted per game mode id, starting at 0.
     */
    fun failuresCount(gameMode: GameMode) = store.getInteger("failures${gameMode.id}", 0)

    /**
     * The tip id starts the key; for example, "abc" reads "abcTipShownCount". The next method's
     * unset level reads as -1.
     */
    fun tleEnterHintShownCount(tipId: String) =
        store.getInteger("${tipId}TipShownCount", 0)

    fun tleEnterHintShownForLevel(tipId: String) =
        store.getInteger("${tipId}TipShownForLevel", -1)

    val isStonesTutorShown: Preference<Boolean>
        get() = store.getBoolean("isStonesTutorShown", false)

    val isCollectionsHintShown: Preference<Boolean>
        get() = store.getBoolean("isCollectionsHintShown", false)

    val isJalveVexTutorShown: Preference<Boolean>
        get() = store.getBoolean("isJalveVexTutorShown", false)

    val isTutorNotFinishedLocalShown: Preference<Boolean>
        get() = store.getBoolean("tutorNotFinishedLocalWasShown", false)

    val isStleAllowed: Preference<Boolean>
        get() = store.getBoolean("isShortTleAllowed", false)

    /**
     * The init block treats an empty client id as a sign of first start.
     */
    val clientId: Preference<String> get() = store.getString("client_id")

    val gdprAcceptDate get() = store.getLong("gdpr_accept_date", 0L)

    val isInitialLtoTriggerCalled: Preference<Boolean>
        get() = store.getBoolean("isInitialLtoTriggerCalled")

    val initialAppVersionName
        get() = store.getString("initialAppVersion")

    val remoteContentUrl
        get() = store.getString("remoteContentUrl")

    val remoteContentRequestTime
        get() = store.getLong("remoteContentRequestTime")

    val remoteContentEtag
        get() = store.getString("remoteContentEtag")

    /**
     * An unset value reads as -1, but first-start setup writes 0, so a fresh client id and this
     * value are set together.
     */
    val firstStartTimeForDayOne: Preference<Long>
        get() = store.getLong("firstStartTime", -1L)

    val backgroundEnterTime: Preference<Long>
        get() = store.getLong("backgroundEnterTime", 0L)

    val usedBoostersCount: Preference<Int>
        get() = store.getInteger("used_boosters_count", 0)

    val trackedInAppTime: Preference<Long>
        get() = store.getLong("trackedTimeInApp")

    val watchedRv
        get() = store.getInteger("watchedRv", 0)

    val watchedInters
        get() = store.getInteger("watchedInters", 0)

    /**
     * The key string stays as it is. The init block fills this in whenever it holds 0 or less.
     */
    val firstInstallTime: Preference<Long>
        get() = store.getLong("f2f5ir25stIn45t6a6l6lT2i", -1L)

    /**
     * The booster type chooses the base key and the game mode adds a suffix. For example, HINT
     * with ShortTle gives "hint_short_tle", and HINT with Core gives "hint_count". Counts start at
     * 0.
     */
    fun boosterAmount(type: BoosterType, gameMode: GameMode): Preference<Int> = store.getInteger(
        when (type) {
            BoosterType.UNDO -> "undo_count"
            BoosterType.HINT -> "hint_count"
            BoosterType.SHUFFLE -> "shuffle_count"
            BoosterType.EXTRA_CELL -> "extra_cell_count"
            BoosterType.REVIVE -> "revive_count"
        }.let {
            when (gameMode) {
                GameMode.Core -> it
                GameMode.FullTle -> "${it}_tle"
                GameMode.ShortTle -> "${it}_short_tle"
                GameMode.AdventTle -> "${it}_advent_tle"
            }
        }, 0
    )

    /**
     * This uses the same base keys as boosterAmount with an added "_inf", so HINT with Core gives
     * "hint_count_inf", and the keys never clash with the amounts. An unset value reads as 0L.
     */
    fun boosterInfiniteUntil(type: BoosterType, gameMode: GameMode): Preference<Long> = store.getLong(
        when (type) {
            BoosterType.UNDO -> "undo_count"
            BoosterType.HINT -> "hint_count"
            BoosterType.SHUFFLE -> "shuffle_count"
            BoosterType.EXTRA_CELL -> "extra_cell_count"
            BoosterType.REVIVE -> "revive_count"
        }.let {
            when (gameMode) {
                GameMode.Core -> "${it}_inf"
                GameMode.FullTle -> "${it}_tle_inf"
                GameMode.ShortTle -> "${it}_short_tle_inf"
                GameMode.AdventTle -> "${it}_advent_tle_inf"
            }
        }, 0L
    )

    /**
     * Keyed by boosterType.key rather than by mode, so it applies to the Core store only.
     */
    fun isCoreBoosterInitialized(boosterType: BoosterType): Preference<Boolean> = store.getBoolean(
        "isBoosterInitialized${boosterType.key}"
    )

    val currentStleStartTime: Preference<Long> get() = store.getLong("activeShortTleStartTime")
    val currentStleIndex: Preference<Int> get() = store.getInteger("activeShortTleIndex", -1)
    val completedStleEndTime: Preference<Long> get() = store.getLong("completedShortTleEndTime")
    val completedStleIndex: Preference<Int> get() = store.getInteger("completedShortTleIndex", -1)
    /**
     * The list is stored through StringListSerializer under one key, and an unset value reads as
     * an empty list.
     */
    val lastStleChain: Preference<List<String>>
        get() = store.getObject(
            "lastActiveShortTleChain",
            emptyList(),
            StringListSerializer()
        )

    /**
     * Both defaults are 0, so an unset win count or last level reads as zero.
     */
    private companion object {
        private const val DEFAULT_WIN_SHOWN_COUNT = 0
        private const val DEFAULT_WIN_LAST = 0
    }

    /**
     * Instance property getters do not depend on init order, so this block may use them even
     * though it comes before later declarations.
     */
    init {
        // An empty client id starts first-run setup: it writes a random UUID, sets the day-one
        // start to 0 and records a fixed initial version name. Later constructions skip this
        // branch.
        with(clientId.get()) {
            if (isEmpty()) {
                clientId.set(UUID.randomUUID().toString())
                firstStartTimeForDayOne.set(0)
                initialAppVersionName.set("7.15.1.0")
            }
        }

        // Runs while the stored install time is 0 or less, which includes the unset -1.
        with(firstInstallTime) {
            if (get() <= 0) {
                val pm = app.packageManager
                // If no package info comes back, the current time is used instead.
                val info = pm.getPackageInfoCompat(app.packageName, 0)
                set(info?.firstInstallTime ?: System.currentTimeMillis())
            }
        }

        // The date is written only while it is 0 or less, so later grants never move the first
        // accept date.
        gdpr.whenGranted {
            if (gdprAcceptDate.get() <= 0L) {
                gdprAcceptDate.set(System.currentTimeMillis())
            }
        }
    }

    // Created once, after the first-start setup above
    val longTleGamePasses: Preference<String> = store.getString("sdfaghfsasfdvsfentsdfghdfhs")

    /**
     * The flag is kept per TLE type id.
     */
    fun isSkinOpened(tleType: TleType) = store.getBoolean("isSkinOpened${tleType.id}")

    // The groups of flags the TLE events read, each a plain preference of this file.
    val freeBoostersStatusProvider get() = FreeBoostersStatusProvider()
    val uiDataStore get() = UiDataStore()
    val gamePassTlePrefs get() = GamePassTlePrefs()
    val tleTutorialPrefs get() = TleTutorialPrefs()

    /**
     * The inner classes share the outer store, so each instance is tied to this GamePrefs. The
     * getters above build a new instance on each access, and every member is itself a getter over
     * the store.
     */
    inner class FreeBoostersStatusProvider {
        val hasFullVersion get() = store.getBoolean("hasFullVersion")
    }

    inner class UiDataStore {
        val tleWheelSpin get() = store.getBoolean("tleWheelSpin")
        val chestCloseCounter get() = store.getInteger("chestCloseCounter")
    }

    inner class GamePassTlePrefs {
        val tleSeasonEventSkinObtained get() = store.getBoolean("tleSeasonEventSkinObtained")
    }

    /**
     * The flag is kept per TLE type id, with the key "tleChestShown" plus tleType.id.
     */
    inner class TleTutorialPrefs {
        fun tleChestShown(tleType: TleType) = store.getBoolean("tleChestShown${tleType.id}")
    }
}
