package io.oblatec.internal.displaybanner

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import io.oblatec.internal.mediation.AdapterInformation
import io.oblatec.internal.bannerlayout.BannerLayoutStrategy
import io.oblatec.internal.config.PlacementConfigRegistry
import io.oblatec.internal.coroutines.JobTracker
import io.oblatec.internal.lifecycle.ApplicationState
import io.oblatec.internal.lifecycle.OmSdkAdSessionController
import io.oblatec.internal.error.AdView
import io.oblatec.internal.log.Logger2
import io.oblatec.internal.errormapping.ErrorMapper
import io.oblatec.internal.trackingmapping.DisplayBannerTrackingMapper
import io.oblatec.internal.network.ConnectivityChecker
import io.oblatec.internal.result.Err
import io.oblatec.internal.result.Ok
import io.oblatec.internal.state.DisplayBannerAdUnitState
import io.oblatec.internal.state.NetworkState
import io.oblatec.internal.state.ViewState
import io.oblatec.internal.tracking2.DisplayBannerTrackingData
import io.oblatec.internal.tracking2.HtmlAdContent
import io.oblatec.internal.viewability.ViewabilityTracker
import io.oblatec.internal.viewability.ViewabilityTrackingController
import io.oblatec.sdk.AdUnit
import io.oblatec.sdk.OblatecSDK
import io.oblatec.sdk.callbackData.AdData
import io.oblatec.sdk.displaybanner.listener.DisplayCloseReason
import io.oblatec.sdk.displaybanner.listener.DisplayListener
import io.oblatec.sdk.displaybanner.listener.DisplayListenerStore
import io.oblatec.sdk.displaybanner.listener.LoadFailReason
import io.oblatec.sdk.displaybanner.listener.ShowFailReason
import io.oblatec.sdk.domain.PlacementId
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Display banner ad unit implementation.
 *
 * This class orchestrates display banner ad lifecycle, state management, event tracking,
 * and controls WebView management via AdViewWrapper.
 *
 * @param displayBannerConfig Configuration for display banner layout (ONLY used for initial setup)
 * @param placementID Unique identifier for the ad placement
 * @param displayBannerWrapper AdViewWrapper managing the underlying WebView
 * @param urlLauncher URL launcher utility for click handling
 * @param activityProvider Activity provider for URL launching and view operations
 * @param adInfoCacheProvider Provider for managing ad caching and validation
 * @param stateProvider State provider for thread-safe state management
 * @param mutex Mutex for synchronizing ad unit operations
 * @param coroutineScope Coroutine scope for launching suspend functions
 * @param displayListenerStore Store for display ad lifecycle listener
 * @param omSdkAdSessionController Controller for OMSDK ad session lifecycle
 * @param logger Logger instance for debugging and error reporting
 * @param networkChecker Checker for network connectivity
 * @param errorMapper Mapper for converting errors to load failure reasons
 * @param jobRegistry Registry for tracking and cancelling coroutine jobs
 * @param customTagStorage Storage for custom tag attached to ad requests
 * @param viewabilityManager Manager for viewability tracking
 * @param eventTracker Event tracker for all ad lifecycle events
 * @param applicationStateProvider Provider for app background/foreground events
 * @param displayBannerTrackingMapper Mapper for creating DisplayBannerImpressionData
 */
internal class DisplayBannerAdUnit(
    private val displayBannerConfig: BannerLayoutStrategy,
    placementID: String,
    private val displayBannerWrapper: AdView,
    private val urlLauncher: UrlLauncher,
    private val activityProvider: ActivityHolder,
    private val adInfoCacheProvider: AdInfoCache,
    private val stateProvider: AdUnitStateHolder,
    private val mutex: Mutex = Mutex(),
    private val coroutineScope: CoroutineScope,
    private val displayListenerStore: DisplayListenerStore,
    private val omSdkAdSessionController: OmSdkAdSessionController,
    private val logger: Logger2,
    private val networkChecker: ConnectivityChecker,
    private val errorMapper: ErrorMapper,
    private val jobRegistry: JobTracker,
    private val customTagStorage: CustomTagHolder = CustomTagHolder.CustomTagHolderImpl(),
    private val viewabilityManager: ViewabilityTrackingController,
    private val eventTracker: AdEventTracker,
    private val applicationStateProvider: ApplicationStateProvider,
    private val displayBannerTrackingMapper: DisplayBannerTrackingMapper
) : DisplayBannerAd, ViewabilityTracker.OnViewableListener {
    /**
     * Unique identifier for this ad placement.
     */
    private val placementId = placementID

    /**
     * This runs once per instance. Layout params, wrapper event collection and app-state tracking
     * all start before createDisplayBannerView can be called.
     */
    init {
        // Apply layout configuration immediately at construction.
        applyViewParams()
        setupEventCollector(displayBannerWrapper)
        // App-state tracking starts here and again when the view is re-created after destroyAd.
        // destroyAd stops it through stopViewabilityTracking.
        startAppStateTracking()
    }

    /**
     * Sets up event collector for AdViewWrapper events (show, click, error).
     * Click and error handlers acquire the mutex before modifying state.
     */
    private fun setupEventCollector(wrapper: AdView) {
        // The job from launchIn is not added to jobRegistry, so destroyAd's cancelAll leaves this
        // collection running. Events after destruction are filtered by the state check in each
        // handler.
        wrapper.events
            .onEach { event ->
                when (event) {
                    is AdViewEvent.AdShown -> notifyAdShown()
                    is AdViewEvent.ViewClicked -> handleViewClicked(event)
                    is AdViewEvent.ViewError -> handleViewError(event.errorCode)
                }
            }
            .launchIn(coroutineScope)
    }

    /**
     * Removes the current view from its parent container.
     */
    private fun removeViewFromParent() {
        val displayBannerView = displayBannerWrapper.view
        // Nothing happens when the view has no parent or its parent is not a ViewGroup.
        val parent = (displayBannerView.parent as? ViewGroup) ?: return
        parent.removeView(displayBannerView)
    }

    // ==================== DisplayBanner Ad Methods ====================

    /**
     * Applies the layout configuration to the banner view.
     */
    private fun applyViewParams() {
        displayBannerConfig.applyParams(displayBannerWrapper.view)
    }

    /**
     * Creates and returns the View for this banner ad.
     *
     * This method transitions the viewState to HIDDEN and returns the WebView.
     * The view is not visible until [showAd] is called successfully.
     *
     * @return The display banner view
     *
     */

    override fun createDisplayBannerView(): View {
        // The only transition made here is NOT_CREATED or DESTROYED to HIDDEN. The same wrapper
        // view is returned on every call, including after destroyAd.
        val currentState = stateProvider.get()
        when (currentState.viewState) {
            ViewState.NOT_CREATED, ViewState.DESTROYED -> {
                // Normal path: first-time creation or re-creation
                if (currentState.viewState == ViewState.DESTROYED) {
                    startAppStateTracking()
                }
                stateProvider.updateState(
                    currentState.copy(
                        viewState = ViewState.HIDDEN
                    )
                )
            }

            // The view is returned without a state change, so a second call never resets a VISIBLE
            // banner to HIDDEN.
            ViewState.VISIBLE, ViewState.HIDDEN -> {
                // API MISUSE PREVENTION: createDisplayBannerView() called when view already exists
                logger.w("createDisplayBannerView() called when view already created - current state: $currentState")
                // Continue anyway to return the view, but log a warning
            }
        }
        // Even if view is already created return the view
        logger.d("Creating display banner view for placement: $placementId")
        return displayBannerWrapper.view
    }

    /**
     * Starts tracking app lifecycle events (background/foreground).
     * Pauses viewability tracking when app goes to background and resumes when it returns to foreground.
     */
    private fun startAppStateTracking() {
        // Pause and resume affect only viewability tracking. Other ApplicationState values are
        // ignored.
        applicationStateProvider.startTracking(coroutineScope) { state ->
            when (state) {
                ApplicationState.BACKGROUND -> {
                    logger.d("Application went to background - pausing viewability tracking")
                    viewabilityManager.pauseTracking()
                }

                ApplicationState.FOREGROUND -> {
                    logger.d("Application returned to foreground - resuming viewability tracking")
                    viewabilityManager.resumeTracking()
                }

                else -> {}
            }
        }
    }


    override fun destroyAd() {
        coroutineScope.launch {
            mutex.withLock {
                // Registered load jobs are cancelled before the guards run. A destroyAd ignored
                // for NOT_CREATED or DESTROYED still stops pending loads.
                jobRegistry.cancelAll()
                val currentState = stateProvider.get()

                // Guard: Prevent destroying a view that was never created
                if (currentState.viewState == ViewState.NOT_CREATED) {
                    logger.e("destroyAd() called before view creation - ignoring")
                    return@withLock
                }


                // Early return if already destroyed
                if (currentState.viewState == ViewState.DESTROYED) {
                    logger.d("destroyAd() - already destroyed")
                    return@withLock
                }


                // Send closeAd event if banner was visible (before state changes)
                if (stateProvider.get().viewState == ViewState.VISIBLE) {
                    // The close event goes out only if the banner was on screen. It must precede
                    // removeAdInfo and the reset to DESTROYED, since its payload comes from the
                    // cache.
                    val trackingEventPayload = adInfoCacheProvider.adInfo?.adInfo?.trackingEventPayload ?: ""
                    eventTracker.sendInternalCloseAdEvent(trackingEventPayload)
                }

                // Stop viewability tracking before cleanup
                viewabilityManager.stopTracking()
                // Stop app state tracking
                stopViewabilityTracking()

                // Remove view from parent before destroying wrapper
                removeViewFromParent()
                displayBannerWrapper.destroyAd()
                // Clear cached ad info on destroy
                adInfoCacheProvider.removeAdInfo()
                // Clear activity reference
                activityProvider.clearActivity()
                // The tag must be set again after the view is re-created. The state below is built
                // fresh rather than copied, so every field other than these two returns to its
                // default.
                customTagStorage.clear()
                // Transition to destroyed state
                stateProvider.updateState(
                    DisplayBannerAdUnitState(
                        networkState = NetworkState.IDLE,
                        viewState = ViewState.DESTROYED,
                    )
                )
            }
        }
    }

    /**
     * Stops app state tracking.
     */
    private fun stopViewabilityTracking() {
        applicationStateProvider.stopTracking()
    }

    override fun getActivity(): Activity? {
        return activityProvider.getActivity()
    }

    override fun getExistingDisplayBannerView(): View {
        return displayBannerWrapper.view
    }

    override fun isAdAvailable(): Boolean {
        // State is read without the mutex. True only for CACHED with both cache checks passing.
        val state = stateProvider.get()
        // Fast check: if network state is not CACHED, return false immediately
        if (state.networkState != NetworkState.CACHED) {
            return false
        }
        // CACHED state means we must have cached ad info (state machine invariant)
        val isCacheTimeValid = adInfoCacheProvider.isCacheValid()
        val isPayloadValid = adInfoCacheProvider.isPayloadValid()
        if (!isCacheTimeValid || !isPayloadValid) {
            // Cache expired or payload invalid - update state to FAILED
            coroutineScope.launch {
                // The FAILED write happens later in its own coroutine, after this call has already
                // returned false. State is rechecked under the lock because a destroy or a fresh
                // load may have landed in between. Only a unit that is still CACHED and not
                // destroyed is moved.
                mutex.withLock {
                    val currentState = stateProvider.get()
                    // Double-check state hasn't changed while waiting for lock
                    if (currentState.viewState != ViewState.DESTROYED &&
                        currentState.networkState == NetworkState.CACHED
                    ) {
                        logger.d("Cache validation failed in isAdAvailable - updating state to FAILED")
                        updateNetworkState(NetworkState.FAILED)
                    }
                }
            }
            return false
        }
        return true
    }

    override fun loadAd() {
        // Each load runs as a job registered in jobRegistry, so destroyAd cancels it even while it
        // waits on the network request or the mutex.
        val job = coroutineScope.launch {
            // Track if we should abort the operation
            var shouldAbort = false

            // return@withLock leaves only the locked block, not the coroutine. shouldAbort carries
            // each early exit out of the lock so the launch can stop before the network request.
            mutex.withLock {
                // Guard: Prevent loading if view was never created
                when (stateProvider.get().viewState) {
                    ViewState.DESTROYED -> {
                        logger.e("loadAd() called after destruction - ignoring")
                        displayListenerStore.listener?.onLoadFailed(LoadFailReason.UnknownError)
                        shouldAbort = true
                        return@withLock
                    }

                    ViewState.NOT_CREATED -> {
                        logger.e("loadAd() called before view creation - ignoring")
                        displayListenerStore.listener?.onLoadFailed(LoadFailReason.UnknownError)
                        shouldAbort = true
                        return@withLock
                    }

                    ViewState.VISIBLE, ViewState.HIDDEN -> {
                        // Continue with load operation
                    }
                }

                // This snapshot is taken before the expired-cache branch writes FAILED, so in that
                // case the LOADING check below still sees CACHED. Either way it is not LOADING and
                // the load goes on.
                val currentState = stateProvider.get()

                // Development misuse detection: Check for cache validation issues
                if (currentState.networkState == NetworkState.CACHED) {
                    val isCacheValid = adInfoCacheProvider.isCacheValid()
                    if (isCacheValid) {
                        logger.w("loadAd() called when banner already cached and valid - ignoring")
                        displayListenerStore.listener?.onLoadFailed(LoadFailReason.AdAlreadyLoaded)
                        shouldAbort = true
                        return@withLock
                    } else {
                        logger.d("Cached ad expired - updating state to FAILED")
                        updateNetworkState(NetworkState.FAILED)
                    }
                }

                // Guard: Prevent duplicate load operations
                if (currentState.networkState == NetworkState.LOADING) {
                    logger.d("loadAd() - already loading, ignoring duplicate call")
                    displayListenerStore.listener?.onLoadFailed(LoadFailReason.LoadAlreadyInProgress)
                    shouldAbort = true
                    return@withLock
                }
                // LOADING is written while the mutex is still held. A second loadAd therefore sees
                // LOADING and fails with LoadAlreadyInProgress instead of starting a parallel
                // request.
                updateNetworkState(NetworkState.LOADING)
            }


            if (shouldAbort) return@launch

            // Guard: Check network connectivity before network request (outside mutex - not a state operation)
            if (!networkChecker.isConnected()) {
                // LOADING is already set at this point. The offline path must move it to FAILED,
                // or every later loadAd would be rejected as already in progress.
                logger.w("No internet connection - aborting loadAd")
                mutex.withLock {
                    updateNetworkState(NetworkState.FAILED)
                }
                displayListenerStore.listener?.onLoadFailed(LoadFailReason.InternetConnectionOff)
                return@launch
            }

            // Network request runs outside the mutex; the mutex is re-acquired afterwards to update state.
            val result = adInfoCacheProvider.loadAdInfo(placementId, customTagStorage.getCustomTag())

            // Handle network failure
            if (result is Err) {
                // The request above ran without the mutex, so show, remove and click handling are
                // not blocked for its duration. The state still reads LOADING until FAILED is
                // written here.
                val reason = errorMapper.map(result.error)
                mutex.withLock {
                    updateNetworkState(NetworkState.FAILED)
                    logger.e("Failed to load ad info: $reason")
                    displayListenerStore.listener?.onLoadFailed(reason)
                }
                return@launch
            }

            val bidResponse = (result as Ok).value
            logger.d("Bid response received successfully for placement: $placementId")
            // Re-acquire the mutex for state updates after successful network response.
            mutex.withLock {
                // Verify cache state after network response
                val isCacheValid = adInfoCacheProvider.isPayloadValid()
                // An Ok result still ends as FAILED with NoAvailableAd when the payload fails
                // validation. CACHED is reached only with a valid payload.
                if (!isCacheValid) {
                    updateNetworkState(NetworkState.FAILED)
                    logger.e("URL is null or empty - cannot load ad")
                    displayListenerStore.listener?.onLoadFailed(LoadFailReason.NoAvailableAd)
                    return@withLock
                }
                updateNetworkState(NetworkState.CACHED)
                // The bid's pricing becomes eCpmUSD, and payableAmount keeps its 0.0 default. A
                // missing custom tag is reported as an empty string.
                val adData = createAdData(bidResponse.adInfo.pricing, customTag = this@DisplayBannerAdUnit.customTagStorage.getCustomTag() ?: "")
                logger.d("Ad loaded successfully for placement: $placementId")
                displayListenerStore.listener?.onLoad(adData)
            }

        }.also { job -> jobRegistry.add(job) }
    }

    /**
     * Called when the ad has met the viewability requirements.
     *
     * Sends the impression event and invokes the listener's onImpression callback.
     *
     * Implements: ViewabilityTracker.OnViewableListener
     */
    override fun onViewable(trackingData: DisplayBannerTrackingData) {
        // Called from viewability tracking, outside the mutex. The payload falls back to an empty
        // string when no ad info is cached.
        val impressionData = displayBannerTrackingMapper.mapToImpressionData(trackingData)
        val trackingEventPayload = adInfoCacheProvider.adInfo?.adInfo?.trackingEventPayload ?: ""
        // Send internal tracking impression event
        eventTracker.sendImpressionEvent(trackingEventPayload)
        // Send public listener impression callback
        displayListenerStore.listener?.onImpression(impressionData)
    }

    override fun removeAd() {
        // Removes the banner from the screen and stops viewability tracking.
        // State transition: VISIBLE → HIDDEN
        coroutineScope.launch {
            mutex.withLock {
                // Only VISIBLE moves to HIDDEN. The copy keeps networkState, so an ad that
                // finished loading while the banner was showing stays CACHED and can be shown
                // again.
                val currentState = stateProvider.get()

                // Guard: Prevent removing after destruction
                if (currentState.viewState == ViewState.DESTROYED) {
                    logger.e("removeAd() called after destruction - ignoring")
                    return@withLock
                }

                // Guard: Prevent removing if view was never created
                if (currentState.viewState == ViewState.NOT_CREATED) {
                    logger.w("removeAd() called before view creation - ignoring")
                    return@withLock
                }

                // Guard: Only remove if banner is visible
                if (currentState.viewState != ViewState.VISIBLE) {
                    logger.w("removeAd() called when banner not visible - ignoring")
                    return@withLock
                }

                // Stop viewability tracking before hiding
                viewabilityManager.stopTracking()
                // Delegate actual view mutation and teardown to AdViewWrapper
                displayBannerWrapper.removeAd()
                
                // Send internal close event
                if(stateProvider.get().viewState == ViewState.VISIBLE) {
                     // This class writes HIDDEN only below, so the state still reads VISIBLE here.
                     // The close event is sent on every path that passes the guards above.
                     val trackingEventPayload = adInfoCacheProvider.adInfo?.adInfo?.trackingEventPayload ?: ""
                     eventTracker.sendInternalCloseAdEvent(trackingEventPayload)
                }

                // Update state to HIDDEN (banner hidden but view still exists)
                stateProvider.updateState(
                    currentState.copy(
                        viewState = ViewState.HIDDEN,
                    )
                )

                // Notify listener that the ad was closed
                displayListenerStore.listener?.onClose(DisplayCloseReason.AdRemovedByDev)
            }
        }
    }

    override fun setAdapterInformation(info: AdapterInformation) {
        adInfoCacheProvider.setAdapterInformation(info)
    }

    override fun setCustomTag(tag: String) {
        // The tag is applied asynchronously under the mutex. A tag set before
        // createDisplayBannerView or after destroyAd is dropped with only a log line.
        coroutineScope.launch {
            mutex.withLock {
                val currentState = stateProvider.get()

                // Prevent setting custom tag after destruction
                if (currentState.viewState == ViewState.DESTROYED) {
                    logger.e("setCustomTag() called after destruction - ignoring")
                    return@withLock
                }

                // Guard: Prevent setting custom tag if view was never created
                if (currentState.viewState == ViewState.NOT_CREATED) {
                    logger.e("setCustomTag() called before view creation - ignoring")
                    return@withLock
                }
                // The tag is read when the load request is sent, when load success is reported and
                // again in showAd. A tag set between load and show reaches show tracking but not
                // the load request.
                customTagStorage.setCustomTag(tag)
            }
        }
    }

    override fun setListener(listener: DisplayListener?) {
        displayListenerStore.setListener(listener)
    }

    override fun showAd() {
        // Connectivity is checked before the lock and without touching state, so an offline showAd
        // leaves a cached ad in place for a later attempt.
        coroutineScope.launch {
            // Guard: Check network connectivity before attempting to show ad
            if (!networkChecker.isConnected()) {
                logger.w("No internet connection - aborting showAd")
                displayListenerStore.listener?.onShowFailed(ShowFailReason.InternetConnectionOff)
                return@launch
            }

            mutex.withLock {
                val currentState = stateProvider.get()

                // Guard: Prevent showing after destruction
                when (stateProvider.get().viewState) {
                    ViewState.DESTROYED -> {
                        logger.e("showAd() called after destruction - ignoring")
                        displayListenerStore.listener?.onShowFailed(ShowFailReason.UnknownError)
                        return@withLock
                    }

                    ViewState.NOT_CREATED -> {
                        logger.e("showAd() called before view creation - ignoring")
                        displayListenerStore.listener?.onShowFailed(ShowFailReason.UnknownError)
                        return@withLock
                    }

                    ViewState.VISIBLE, ViewState.HIDDEN -> {
                        // Continue with showing ad
                    }
                }

                // Process based on banner state against state machine
                when (currentState.networkState) {
                    // A successful show resets networkState to IDLE, so each loaded ad is shown
                    // once. isAdAvailable reports false until the next loadAd completes.
                    NetworkState.CACHED -> {
                        // Only isCacheValid is checked here, because isPayloadValid was already
                        // required before the load reached CACHED.
                        val isCacheValid = adInfoCacheProvider.isCacheValid()
                        if (!isCacheValid) {
                            logger.w("showAd() called but cached banner expired (TTL)")
                            updateNetworkState(NetworkState.FAILED)
                            displayListenerStore.listener?.onShowFailed(ShowFailReason.AdExpired)
                            return@withLock
                        }
                        // Reset network state to IDLE and mark the view as visible
                        stateProvider.updateState(
                            currentState.copy(
                                networkState = NetworkState.IDLE,
                                viewState = ViewState.VISIBLE
                            )
                        )
                        val cachedAdInfo = adInfoCacheProvider.adInfo?.adInfo
                        if (cachedAdInfo == null) {
                            logger.w("showAd() called but banner not cached - state: $currentState")
                            displayListenerStore.listener?.onShowFailed(ShowFailReason.UnknownError)
                            return@withLock
                        }
                        val htmlContent = cachedAdInfo.adm
                        val customTag = customTagStorage.getCustomTag() ?: ""
                        val trackingData = DisplayBannerTrackingData(
                            adInfo = cachedAdInfo,
                            customTag = customTag,
                            placementId = placementId
                        )
                        // Show banner through AdViewWrapper
                        displayBannerWrapper.showAd(
                            adInfo = HtmlAdContent(htmlContent),
                            trackingData = trackingData
                        )
                        // Prepare viewability tracking
                        val view = displayBannerWrapper.view
                        // Viewability is only prepared here. The session starts when the wrapper
                        // reports ShownEvent in notifyAdShown, and impressions arrive through
                        // onViewable.
                        viewabilityManager.prepareTracking(
                            view,
                            this@DisplayBannerAdUnit,
                            coroutineScope,
                            trackingData
                        )
                    }

                    else -> {
                        // IDLE, LOADING and FAILED all end here with AdNotReady and leave the
                        // state unchanged.
                        logger.w("showAd() called while no ad cached yet - state: $currentState")
                        displayListenerStore.listener?.onShowFailed(ShowFailReason.AdNotReady)
                    }
                }
            }
        }
    }

    /**
     * Updates the network state atomically while preserving view state and other fields.
     *
     * This ensures other state properties are not accidentally reset.
     *
     * @param newNetworkState The new network state to set
     */
    private fun updateNetworkState(
        newNetworkState: NetworkState
    ) {
        // This read-copy-write is not atomic by itself. Every caller in this class holds mutex,
        // which keeps it from interleaving with another update.
        val currentState = stateProvider.get()
        stateProvider.updateState(currentState.copy(networkState = newNetworkState))
    }

    /**
     * Session ID, country and transaction ID are read from the SDK globals and the placement
     * config on each call, not cached per load.
     */
    private fun createAdData(eCPM: Double = 0.0, payableAmount: Double = 0.0, customTag: String = ""): AdData {
        return AdData(
            adType = AdUnit.PlacementType.DisplayBannerAd,
            sessionId = OblatecSDK.poParameters.sessionManager.sessionID,
            placementId = placementId,
            country = OblatecSDK.poParameters.personalInfo.country,
            payableAmount = payableAmount,
            eCpmUSD = eCPM,
            transactionId = PlacementConfigRegistry.getPlacementConfig(placementId = PlacementId(placementId)).transactionId,
            customTag = customTag)
    }

    /**
     * Handles view click event from AdViewWrapper.
     * 
     * Performs URL validation and launching, then forwards click event to listener.
     * Only processes clicks if still in VISIBLE state (prevents race conditions after destruction).
     * 
     * @param event Click event carrying the URL to launch (may be null)
     */
    private suspend fun handleViewClicked(event: AdViewEvent.ViewClicked) {
        // Clicks are handled under the mutex. A concurrent destroyAd or removeAd either finishes
        // first, so the click is dropped, or waits until the click is done.
        mutex.withLock {
            // Guard: Only handle clicks if in VISIBLE state
            // This prevents click handling if user destroyed ad while click event was in flight
            val currentState = stateProvider.get()
            if (currentState.viewState != ViewState.VISIBLE) {
                logger.w("Click received in state $currentState - ignoring")
                return@withLock
            }
            
            // Launch URL from event if available
            if (event.url != null) {
                // A click with a URL is tracked and reported through onClick even when no activity
                // is held and the URL is not launched. A click without a URL is neither tracked
                // nor reported.
                getActivity()?.let { activity ->
                    urlLauncher.launchUrl(activity, event.url)
                }
                val trackingEventPayload = adInfoCacheProvider.adInfo?.adInfo?.trackingEventPayload ?: ""
                eventTracker.sendClickEvent(trackingEventPayload)
                displayListenerStore.listener?.onClick()
            } else {
                logger.d("Click received but no URL available - ignoring click event")
            }
        }
    }

    /**
     * Handles WebView error event from AdViewWrapper.
     * 
     * Stops viewability tracking and resets to FAILED network state unless destroyed.
     * 
     * @param errorCode Error code from WebView
     */
    private suspend fun handleViewError(errorCode: Int) {
        // Tracking stops in every state. Only a non-destroyed unit then has its networkState set
        // to FAILED while viewState is kept, including HIDDEN, and the listener gets onShowFailed
        // with its default reason.
        mutex.withLock {
            logger.e("WebView error $errorCode - resetting to FAILED state")
           viewabilityManager.stopTracking()
                // Reset banner state to show failure using updateNetworkState
                // Preserve view state but reset network state
                val currentViewState = stateProvider.get().viewState
                if (currentViewState != ViewState.DESTROYED) {
                    updateNetworkState(NetworkState.FAILED)
                    displayListenerStore.listener?.onShowFailed()
                }
        }
    }

    /**
     * Notifies the listener that the ad was shown.
     * Only processes the event if still in VISIBLE state.
     */
    private fun notifyAdShown() {
        // Unlike click and error handling, this runs without the mutex on the collector coroutine.
        val currentState = stateProvider.get()
        if (currentState.viewState != ViewState.VISIBLE) {
            // User destroyed ad before show event was processed
            logger.d("AdShown event ignored - current viewState: $currentState")
            return
        }
        // The rendered event and onShow come before startSession. The payload falls back to an
        // empty string when no ad info is cached.
        val trackingEventPayload = adInfoCacheProvider.adInfo?.adInfo?.trackingEventPayload ?: ""
        // Track internal AdRendered event
        eventTracker.sendInternalAdRenderedEvent(trackingEventPayload)
        displayListenerStore.listener?.onShow()
        // Start viewability session when ad is rendered
        viewabilityManager.startSession()
    }

}
