/*
 * Holds one integer priority for each local notification trigger type, read from JSON and looked
 * up by trigger type. Gson fills each constructor property from the JSON key named in its
 * SerializedName annotation. Renaming a Kotlin property therefore keeps the same key, but changing
 * an annotation value changes which key is read. Callers pass a LocalNotificationTriggerType to
 * priorityFor, which returns the matching stored number through a when expression. Nothing changes
 * after construction: all properties are val, and toString only formats them.
 */
package app.trigger

import com.google.gson.annotations.SerializedName

/**
 * Gson builds a class that has no no-argument constructor without calling its constructor. So if
 * this class is read with Gson, a key missing from the JSON leaves that Int at 0 instead of
 * failing. Being a data class, equals, hashCode and copy are generated from every property listed
 * here.
 */
data class TriggerTypePriorities(
    @SerializedName(value = "shortTLEMagicStarted")
    val shortTLEMagicStarted: Int,
    @SerializedName(value = "shortTLESweetsStarted")
    val shortTLESweetsStarted: Int,
    @SerializedName(value = "shortTLEChemistryStarted")
    val shortTLEChemistryStarted: Int,
    @SerializedName(value = "shortTLEMagicNewLevelAvailable")
    val shortTLEMagicNewLevelAvailable: Int,
    @SerializedName(value = "shortTLESweetsNewLevelAvailable")
    val shortTLESweetsNewLevelAvailable: Int,
    @SerializedName(value = "shortTLEChemistryNewLevelAvailable")
    val shortTLEChemistryNewLevelAvailable: Int,
    @SerializedName(value = "shortTLEMagicNHoursBeforeFinish")
    val shortTLEMagicNHoursBeforeFinish: Int,
    @SerializedName(value = "shortTLESweetsNHoursBeforeFinish")
    val shortTLESweetsNHoursBeforeFinish: Int,
    @SerializedName(value = "shortTLEChemistryNHoursBeforeFinish")
    val shortTLEChemistryNHoursBeforeFinish: Int,
    @SerializedName(value = "tleStarted")
    val tleStarted: Int,
    @SerializedName(value = "tleNewLevelAvailable")
    val tleNewLevelAvailable: Int,
    @SerializedName(value = "tleNHoursBeforeFinish")
    val tleNHoursBeforeFinish: Int,
    @SerializedName(value = "tleNHoursBeforeFinishThenEveryXHours")
    val tleNHoursBeforeFinishThenEveryXHours: Int,
    @SerializedName(value = "userLeftAfterWin")
    val userLeftAfterWin: Int,
    @SerializedName(value = "daysOfWeekAndTime")
    val daysOfWeekAndTime: Int,
    @SerializedName(value = "userLeftAfterLose")
    val userLeftAfterLose: Int,
    @SerializedName(value = "notStartedGameInSession")
    val notStartedGameInSession: Int,
    @SerializedName(value = "completedNLevelsInSession")
    val completedNLevelsInSession: Int,
    @SerializedName(value = "leftNLevelsUntilChest")
    val leftNLevelsUntilChest: Int,
    @SerializedName(value = "leftNLevelsUntilRobbery")
    val leftNLevelsUntilRobbery: Int,
    @SerializedName(value = "leftNLevelsUntilNextTheme")
    val leftNLevelsUntilNextTheme: Int,
    @SerializedName(value = "leftNLevelsUntilTLEFinish")
    val leftNLevelsUntilTLEFinish: Int,
    @SerializedName(value = "userNotFinishedMainTutorial")
    val userNotFinishedMainTutorial: Int,
    @SerializedName(value = "didntCompleteNLevelsInSession")
    val didntCompleteNLevelsInSession: Int,
    @SerializedName(value = "didntUseAnyMainBoosterInSession")
    val didntUseAnyMainBoosterInSession: Int,
    @SerializedName(value = "didntCompleteAnyTLELevelInSession")
    val didntCompleteAnyTLELevelInSession: Int,
    @SerializedName(value = "didntCompleteAnyCoreLevelInSession")
    val didntCompleteAnyCoreLevelInSession: Int,
    @SerializedName(value = "lastPlayedLevelStartedAndWasntFinishedInSession")
    val lastPlayedLevelStartedAndWasntFinishedInSession: Int,
    @SerializedName(value = "subscriptionGiftReadyWithSpecificTime")
    val subscriptionGiftReadyWithSpecificTime: Int,
    @SerializedName(value = "leftNTasksUntilNextTheme")
    val leftNTasksUntilNextTheme: Int,
    @SerializedName(value = "leftWithTasksNotFinished")
    val leftWithTasksNotFinished: Int,
    @SerializedName(value = "adventTleStarted")
    val adventTleStarted: Int,
    @SerializedName(value = "adventTleNewLevelAvailable")
    val adventTleNewLevelAvailable: Int,
    @SerializedName(value = "adventTleNHoursBeforeFinishThenEveryXHours")
    val adventTleNHoursBeforeFinishThenEveryXHours: Int,
    @SerializedName(value = "leftNLevelsUntilAdventTleFinish")
    val leftNLevelsUntilAdventTleFinish: Int,
    @SerializedName(value = "raceEventDailyReminder")
    val raceEventDailyReminder: Int,
    @SerializedName(value = "rushEventDailyReminder")
    val rushEventDailyReminder: Int,
) {
    // This replaces the data class's generated toString, so a property added to the constructor
    // shows up in this text only if a matching segment is added here by hand. The segments follow
    // the constructor's order.
    override fun toString(): String {
        // The pieces are joined by plain concatenation with string templates. The
        // lastPlayedLevelStartedAndWasntFinishedInSession entry is split over two literals, which
        // still join into the same name=value form as the other entries.
        return "TriggerTypePrioritiesMap" +
                "(shortTLEMagicStarted=$shortTLEMagicStarted, " +
                "shortTLESweetsStarted=$shortTLESweetsStarted, " +
                "shortTLEChemistryStarted=$shortTLEChemistryStarted, " +
                "shortTLEMagicNewLevelAvailable=$shortTLEMagicNewLevelAvailable, " +
                "shortTLESweetsNewLevelAvailable=$shortTLESweetsNewLevelAvailable, " +
                "shortTLEChemistryNewLevelAvailable=$shortTLEChemistryNewLevelAvailable, " +
                "shortTLEMagicNHoursBeforeFinish=$shortTLEMagicNHoursBeforeFinish, " +
                "shortTLESweetsNHoursBeforeFinish=$shortTLESweetsNHoursBeforeFinish, " +
                "shortTLEChemistryNHoursBeforeFinish=$shortTLEChemistryNHoursBeforeFinish, " +
                "tleStarted=$tleStarted, " +
                "tleNewLevelAvailable=$tleNewLevelAvailable, " +
                "tleNHoursBeforeFinish=$tleNHoursBeforeFinish, " +
                "tleNHoursBeforeFinishThenEveryXHours=$tleNHoursBeforeFinishThenEveryXHours, " +
                "userLeftAfterWin=$userLeftAfterWin, " +
                "daysOfWeekAndTime=$daysOfWeekAndTime, " +
                "userLeftAfterLose=$userLeftAfterLose, " +
                "notStartedGameInSession=$notStartedGameInSession, " +
                "completedNLevelsInSession=$completedNLevelsInSession, " +
                "leftNLevelsUntilChest=$leftNLevelsUntilChest, " +
                "leftNLevelsUntilRobbery=$leftNLevelsUntilRobbery, " +
                "leftNLevelsUntilNextTheme=$leftNLevelsUntilNextTheme, " +
                "leftNLevelsUntilTLEFinish=$leftNLevelsUntilTLEFinish, " +
                "userNotFinishedMainTutorial=$userNotFinishedMainTutorial, " +
                "didntCompleteNLevelsInSession=$didntCompleteNLevelsInSession, " +
                "didntUseAnyMainBoosterInSession=$didntUseAnyMainBoosterInSession, " +
                "didntCompleteAnyTLELevelInSession=$didntCompleteAnyTLELevelInSession, " +
                "didntCompleteAnyCoreLevelInSession=$didntCompleteAnyCoreLevelInSession, " +
                "lastPlayedLevelStartedAndWasntFinishedInSession=" +
                "$lastPlayedLevelStartedAndWasntFinishedInSession, " +
                "subscriptionGiftReadyWithSpecificTime=$subscriptionGiftReadyWithSpecificTime, " +
                "leftNTasksUntilNextTheme=$leftNTasksUntilNextTheme, " +
                "leftWithTasksNotFinished=$leftWithTasksNotFinished, " +
                "adventTleStarted=$adventTleStarted, " +
                "adventTleNewLevelAvailable=$adventTleNewLevelAvailable, " +
                "adventTleNHoursBeforeFinishThenEveryXHours=$adventTleNHoursBeforeFinishThenEveryXHours, " +
                "leftNLevelsUntilAdventTleFinish=$leftNLevelsUntilAdventTleFinish, " +
                "raceEventDailyReminder=$raceEventDailyReminder, " +
                "rushEventDailyReminder=$rushEventDailyReminder)"
    }

    // Returns the configured priority for a trigger type by reading the property named after it.
    // For example, if the JSON held "tleStarted": 3, then
    // priorityFor(LocalNotificationTriggerType.TleStarted) returns 3. It never throws and has no
    // fallback: a value the JSON omitted comes back as whatever the field holds, which is 0 when
    // Gson skipped it.
    fun priorityFor(triggerType: LocalNotificationTriggerType): Int {
        // The when is the return expression and has no else branch, so the compiler requires a
        // branch for every LocalNotificationTriggerType value. Adding a value to that type stops
        // this from compiling until a branch is added here. Branch order has no effect, because
        // each value matches only its own branch.
        return when (triggerType) {
            // The branches here are not in constructor order, so find entries by name when editing
            // either the properties or this mapping.
            LocalNotificationTriggerType.LeftWithTasksNotFinished -> {
                leftWithTasksNotFinished
            }

            LocalNotificationTriggerType.LeftNTasksUntilNextTheme -> {
                leftNTasksUntilNextTheme
            }

            LocalNotificationTriggerType.SubscriptionGiftReadyWithSpecificTime -> {
                subscriptionGiftReadyWithSpecificTime
            }

            LocalNotificationTriggerType.LastPlayedLevelStartedAndWasntFinishedInSession -> {
                lastPlayedLevelStartedAndWasntFinishedInSession
            }

            LocalNotificationTriggerType.DidntCompleteAnyCoreLevelInSession -> {
                didntCompleteAnyCoreLevelInSession
            }

            LocalNotificationTriggerType.DidntCompleteAnyTLELevelInSession -> {
                didntCompleteAnyTLELevelInSession
            }

            LocalNotificationTriggerType.DidntUseAnyMainBoosterInSession -> {
                didntUseAnyMainBoosterInSession
            }

            LocalNotificationTriggerType.DidntCompleteNLevelsInSession -> {
                didntCompleteNLevelsInSession
            }

            LocalNotificationTriggerType.UserNotFinishedMainTutorial -> {
                userNotFinishedMainTutorial
            }

            LocalNotificationTriggerType.NotStartedGameInSession -> {
                notStartedGameInSession
            }

            LocalNotificationTriggerType.CompletedNLevelsInSession -> {
                completedNLevelsInSession
            }

            LocalNotificationTriggerType.LeftNLevelsUntilChest -> {
                leftNLevelsUntilChest
            }

            // LeftNLevelsUntilTLEFinish and LeftNLevelsUntilAdventTleFinish further down read
            // separate keys, so the two can hold different priorities.
            LocalNotificationTriggerType.LeftNLevelsUntilTLEFinish -> {
                leftNLevelsUntilTLEFinish
            }

            LocalNotificationTriggerType.LeftNLevelsUntilRobbery -> {
                leftNLevelsUntilRobbery
            }

            LocalNotificationTriggerType.UserLeftAfterLose -> {
                userLeftAfterLose
            }

            LocalNotificationTriggerType.UserLeftAfterWin -> {
                userLeftAfterWin
            }

            // This class keeps a single number for DaysOfWeekAndTime, with no split by day or by
            // time.
            LocalNotificationTriggerType.DaysOfWeekAndTime -> {
                daysOfWeekAndTime
            }

            // Each of the three short event variants has its own started, new-level and
            // hours-before-finish priority. Adding a variant therefore means three new properties,
            // three JSON keys, three toString segments and three branches here.
            LocalNotificationTriggerType.ShortTLEMagicStarted -> {
                shortTLEMagicStarted
            }

            LocalNotificationTriggerType.ShortTLESweetsStarted -> {
                shortTLESweetsStarted
            }

            LocalNotificationTriggerType.ShortTLEChemistryStarted -> {
                shortTLEChemistryStarted
            }

            LocalNotificationTriggerType.ShortTLEMagicNewLevelAvailable -> {
                shortTLEMagicNewLevelAvailable
            }

            LocalNotificationTriggerType.ShortTLESweetsNewLevelAvailable -> {
                shortTLESweetsNewLevelAvailable
            }

            LocalNotificationTriggerType.ShortTLEChemistryNewLevelAvailable -> {
                shortTLEChemistryNewLevelAvailable
            }

            LocalNotificationTriggerType.ShortTLEMagicNHoursBeforeFinish -> {
                shortTLEMagicNHoursBeforeFinish
            }

            LocalNotificationTriggerType.ShortTLESweetsNHoursBeforeFinish -> {
                shortTLESweetsNHoursBeforeFinish
            }

            LocalNotificationTriggerType.ShortTLEChemistryNHoursBeforeFinish -> {
                shortTLEChemistryNHoursBeforeFinish
            }

            // TleNHoursBeforeFinish and TleNHoursBeforeFinishThenEveryXHours read two separate
            // keys whose values may differ. This method does not derive one from the other.
            LocalNotificationTriggerType.TleStarted -> {
                tleStarted
            }

            LocalNotificationTriggerType.TleNewLevelAvailable -> {
                tleNewLevelAvailable
            }

            LocalNotificationTriggerType.TleNHoursBeforeFinish -> {
                tleNHoursBeforeFinish
            }

            LocalNotificationTriggerType.TleNHoursBeforeFinishThenEveryXHours -> {
                tleNHoursBeforeFinishThenEveryXHours
            }

            // The advent group has started, new-level and repeating hours-before-finish entries
            // but no plain NHoursBeforeFinish entry. Its left-levels-until-finish priority is read
            // from its own key.
            LocalNotificationTriggerType.AdventTleStarted -> {
                adventTleStarted
            }

            LocalNotificationTriggerType.AdventTleNewLevelAvailable -> {
                adventTleNewLevelAvailable
            }

            LocalNotificationTriggerType.AdventTleNHoursBeforeFinishThenEveryXHours -> {
                adventTleNHoursBeforeFinishThenEveryXHours
            }

            LocalNotificationTriggerType.LeftNLevelsUntilAdventTleFinish -> {
                leftNLevelsUntilAdventTleFinish
            }

            // The two daily reminders are looked up like the rest. For example, JSON with
            // "rushEventDailyReminder": 5 makes RushEventDailyReminder return 5, while
            // RaceEventDailyReminder keeps its own value.
            LocalNotificationTriggerType.RaceEventDailyReminder -> {
                raceEventDailyReminder
            }

            LocalNotificationTriggerType.RushEventDailyReminder -> {
                rushEventDailyReminder
            }
        }
    }
}
