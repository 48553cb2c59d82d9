/*
 * Presents the META_TASK_COMPLETED campaign after the meta layer is used without completing the
 * task. It waits for either the next meta image shown or an 8-second timeout, whichever comes
 * first. A call made when the onboarding step is at or before Lesson4Step1TryMeta's lesson
 * presents nothing. Only one wait is pending at a time: the Job is stored in a field, each
 * onMetaLayerUsed call cancels it, and onDestroy cancels it too.
 */
package com.jalralix.threetiles.gandalf.tools

import app.onboarding.OnboardingManager
import app.onboarding.OnboardingStep
import appscope.AppScope
import com.jalralix.threetiles.ads.ActivityDepended
import com.jalralix.threetiles.gandalf.CampaignEvent
import com.jalralix.threetiles.gandalf.GandalfManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import timber.log.Timber
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class MetaTaskCompletedTracker @Inject constructor(
    private val gandalfManager: GandalfManager,
    private val onboardingManager : OnboardingManager,
    private val appScope: AppScope
) : ActivityDepended() {

    /**
     * With one extra buffer slot and DROP_OLDEST, emit never suspends. With replay 0, an image
     * shown while no wait is collecting is lost, and that wait then falls back to the timeout.
     */
    private val imageShowEvent = MutableSharedFlow<Unit>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    private fun timber(): Timber.Tree = Timber.tag("MetaTaskCompleted")

    private var job: Job? = null

    override fun onDestroy() {
        timber().d("onDestroy")
        super.onDestroy()
        job?.cancel()
        job = null
    }

    fun onMetaImageShown() {
        timber().d("onMetaImageShown")

        appScope.launch {
            imageShowEvent.emit(Unit)
        }
    }

    fun onMetaLayerUsed(completed: Boolean) : Job {

        // Main.immediate runs the block at once when the caller is already on the main thread. It
        // also keeps every change to job on the main thread.
        return appScope.launch(Dispatchers.Main.immediate) {
            // Any earlier pending wait is cancelled, even when this call ends up presenting
            // nothing.
            job?.cancel()
            job = null

            if (completed) {
                return@launch
            }

            val step = onboardingManager.state.value?.step
            // A null step does not block the campaign. For example, a step whose lesson equals
            // Lesson4Step1TryMeta's lesson returns without presenting.
            if (step != null && step.lesson <= OnboardingStep.Lesson4Step1TryMeta.lesson) {
                return@launch
            }

            // Present the campaign on the first image shown, or after the timeout
            job = merge(
                imageShowEvent,
                flowOf(Unit).onStart {
                    // After 8000 ms this branch emits once. take(1) keeps whichever value arrives
                    // first and cancels the other branch, so each wait presents at most once.
                    delay(8000L)
                    timber().d("timeout")
                }
            )
                .take(1)
                .onEach {
                    timber().d("Call event")
                    // The flow is launched in appScope and stored in job, so a later call or
                    // onDestroy can cancel a wait that is still pending.
                    gandalfManager.presentCampaign(CampaignEvent.META_TASK_COMPLETED)
                }.launchIn(appScope)
        }
    }
}
