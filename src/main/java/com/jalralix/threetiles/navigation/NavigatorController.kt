/*
 * Hands a ScreenNavigator for the activity's fragmentContainer to the shared NavigatorHolder while
 * the activity is resumed. The host must call onResumeFragments to attach it; pause detaches it,
 * and destroy drops the reference, so later calls attach nothing.
 */
package com.jalralix.threetiles.navigation

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.navigation.ScreenNavigator
import screens.Navigator
import screens.NavigatorHolder
import tile.master.connect.matching.game.R
import javax.inject.Inject

class NavigatorController @Inject constructor(
    private val activity: AppCompatActivity,
    private val navigatorHolder: NavigatorHolder,
): LifecycleObserver {
    private var navigator: Navigator? = ScreenNavigator(
            activity = activity,
            containerId = R.id.fragmentContainer,
    )

    init {
        // Registering here lets pause and destroy events arrive without the activity forwarding
        // them.
        activity.lifecycle.addObserver(this)
    }

    @Suppress("unused")
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun onActivityDestroy() {
        navigator = null
    }

    @Suppress("unused")
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private fun onActivityPause() {
        navigatorHolder.removeNavigator()
    }

    fun onResumeFragments() {
        navigator?.let { navigatorHolder.setNavigator(it) }
    }
}
