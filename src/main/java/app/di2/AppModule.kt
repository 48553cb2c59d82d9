/*
 * Wires app-wide objects into Hilt's singleton component in two ways. The abstract @Binds methods
 * map each interface to the single implementation handed out wherever that interface is requested.
 * The companion object's @Provides methods build concrete objects. Methods marked @Singleton run
 * once per component, and the others run again on every injection. The coroutine scope needs the
 * @MainDispatcher binding from DispatcherModule, and the consent manager needs an AppConfig
 * binding, so both depend on those being available in the graph.
 */
package app.di2

import android.app.Application
import app.analytics.AnalyticsTracker2
import app.analytics.CrashReporter
import app.analytics.CrashlyticsReporter
import app.analytics.FacebookTracker
import app.analytics.FirebaseAnalyticsTracker
import app.analytics.FirebaseTracker
import app.analytics.NoOpAnalyticsTracker
import app.analytics.SdkTracker
import app.di.AppConfig
import app.gdpr.GdprConsent
import app.multipart.DispatchingLambda
import app.lifecycle.AppLifecycle
import app.store.StoreLauncher
import appscope.AppScope
import com.jalralix.threetiles.inapp_update.GoogleInAppUpdateManagerImpl
import com.google.gson.Gson
import consent2.ConsentManager
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import inappupdate.InAppUpdateManager
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.SupervisorJob
import java.io.File
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import okhttp3.Cache
import okhttp3.OkHttpClient
import review.AppReviewManagerImpl

@Module
@InstallIn(SingletonComponent::class)
abstract class AppModule {

    // in->out

    @Binds
    abstract fun provideCrashlyticsWrapper(impl: CrashlyticsReporter): CrashReporter

    /**
     * Every request for AnalyticsTracker2 receives NoOpAnalyticsTracker; Dagger matches by return
     * type, so the method name has no effect on lookup.
     */
    @Binds
    abstract fun bindHuaweiAnalyticsManager(impl: NoOpAnalyticsTracker): AnalyticsTracker2

    @Binds
    abstract fun bindAppReviewManager(impl: AppReviewManagerImpl): StoreLauncher

    @Binds
    abstract fun bindFacebookManager(impl: FacebookTracker): SdkTracker

    @Binds
    abstract fun bindFirebaseAnalyticsManager(impl: FirebaseAnalyticsTracker): FirebaseTracker

    @Binds
    abstract fun bindGoogleInAppUpdateManager(impl: GoogleInAppUpdateManagerImpl): InAppUpdateManager


    // creates

    @Module
    companion object {

        @Singleton
        @Provides
        fun provideGson() = Gson()

        @Singleton
        @Provides
        fun provideGdpr(context: Application) = GdprConsent(context)

        /**
         * Not scoped, so AppLifecycle.sessionTracker is read again on each injection and consumers
         * get whatever the property holds at that moment.
         */
        @Provides
        fun sessionTracker() = AppLifecycle.sessionTracker

        /**
         * Also unscoped; each injection reads AppLifecycle.foregroundManager afresh.
         */
        @Provides
        fun foregroundManager() = AppLifecycle.foregroundManager

        @Singleton
        @Provides
        fun provideAppScope(@MainDispatcher dispatcher: CoroutineDispatcher): AppScope {
            // SupervisorJob stops one failed child coroutine from cancelling the scope or its
            // siblings, and the main dispatcher runs launched work on the main thread unless a
            // child switches context.
            return AppScope(SupervisorJob() + dispatcher)
        }

        /**
         * One shared client means its connection pool and disk cache are reused across callers.
         * The cache lives under the app cache directory, which the system may clear, and holds at
         * most 10 * 1024 * 1024 = 10,485,760 bytes. Connecting and reading each time out after 30
         * seconds.
         */
        @Singleton
        @Provides
        fun okHttpClient(context: Application): OkHttpClient =
            OkHttpClient
                .Builder()
                .connectTimeout(30L, TimeUnit.SECONDS)
                .readTimeout(30L, TimeUnit.SECONDS)
                .cache(
                    Cache(
                        directory = File(context.cacheDir, "3tokhttp_cache"),
                        maxSize = 10L * 1024L * 1024L
                    )
                )
                .build()

        /**
         * As a singleton, the consent manager and the DispatchingLambda built here from AppConfig
         * last for the whole process.
         */
        @Singleton
        @Provides
        fun provideConsentManager(app: Application, appConfig: AppConfig) = ConsentManager(
            app,
            DispatchingLambda(appConfig, 12)
        )
    }
}
