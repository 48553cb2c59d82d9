/*
 * Ties cleanup of the object held in outer to a lifecycle. Only the destroy event does anything;
 * every other callback is left empty.
 */
package com.jalralix.threetiles.game.view.tools

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

 class AddCellBubbleViewHelperDoOnDestroyObserver(val outer: a_2) : DefaultLifecycleObserver {

        override fun onCreate(owner: LifecycleOwner) {
            /* no-op */
        }

        /**
         * b() is called first, while d and e still hold their values. Both are then cleared, so
         * outer keeps no reference to them after destroy.
         */
        override fun onDestroy(owner: LifecycleOwner) {
            outer.b()
            outer.d = null
            outer.e = null
        }

        override fun onPause(owner: LifecycleOwner) {
            /* no-op */
        }

        override fun onResume(owner: LifecycleOwner) {
            /* no-op */
        }

        override fun onStart(owner: LifecycleOwner) {
            /* no-op */
        }

        override fun onStop(owner: LifecycleOwner) {
            /* no-op */
        }

    }
