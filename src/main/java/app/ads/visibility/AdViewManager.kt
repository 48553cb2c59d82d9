/*
 * Keeps one ad holder per Android view id and drives showing, updating, hiding and removing ads
 * through coroutines launched on the main dispatcher. Each public call launches into the given
 * scope, resolves its target view on the immediate main dispatcher, and ends quietly when no view
 * is found. Show calls create a new holder and register it, while callback-based calls reuse the
 * holder already registered for that view. The concurrent map is the shared state: launched
 * coroutines write it, and isAdShowing reads it synchronously.
 */
package app.ads.visibility

import adaptive.render.AdPhase
import adaptive.render.Dispatchers
import adaptive.render.RenderTarget
import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.ConcurrentHashMap
import event.EventType

class AdViewManager(
    private val scope: CoroutineScope,
    private val dispatchers: Dispatchers,
    
) : AutoShowState {
    /**
     * Keyed by View.id, so views that share an id also share one entry, and a later holder
     * replaces an earlier one.
     */
    private val adsByViewId = ConcurrentHashMap<Int, BillingClientConnector>()

    override fun showAdAsync(
        adElement: RenderTarget,
        withLoading: Boolean,
        eventType: EventType
    ) {
        scope.launch(dispatchers.mainScope) {
            val view = findViewForAd(adElement) ?: return@launch
            val adHolder = ConnectorFactory.create(
                controller = adElement.controller,
                withSkeleton = withLoading
            )
            // The fourth argument is the element's isShowing flag, which attachAd receives as
            // withLoading, so prepareView runs only for showing elements; the caller's withLoading
            // instead picks the skeleton.
            attachAd(view, adHolder, eventType, adElement.isShowing)
        }
    }

    override fun showAdWithCallbacksAsync(
        adElement: RenderTarget,
        eventType: EventType,
        withLoading: Boolean,
        onShown: Runnable?,
        onHidden: Runnable?
    ) {
        scope.launch(dispatchers.mainScope) {
            val view = findViewForAd(adElement) ?: return@launch
            // isShowing is passed as needDelay and gates only prepareView; withLoading still goes
            // to the holder's update.
            showAdWithDelay(view, eventType, withLoading, adElement.isShowing, onShown, onHidden)
        }
    }

    override fun hideAdWithCallbacksAsync(
        adElement: RenderTarget,
        eventType: EventType,
        withLoading: Boolean,
        onShown: Runnable?,
        onHidden: Runnable?
    ) {
        scope.launch(dispatchers.mainScope) {
            val view = findViewForAd(adElement) ?: return@launch
            updateAdVisibility(view, eventType, withLoading, adElement.isShowing, onShown, onHidden)
        }
    }

    override fun showAdPhaseAsync(adPhase: AdPhase, eventType: EventType) {
        scope.launch(dispatchers.mainScope) {
            val view = findViewForPhase(adPhase) ?: return@launch
            val adHolder = ConnectorFactory.create(adPhase.adPhaseParams)
            // Phases always pass true, so prepareView runs before every phase bind.
            attachAd(view, adHolder, eventType, true)
        }
    }

    override fun showAdPhaseWithCallbacksAsync(
        adPhase: AdPhase,
        eventType: EventType,
        withLoading: Boolean,
        onShown: Runnable?,
        onHidden: Runnable?
    ) {
        scope.launch(dispatchers.mainScope) {
            val view = findViewForPhase(adPhase) ?: return@launch
            showAdWithDelay(view, eventType, withLoading, true, onShown, onHidden)
        }
    }

    override fun removeAdAsync(adElement: RenderTarget) {
        scope.launch(dispatchers.mainScope) {
            val view = findViewForAd(adElement) ?: return@launch
            removeAdView(view)
        }
    }

    override fun removeAdPhaseAsync(adPhase: AdPhase) {
        scope.launch(dispatchers.mainScope) {
            val view = findViewForPhase(adPhase) ?: return@launch
            removeAdView(view)
        }
    }

    override fun isAdShowing(viewId: Int): Boolean {
        val adHolder = adsByViewId[viewId]
        // Comparing with true turns both a missing holder and a non-showing one into false.
        return adHolder?.isShowing() == true
    }

    override fun clearAllAds() {
        scope.launch(dispatchers.mainScope) {
            // Runs inside a launched coroutine, so isAdShowing can still report holders until this
            // body executes.
            adsByViewId.forEach { (_, ad) -> 
                ad.release()
            }
            adsByViewId.clear()
        }
    }

    private suspend fun attachAd(
        view: View,
        adHolder: BillingClientConnector,
        eventType: EventType,
        withLoading: Boolean
    ) {
        // put returns the holder it replaced, if any, and that holder is released. For example, a
        // second show on view 7 releases the first holder before the new one binds.
        adsByViewId.put(view.id, adHolder)?.release()
        // When enabled, prepareView finishes on the immediate dispatcher before bind runs.
        if (withLoading) {
            withContext(dispatchers.mainImmediateScope) {
                prepareView(view)
            }
        }
        adHolder.bind(view, eventType)
    }

    private suspend fun findViewForAd(adElement: RenderTarget): View? {
        // Resolution happens on the immediate main dispatcher, and a null result makes every
        // caller return without acting.
        return withContext(dispatchers.mainImmediateScope) {
            resolveView(adElement)
        }
    }

    private suspend fun findViewForPhase(adPhase: AdPhase): View? {
        return withContext(dispatchers.mainImmediateScope) {
            resolveView(adPhase)
        }
    }

    private suspend fun showAdWithDelay(
        view: View,
        eventType: EventType,
        withLoading: Boolean,
        needDelay: Boolean,
        onShown: Runnable?,
        onHidden: Runnable?
    ) {
        // Without a registered holder the callbacks still fire so callers are not left waiting.
        val adHolder = adsByViewId[view.id] ?: run {
            onShown?.run()
            onHidden?.run()
            return
        }

        // This flag gates only view preparation. The update below always runs.
        if (needDelay) {
            withContext(dispatchers.mainImmediateScope) {
                prepareView(view)
            }
        }

        adHolder.update(view, eventType, onShown, onHidden, withLoading)
    }

    private suspend fun updateAdVisibility(
        view: View,
        eventType: EventType,
        withLoading: Boolean,
        needDelay: Boolean,
        onShown: Runnable?,
        onHidden: Runnable?
    ) {
        // Without a registered holder the callbacks still fire so callers are not left waiting.
        val adHolder = adsByViewId[view.id] ?: run {
            // onShown runs before onHidden, even though no ad was shown.
            onShown?.run()
            onHidden?.run()
            return
        }

        if (needDelay) {
            withContext(dispatchers.mainImmediateScope) {
                prepareView(view)
            }
        }

        // Rebinds the holder to the view before applying the update.
        adHolder.bind(view, eventType)
        // This differs from showAdWithDelay only in the bind call before the update.
        adHolder.update(view, eventType, onShown, onHidden, withLoading)
    }

    private suspend fun removeAdView(view: View) {
        // Removing an id with no holder returns null, so nothing is released.
        adsByViewId.remove(view.id)?.release()
    }
}
