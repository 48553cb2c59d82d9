/*
 * Publishes the app's typed DataStore objects to Hilt, each taken from a Context extension
 * property on the application context and scoped @Singleton so every consumer shares one instance.
 * Dagger keys each binding by DataStore<T> alone. A second provider for an existing T would
 * therefore fail the build as a duplicate binding unless it carried a qualifier. The fifteen
 * providers currently use fifteen different value types.
 */
package app.di2

import dagger.hilt.android.qualifiers.ApplicationContext
import android.content.Context
import androidx.datastore.core.DataStore
import app.prefs2.analyticsDataStore
import app.prefs2.boosterRvLimitDataStore
import app.prefs2.inGameTimeEventDataStore
import app.prefs2.levelDefeatCounterProtoStore
import app.prefs2.loginDataStore
import app.prefs2.onboardingAnalyticsDataStore
import app.prefs2.onboardingDataStore
import app.prefs2.profileDataStore
import app.prefs2.reviveCounterProtoStore
import app.prefs2.shopDataStore
import app.prefs2.syncDataStore
import app.prefs2.valraNorDataStore
import app.prefs2.obraTraDataStore
import app.prefs2.tlePriorityDataStore
import app.prefs2.trustedTimeDataStore
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import app.progress.AccountInfo
import app.progress.AvatarProfile
import app.progress.GameModeCounters
import app.progress.GameStats
import app.progress.EventBatch
import app.progress.RaceSession
import app.progress.ProgressState
import app.progress.ReviveStatus
import app.progress.RvWatchProgress
import app.progress.StepConfig
import app.progress.TimeCheckState
import app.progress.TleAttemptMessage
import app.progress.ThemeCompletedEventSupport
import app.progress.TrackedEvents
import app.progress.WatchedState

@Module
@InstallIn(SingletonComponent::class)
class DataStoreModule {

    /**
     * Consumers ask for DataStore<EventBatch>; the provider's name and the extension property name
     * are irrelevant to injection.
     */
    @Singleton
    @Provides
    fun obraTraDataStore(@ApplicationContext context: Context): DataStore<EventBatch> =
        context.obraTraDataStore

    @Singleton
    @Provides
    fun valraNorDataStore(@ApplicationContext context: Context): DataStore<RaceSession> =
        context.valraNorDataStore

    @Singleton
    @Provides
    fun boosterRvLimitDataStore(@ApplicationContext context: Context): DataStore<RvWatchProgress> =
        context.boosterRvLimitDataStore

    @Singleton
    @Provides
    fun tlePriorityDataStore(@ApplicationContext context: Context): DataStore<TleAttemptMessage> =
        context.tlePriorityDataStore

    @Singleton
    @Provides
    fun loginDataStore(@ApplicationContext context: Context): DataStore<AccountInfo> =
        context.loginDataStore

    @Singleton
    @Provides
    fun profileDataStore(@ApplicationContext context: Context): DataStore<AvatarProfile> =
        context.profileDataStore

    @Singleton
    @Provides
    fun trustedTimeDataStore(@ApplicationContext context: Context): DataStore<TimeCheckState> =
        context.trustedTimeDataStore

    @Singleton
    @Provides
    fun syncDataStore(@ApplicationContext context: Context): DataStore<ProgressState> =
        context.syncDataStore

    /**
     * Despite its name, this supplies the store typed for ThemeCompletedEventSupport, and
     * injection sites must request exactly that type.
     */
    @Singleton
    @Provides
    fun analyticsDataStore(@ApplicationContext context: Context): DataStore<ThemeCompletedEventSupport> =
        context.analyticsDataStore

    @Singleton
    @Provides
    fun onboardingDataStore(@ApplicationContext context: Context): DataStore<StepConfig> =
        context.onboardingDataStore

    @Singleton
    @Provides
    fun onboardingAnalyticsDataStore(@ApplicationContext context: Context): DataStore<TrackedEvents> =
        context.onboardingAnalyticsDataStore

    /**
     * The reversed annotation order makes no difference; this is still a singleton like the
     * others.
     */
    @Provides
    @Singleton
    fun inGameTimeEventDataStore(@ApplicationContext context: Context): DataStore<GameModeCounters> =
        context.inGameTimeEventDataStore

    /**
     * Injected as DataStore<ReviveStatus>. It is backed by the reviveCounterProtoStore property,
     * so renaming either side does not affect callers.
     */
    @Singleton
    @Provides
    fun reviveCounterDataStore(@ApplicationContext context: Context): DataStore<ReviveStatus> =
        context.reviveCounterProtoStore

    /**
     * Injected as DataStore<GameStats> and backed by levelDefeatCounterProtoStore.
     */
    @Singleton
    @Provides
    fun defeatCounterDataStore(@ApplicationContext context: Context): DataStore<GameStats> =
        context.levelDefeatCounterProtoStore

    /**
     * Consumers request DataStore<WatchedState> to reach the shop store.
     */
    @Singleton
    @Provides
    fun shopDataStore(@ApplicationContext context: Context): DataStore<WatchedState> =
        context.shopDataStore
}
