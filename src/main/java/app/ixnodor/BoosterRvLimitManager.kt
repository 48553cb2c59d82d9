/*
 * Counts rewarded-video watches per booster type, kept per game mode both for the current level
 * and for the current calendar day, and persists them in a DataStore. A lazily built table maps
 * each supported campaign event key, core and enabled TLE variants alike, to a booster type and
 * game mode. onLevelStarted sets the level that later watches are charged to, and
 * onPromoClosedEventCalled records which event opened a promo so that a later PROMO_CLOSED watch
 * is charged to that event. getLimitState reads the counts back. currentLevelId and
 * promoClosedEventKey are read and written only while holding the mutex.
 */
package app.ixnodor

import androidx.datastore.core.DataStore
import app.levels.getGameMode
import app.progress.RvWatchProgress
import app.progress.RvWatchesByBoosterMessage
import com.jalralix.threetiles.boosters.BoosterType
import com.jalralix.threetiles.database.entity.GameMode
import com.jalralix.threetiles.gandalf.CampaignEvent
import com.jalralix.threetiles.gandalf.CampaignEvent.EventSetBuilder
import com.jalralix.threetiles.tle.data.TleType
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

@Singleton
class BoosterRvLimitManager @Inject constructor(
    private val dataStore: DataStore<RvWatchProgress>,
) {
    /**
     * Only the events listed below are mapped, so isEventSupported is false for any other event
     * key; a key registered twice keeps its last entry.
     */
    private val eventDetailsByEventKey: Map<String, EventDetails> by lazy {
        LinkedHashMap<String, EventDetails>().apply {
            populateEventDetails(
                BoosterType.UNDO,
                CampaignEvent.UNDO_REWARD_BONUS,
                CampaignEvent.UNDO_BUTTON_TAPPED,
                CampaignEvent.UNDO_EMPTY,
                CampaignEvent.UNDO_POPUP_CLOSED,
            )

            populateEventDetails(
                BoosterType.HINT,
                CampaignEvent.HINT_REWARD_BONUS,
                CampaignEvent.HINT_BUTTON_TAPPED,
                CampaignEvent.HINT_EMPTY,
                CampaignEvent.HINT_POPUP_CLOSED,
            )

            populateEventDetails(
                BoosterType.SHUFFLE,
                CampaignEvent.SHUFFLE_REWARD_BONUS,
                CampaignEvent.SHUFFLE_BUTTON_TAPPED,
                CampaignEvent.SHUFFLE_EMPTY,
                CampaignEvent.SHUFFLE_POPUP_CLOSED,
            )

            populateEventDetails(
                BoosterType.EXTRA_CELL,
                CampaignEvent.ADD_CELL_TAPPED,
                CampaignEvent.ADD_CELL_EMPTY,
                CampaignEvent.ADD_CELL_POPUP_CLOSED,
            )

            populateEventDetails(
                BoosterType.REVIVE,
                CampaignEvent.REVIVE_BUTTON_TAPPED,
                CampaignEvent.REVIVE_POPUP_CLOSED,
            )
        }
    }

    /**
     * Set by onPromoClosedEventCalled and cleared at the end of every onRvWatched call, whether or
     * not that call counted anything.
     */
    private var promoClosedEventKey: String? = null

    /**
     * Stays null until onLevelStarted runs; while it is null, onRvWatched records nothing and
     * getLimitState without an explicit level returns zeros.
     */
    private var currentLevelId: String? = null

    private val mutex = Mutex()

    /**
     * Formats in the default time zone, so the stored day changes at local midnight and daily
     * counts reset then.
     */
    private val dayFormat by lazy {
        SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
    }

    private fun currentDay() = dayFormat.format(Date())

    suspend fun onLevelStarted(levelId: String) = mutex.withLock {
        currentLevelId = levelId
    }

    suspend fun onRvWatched(event: CampaignEvent) = mutex.withLock {
        withContext(Dispatchers.IO) {
            // A promo-closed event is counted against the event that opened the promo
            val (type, gameMode) = if (event == CampaignEvent.PROMO_CLOSED) {
                // Returns without counting when no promo was recorded or its key is not in the
                // table.
                promoClosedEventKey?.let(eventDetailsByEventKey::get) ?: return@withContext
            } else {
                eventDetailsByEventKey[event.key] ?: return@withContext
            }

            val levelId = currentLevelId ?: return@withContext

            // The level and day counters are updated in one DataStore transaction, so either both
            // change or neither does.
            dataStore.updateData { data ->
                data.toBuilder().apply {
                    // The stored counts belong to one level per game mode. Example: stored level
                    // "5" with {HINT: 2}, then a HINT watch on level "6" gives level "6" with
                    // {HINT: 1}, and the other boosters' counts for that mode are dropped.
                    if (levelId == data.levelIdByGameModeMap[gameMode.id]) {
                        val levelInfo = data.levelRvWatchesByGameModeMap[gameMode.id]
                        putLevelRvWatchesByGameMode(gameMode.id, incremented(levelInfo, type))
                    } else {
                        putLevelIdByGameMode(gameMode.id, levelId)
                        putLevelRvWatchesByGameMode(gameMode.id, incremented(null, type))
                    }

                    // On a new day, the daily counts of every game mode are cleared, not just the
                    // counts of this watch's mode.
                    val day = currentDay()
                    if (day == data.day) {
                        val dayInfo = data.dayRvWatchesByGameModeMap[gameMode.id]
                        putDayRvWatchesByGameMode(gameMode.id, incremented(dayInfo, type))
                    } else {
                        setDay(day)
                        clearDayRvWatchesByGameMode()
                        putDayRvWatchesByGameMode(gameMode.id, incremented(null, type))
                    }
                }.build()
            }
        }
        // Runs after withContext even on its early returns, so a recorded promo key is used by one
        // watch at most.
        promoClosedEventKey = null
    }

    suspend fun onPromoClosedEventCalled(originalEvent: CampaignEvent) = mutex.withLock {
        promoClosedEventKey = originalEvent.key
    }

    /**
     * Gives the same answer as isEventSupported for the event that opened the promo.
     */
    fun shouldAddLimitsToPromoClosedEvent(originalEvent: CampaignEvent): Boolean {
        return eventDetailsByEventKey[originalEvent.key] != null
    }

    fun isEventSupported(event: CampaignEvent) = eventDetailsByEventKey[event.key] != null

    suspend fun getLimitState(event: CampaignEvent, levelId: String? = null): BoosterRvState {
        return mutex.withLock {
            withContext(Dispatchers.IO) {
                // An explicit levelId overrides the current level; (0, 0) is returned when neither
                // is known or the event is unmapped.
                val targetLevelId = levelId ?: currentLevelId ?: return@withContext BoosterRvState(0, 0)

                val (type, gameMode) = eventDetailsByEventKey[event.key]
                    ?: return@withContext BoosterRvState(0, 0)

                val data = dataStore.data.first()

                // Counts stored for a different level or an older day are reported as 0 rather
                // than read.
                val watchesPerLevel = if (targetLevelId == data.levelIdByGameModeMap[gameMode.id]) {
                    data.levelRvWatchesByGameModeMap[gameMode.id]?.rvWatchesByBoosterMap?.get(type.key) ?: 0
                } else {
                    0
                }

                val watchesPerDay = if (currentDay() == data.day) {
                    data.dayRvWatchesByGameModeMap[gameMode.id]?.rvWatchesByBoosterMap?.get(type.key) ?: 0
                } else {
                    0
                }

                BoosterRvState(
                    watchesPerLevel = watchesPerLevel,
                    watchesPerDay = watchesPerDay,
                )
            }
        }
    }

    /**
     * Copies the existing message, or starts an empty one, and adds one to this booster's count.
     * Example: {HINT: 2} plus HINT gives {HINT: 3}, and null plus SHUFFLE gives {SHUFFLE: 1}.
     */
    private fun incremented(builder: RvWatchesByBoosterMessage?, type: BoosterType): RvWatchesByBoosterMessage {
        return (builder?.toBuilder() ?: RvWatchesByBoosterMessage.newBuilder()).apply {
            val count = builder?.rvWatchesByBoosterMap?.get(type.key) ?: 0
            putRvWatchesByBooster(type.key, count + 1)
        }.build()
    }

    data class BoosterRvState(
        val watchesPerLevel: Int,
        val watchesPerDay: Int,
    )

    data class EventDetails(
        val boosterType: BoosterType,
        val gameMode: GameMode,
    )

    companion object {
        /**
         * For each builder, adds the core event under GameMode.Core, then one entry for each
         * enabled TleType, all mapped to the same booster type.
         */
        private fun LinkedHashMap<String, EventDetails>.populateEventDetails(
            type: BoosterType,
            vararg builders: EventSetBuilder,
        ) {
            for (coreBuilder in builders) {
                val coreEvent = coreBuilder.forCore()
                this[coreEvent.key] = EventDetails(type, GameMode.Core)

                for (tleType in TleType.entries) {
                    if (!tleType.isEnabled) continue
                    val event = coreBuilder.forTle(tleType)
                    this[event.key] = EventDetails(type, tleType.getGameMode())
                }
            }
        }
    }
}
