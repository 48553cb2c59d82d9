package com.jalralix.threetiles.ads

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * A helper that works with the current activity: init hands it the activity, and it hears the
 * activity's resume, stop and destroy until the activity is gone.
 */
abstract class ActivityDepended {

    var activity: AppCompatActivity? = null
        private set

    /**
     * Subscriptions made for the current activity; cleared when it is destroyed.
     */
    protected val compositeDisposable = CompositeDisposable()

    open fun init(activity: AppCompatActivity) {
        this.activity = activity
        // A helper that is itself a lifecycle observer hears the activity's events through its own methods.
        if (this is LifecycleObserver) activity.lifecycle.addObserver(this)
        activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                onActivityResume()
            }

            override fun onStop(owner: LifecycleOwner) {
                onActivityStop()
            }

            override fun onDestroy(owner: LifecycleOwner) {
                owner.lifecycle.removeObserver(this)
                compositeDisposable.clear()
                onDestroy()
                if (this@ActivityDepended.activity === owner) {
                    this@ActivityDepended.activity = null
                }
            }
        })
    }

    protected open fun onActivityResume() {
    }

    protected open fun onActivityStop() {
    }

    protected open fun onDestroy() {
    }
}
