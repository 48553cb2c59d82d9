/*
 * Lists the events that can set off a local notification: short events per theme, full and advent
 * events, in-session behaviour, and timed reminders.
 */
package app.trigger

/**
 * What sets off a local notification. Intents and worker input carry it as its ordinal, parcels and
 * remote config as its name.
 */
enum class LocalNotificationTriggerType {
    /**
     * Because intents and worker input carry the ordinal, inserting or reordering entries shifts
     * the meaning of values already scheduled or stored. Renaming an entry breaks lookups by name
     * from parcels and remote config.
     */
    ShortTLEMagicStarted,
    ShortTLESweetsStarted,
    ShortTLEChemistryStarted,
    ShortTLEMagicNewLevelAvailable,
    ShortTLESweetsNewLevelAvailable,
    ShortTLEChemistryNewLevelAvailable,
    ShortTLEMagicNHoursBeforeFinish,
    ShortTLESweetsNHoursBeforeFinish,
    ShortTLEChemistryNHoursBeforeFinish,
    TleStarted,
    TleNewLevelAvailable,
    TleNHoursBeforeFinish,
    TleNHoursBeforeFinishThenEveryXHours,
    UserLeftAfterWin,
    DaysOfWeekAndTime,
    UserLeftAfterLose,
    NotStartedGameInSession,
    CompletedNLevelsInSession,
    LeftNLevelsUntilChest,
    LeftNLevelsUntilRobbery,
    LeftNLevelsUntilTLEFinish,
    UserNotFinishedMainTutorial,
    DidntCompleteNLevelsInSession,
    DidntUseAnyMainBoosterInSession,
    DidntCompleteAnyTLELevelInSession,
    DidntCompleteAnyCoreLevelInSession,
    LastPlayedLevelStartedAndWasntFinishedInSession,
    SubscriptionGiftReadyWithSpecificTime,
    LeftNTasksUntilNextTheme,
    LeftWithTasksNotFinished,
    AdventTleStarted,
    AdventTleNewLevelAvailable,
    AdventTleNHoursBeforeFinishThenEveryXHours,
    LeftNLevelsUntilAdventTleFinish,
    RaceEventDailyReminder,
    RushEventDailyReminder,
}
