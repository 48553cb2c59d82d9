/*
 * Provides one app-wide AppRouter and a single Cicerone built around it, so code that injects
 * AppRouter drives the navigation whose NavigatorHolder comes from that same Cicerone.
 */
package app.di2

import app.navigation.AppRouter
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import screens.Cicerone
import screens.NavigatorHolder
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
class RouterModule {

    @Provides
    @Singleton
    fun appRouter(): AppRouter = AppRouter()

    @Provides
    @Singleton
    fun cicerone(appRouter: AppRouter): Cicerone<AppRouter> = Cicerone.create(appRouter)

    @Provides
    fun ciceroneNavigatorHolder(cicerone: Cicerone<AppRouter>): NavigatorHolder = cicerone.navigatorHolder

}
