package com.jalralix.threetiles.core.fragments.tools

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle.State
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.coroutineScope
import androidx.transition.Transition
import androidx.transition.TransitionListenerAdapter
import com.jalralix.threetiles.core.fragments.BaseFragment
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take

class EnterTransitionListenerHelper {

    private val completionState = MutableStateFlow(false)

    /**
     * NOTE: [isTransitionComplete] is a state flow - it will always be set.
     * NOTE: You may want to checkout [doOnCompleteOnce] instead.
     */
    val isTransitionComplete: StateFlow<Boolean> = completionState.asStateFlow()

    private lateinit var fragment: BaseFragment<*>

    /**
     * Needs onViewCreated first, or the lateinit fragment throws. The job runs in the view
     * lifecycle scope, so it is cancelled with the view.
     */
    fun doOnCompleteOnce(action: () -> Unit) {
        // Runs the action once, the first time the transition is complete.
        isTransitionComplete
            .filter { it }
            .take(1)
            .onEach {
                action()
            }.launchIn(fragment.viewLifecycleOwner.lifecycle.coroutineScope)
    }

    /**
     * Helper function to properly subscribe enter transition listener on onViewCreated
     * and notify screen when all animation complete
     * @param fragment - the fragment with transition
     * @param onComplete lambda for doing stuff when transition has been complete
     */
    fun onViewCreated(fragment: BaseFragment<*>, onComplete: () -> Unit) {

        this.fragment = fragment

        val enterTransition = fragment.enterTransition as? Transition
        val reEnterTransition = fragment.reenterTransition as? Transition

        val transitionsHaveToEnd =
            fragment.enterTransition != null || fragment.reenterTransition != null

        // Complete up front only when neither transition is set and the activity is resumed or
        // absent; a null activity counts as resumed. Any non-null transition counts, even one that
        // isn't an androidx Transition.
        completionState.tryEmit(
            !transitionsHaveToEnd && fragment.activity?.lifecycle?.currentState
                ?.isAtLeast(State.RESUMED) != false
        )

        if (completionState.value) {
            onComplete()
        } else {
            // One listener is shared by both transitions. The first end or cancel detaches it from
            // both, so this path calls onComplete once.
            val listener = object : TransitionListenerAdapter() {

                override fun onTransitionEnd(transition: Transition) {
                    enterTransition?.removeListener(this)
                    reEnterTransition?.removeListener(this)
                    completionState.tryEmit(true)
                    onComplete()
                }

                override fun onTransitionCancel(transition: Transition) {
                    enterTransition?.removeListener(this)
                    reEnterTransition?.removeListener(this)
                    completionState.tryEmit(true)
                    onComplete()
                }
            }

            enterTransition?.addListener(listener)
            reEnterTransition?.addListener(listener)
        }

        fragment.viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                // With no transition to wait for, the first resume completes and notifies.
                if (!transitionsHaveToEnd && completionState.compareAndSet(false, true)) {
                    onComplete()
                }
                val activityState = fragment.activity?.lifecycle?.currentState
                // A null activity is also not RESUMED, so this completes too.
                if (activityState != State.RESUMED) {
                    // The view is resumed while the activity is not, so mark the transition complete.
                    completionState.tryEmit(true)
                }
            }
        })

        fragment.viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onPause(owner: LifecycleOwner) {
                // Pausing counts as complete, so waiters aren't stuck on a transition that never
                // ends.
                completionState.tryEmit(true)
            }
        })

        fragment.viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            // Resets the state once the view is destroyed.
            override fun onDestroy(owner: LifecycleOwner) {
                // Back to false so the next view starts incomplete.
                completionState.tryEmit(false)
            }
        })
    }
}
