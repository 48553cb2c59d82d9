package app.di2

import app.navigation.AppRouter
import screens.Cicerone
import screens.NavigatorHolder
import javax.inject.Singleton

class RouterModule {

    /**
     * One router for the app. Cicerone below wraps this same instance.
     */
    @Singleton
    fun appRouter(): AppRouter = AppRouter()

    @Singleton
    fun cicerone(appRouter: AppRouter): Cicerone<AppRouter> = Cicerone.create(appRouter)

    /**
     * Returns the holder belonging to the singleton Cicerone, so navigators attached here receive
     * that router's commands.
     */
    fun ciceroneNavigatorHolder(cicerone: Cicerone<AppRouter>): NavigatorHolder = cicerone.navigatorHolder

}
