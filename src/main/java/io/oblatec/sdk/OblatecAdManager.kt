package io.oblatec.sdk

import android.app.Activity
import android.view.View
import androidx.annotation.GuardedBy
import io.oblatec.internal.mediation.AdapterInformation
import io.oblatec.internal.displaybanner.DisplayBannerAd
import io.oblatec.internal.displaybanner.DisplayBannerAdUnitFactory
import io.oblatec.internal.error2.AdFormat
import io.oblatec.internal.logging.SdkStatus
import io.oblatec.internal.logger.Logger2
import io.oblatec.sdk.displaybanner.listener.DisplayListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

object OblatecAdManager {

    /**
     * Keyed by the caller's placementID, with no "*" handling. Unlike displayBannerUnits, it is
     * not guarded by bannerAdLock.
     */
    private val adUnits = mutableMapOf<String, AdUnit>()

    /**
     * Map holding active Display Banner ad unit instances, grouped by their corresponding placement IDs.
     */
    @GuardedBy("bannerAdLock")
    private val displayBannerUnits = mutableMapOf<String, DisplayBannerAd>()

    /**
     * Lock object ensuring thread-safe access to [displayBannerUnits].
     */
    private val bannerAdLock = Any()

    /**
     * SupervisorJob keeps the scope usable when one launched destroy fails. Every destroy runs on
     * the SDK main-thread dispatcher, so destroys run one after another.
     */
    private var scope = CoroutineScope(OblatecSDK.OBLATEC_MAIN_THREAD_DISPATCHER + SupervisorJob())

    /**
     * Created on first use, which happens only after createDisplayBannerAd has passed its
     * initialization check, so appComponent is never read before that.
     */
    private val displayBannerFactoryLazy = lazy { OblatecSDK.appComponent.getDisplayBannerFactory() }

    /**
     * Returns the [DisplayBannerAdUnitFactory] from the app component, created lazily.
     */
    private val displayBannerFactory: DisplayBannerAdUnitFactory
        get() = displayBannerFactoryLazy.value

    /**
     * At most one audio unit exists per placementID. Calling again with the same activity does
     * nothing. A different activity, or one whose weak reference has been cleared, releases the
     * old unit and replaces it.
     */
    private fun createAdUnit(activity: Activity, adType: AdFormat, placementID: String) {
        adUnits[placementID]?.let {
            if (it.activityRef.get() == activity) {
                return
            } else {
                // The old unit is released before its entry is dropped, so no unit leaves the map
                // while still holding its resources.
                it.release()
                adUnits.remove(placementID)
            }
        }
        adUnits[placementID] = AdUnit(activity, adType, placementID)
    }

    /**
     * Creates an [AdUnit] which can play audio ads or banner ad layout.
     * @param activity in which [AdUnit] is created
     * @param placementID identifies [AdUnit] instance; if it does exist and activity is still the same, this method won't create new instance;
     * if it does exist and activity is different, previous instance gets destroyed and new instance with the same placementID will be created.
     */
    @JvmStatic
    fun createAudioBannerAd(activity: Activity, placementID: String) {
        createAdUnit(activity, AdFormat.AudioBannerAd, placementID)
    }

    /**
     * Creates an [AdUnit] which can play audio ads or display icon layout.
     * @param activity in which [AdUnit] is created
     * @param placementID identifies [AdUnit] instance; if it does exist and activity is still the same, this method won't create new instance;
     * if it does exist and activity is different, previous instance gets destroyed and new instance with the same placementID will be created.
     */
    @JvmStatic
    fun createAudioIconAd(activity: Activity, placementID: String) {
        createAdUnit(activity, AdFormat.AudioIconAd, placementID)
    }

    /**
     * Creates a [DisplayBannerAd] which can load DisplayBanner ads.
     * @param placementID identifies [DisplayBannerAd] instance; if it does exist and activity is still the same, this method won't create new instance;
     * if it does exist, previous instance gets destroyed and new instance with the same placementID will be created.
     * @return the banner [View], or null if the SDK is not initialized.
     */
    @JvmStatic
    fun createDisplayBannerAd(activity: Activity,  placementID: String) : View? {
        // Stays null; it is only returned when the SDK is not initialized.
        val displayBannerView: View? = null
        val status = SdkStatus.status
        if(!status.isInitialized()){
            Logger2.e("OblatecSDK is not initialized. returning null.")
            return displayBannerView
        }
        // Lookup, removal and insertion happen under one lock, so two callers with the same
        // placementID cannot both create a unit for it.
        synchronized(bannerAdLock) { 
            displayBannerUnits[placementID]?.let {
                // The same activity gets the view it already has instead of a new unit. A
                // different activity first has its old unit's ad removed and the entry dropped.
                if (it.activity == activity) {
                    Logger2.i("Returning existing DisplayBanner view for ${describePlacement(placementID)}.")
                    return it.existingDisplayBannerView
                } else {
                    it.removeAd()
                    displayBannerUnits.remove(placementID)
                }
            }
            
            // The map key stays the full id including any "*" suffix, while the factory only ever
            // sees the base id. Two instances of one placement therefore get separate ad units.
            val basePlacementId = getBasePlacementId(placementID)
            val displayBannerAdUnit = displayBannerFactory.create(activity, basePlacementId)
            displayBannerUnits[placementID] = displayBannerAdUnit
            Logger2.i("Created new DisplayBannerAdUnit for ${describePlacement(placementID)}.")
            // The unit is stored before its view is created, so other calls can find the placement
            // even while this view is being built.
            return displayBannerAdUnit.createDisplayBannerView()
        }
    }

    /**
     * Creates an [AdUnit] which can play rewarded audio ads or banner ad layout.
     * @param activity in which [AdUnit] is created
     * @param placementID identifies [AdUnit] instance; if it does exist and activity is still the same, this method won't create new instance;
     * if it does exist and activity is different, previous instance gets destroyed and new instance with the same placementID will be created.
     */
    @JvmStatic
    fun createRewardedAudioBannerAd(activity: Activity, placementID: String) {
        createAdUnit(activity, AdFormat.RewardedAudioBannerAd, placementID)
    }

    /**
     * Creates an [AdUnit] which can play rewarded audio ads or display icon layout.
     * @param activity in which [AdUnit] is created
     * @param placementID identifies [AdUnit] instance; if it does exist and activity is still the same, this method won't create new instance;
     * if it does exist and activity is different, previous instance gets destroyed and new instance with the same placementID will be created.
     */
    @JvmStatic
    fun createRewardedAudioIconAd(activity: Activity, placementID: String) {
        createAdUnit(activity, AdFormat.RewardedAudioIconAd, placementID)
    }

    /**
     * Destroys an [AdUnit] specified by placementID. If Ad is playing, it stops it first.
     * Falls back to destroying a DisplayBanner unit with the same placementID.
     */
    @JvmStatic
    fun destroyAdUnit(placementID: String) {
        // Destruction is asynchronous: the unit leaves the map at once, but this call returns
        // before the unit is released.
        val adUnit = adUnits.remove(placementID)
        val displayBannerUnit = if (adUnit == null) {
            synchronized(bannerAdLock) { displayBannerUnits.remove(placementID) }
        } else null
        scope.launch {
            if (adUnit != null) {
                // The unit is flagged before removal starts, so it is marked for destruction while
                // its ad is still being removed.
                adUnit.flagForDestruction()
                if (adUnit.isPlaying()) {
                    adUnit.removeAd()
                    // release() must not run while removeAd is still working, so it waits for that
                    // job. If the job is null, it goes straight to release.
                    adUnit.removeAdJob?.join() // Wait for removeAd to finish before release
                }
                adUnit.release()
            } else {
                // Try to find and destroy DisplayBanner unit
                if (displayBannerUnit != null) {
                    Logger2.i("Destroying ad unit for ${describePlacement(placementID)}.")
                    displayBannerUnit.destroyAd()
                } else {
                    Logger2.w("destroyAdUnit failed, ${describePlacement(placementID)} has not been created")
                }
            }
        }
    }

    /**
     * Checks if ad is available to be played on [AdUnit] specified by placementID.
     *
     * @return True if an ad is available, false otherwise.
     */
    @JvmStatic
    fun isAdAvailable(placementID: String): Boolean {
        
        // Audio units are checked first; a banner is only consulted when no audio unit answers for
        // this id.
        adUnits[placementID]?.isAdAvailable()?.let { return it }
        
        synchronized(bannerAdLock) {

            displayBannerUnits[placementID]?.let {
                val isAvailable = it.isAdAvailable()
                if (isAvailable) {
                    Logger2.i("Ad is available for ${describePlacement(placementID)}.")
                } else {
                    Logger2.w("Ad is not available for ${describePlacement(placementID)}.")
                }
                return isAvailable
            }
        }
        
        Logger2.w("IsAdAvailable failed, ${describePlacement(placementID)} has not been created")
        return false
    }

    /**
     * Returns false for banner-only placements without the "doesn't exist" warning, because only
     * audio units report caching.
     */
    @JvmStatic
    fun isAdCached(placementID: String): Boolean {
        if (!isPlacementExist(placementID)) {
            Logger2.w("IsAdCached failed, placement doesn't exist")
            return false
        }

        return adUnits[placementID]?.isAdCached() ?: return false
    }

    /**
     * Checks if ad is currently playing on [AdUnit] specified by placementID.
     */
    @JvmStatic
    fun isAdPlaying(placementID: String): Boolean {
        // A banner-only placement passes this check but still returns false, because only audio
        // units are asked.
        if (!isPlacementExist(placementID)) {
            Logger2.w("IsAdPlaying failed, placement doesn't exist")
            return false
        }

        return adUnits[placementID]?.isPlaying() ?: return false
    }

    /**
     * Checks if ad has started playing on any [AdUnit].
     * @return true if any [AdUnit] has started playing.
     */
    @JvmStatic
    fun isAnyAdPlaying(): Boolean = adUnits.entries.any { it.value.isStartedPlaying() }

    /**
     * Checks if [AdUnit] or DisplayBanner ad unit with specified placementID exists.
     * @return true if [AdUnit] or DisplayBanner ad unit already exists.
     */
    @JvmStatic
    fun isPlacementExist(placementID: String): Boolean {
        // True if the id is in either map; the banner map is read under its lock.
        return adUnits.containsKey(placementID) || synchronized(bannerAdLock){displayBannerUnits.containsKey(placementID)}
    }

    /**
     * Loads ad on [DisplayBannerAd] specified by placementID.
     */
    @JvmStatic
    fun loadAd(placementID: String) {
        synchronized(bannerAdLock) {
            displayBannerUnits[placementID]?.let {
                Logger2.i("Loading ad for ${describePlacement(placementID)}.")
                // Runs while bannerAdLock is held, so other banner calls wait until loadAd
                // returns.
                it.loadAd()
            } ?: Logger2.w("loadAd failed, ${describePlacement(placementID)} has not been created")   
        }
    }
    
    /**
     * Removes ad and its layout from the [AdUnit] specified by placementID.
     */
    @JvmStatic
    fun removeAd(placementID: String) {
        // An audio unit takes precedence; the banner branch and its warning are reached only when
        // no audio unit exists for this id.
        adUnits[placementID]?.let { return it.removeAd() }

        synchronized(bannerAdLock){
            displayBannerUnits[placementID]?.let {
                Logger2.i("Removing ad for ${describePlacement(placementID)}.")
                return it.removeAd()
            }
            Logger2.w("removeAd failed, ${describePlacement(placementID)} has not been created")
        }
    }

    /**
     * Resumes ads playback when previously playing audio ad was suspended using [suspendAd].
     */
    @JvmStatic
    fun resumeAd(placementID: String) {
        // The warning is logged whenever the call chain yields null, not only when the placement
        // is missing.
        adUnits[placementID]?.resumeAd() ?: Logger2.w("ResumeAd failed, placement doesn't exist")
    }

    /**
     * Sets [AdapterInformation] to DisplayBannerAdUnit for the given placementID.
     * @param placementID identifies the DisplayBannerAdUnit instance.
     * @param mediationName the name of the mediation partner.
     * @param mediationVersion the version of the mediation partner.
     * @param adapterVersion the version of the adapter used.
     */
    @JvmStatic
    fun setAdapterInformation(placementID: String, mediationName: String, mediationVersion: String, adapterVersion: String) {
        // Built before taking the lock, so the lock is held only for the lookup and the set.
        val adapterInformation = AdapterInformation(mediationName, mediationVersion, adapterVersion)
        synchronized(bannerAdLock){
            displayBannerUnits[placementID]?.let {
                it.setAdapterInformation(adapterInformation)
                Logger2.i("Adapter information set for ${describePlacement(placementID)}: $adapterInformation")
                return
            }
            Logger2.w("setAdapterInformation failed, ${describePlacement(placementID)} has not been created")
        }
    }

    /**
     * Sets callbacks listener to an audio ad.
     */
    @JvmStatic
    fun setAudioListener(placementID: String, adListener: AdListener?) {
        // The info log runs only when the chain yields a non-null result; otherwise the warning is
        // logged.
        adUnits[placementID]?.setAudioAdListener(adListener)
            ?.also { Logger2.i("Audio listener set for $placementID.") }
            ?: Logger2.w("setAudioListener failed, $placementID has not been created")
    }

    /**
     * Sets the audio-only animation color on the [AdUnit].
     * @param hexColor visualizer wave color.
     */
    @JvmStatic
    fun setAudioOnlyAnimationColor(placementID: String, hexColor: String) {
        adUnits[placementID]?.setAudioOnlyAnimationColor(hexColor) ?: Logger2.w("SetAudioOnlyAnimation failed, placement doesn't exist")
    }

    /**
     * Sets the audio-only background color on the [AdUnit].
     * @param hexColor background color of [AdUnit]
     */
    @JvmStatic
    fun setAudioOnlyBackgroundColor(placementID: String, hexColor: String) {
        adUnits[placementID]?.setAudioOnlyBackgroundColor(hexColor) ?: Logger2.w("SetAudioOnlyBackground failed, placement doesn't exist")
    }

    /**
     * Sets the banner position on [AdUnit] layout.
     */
    @JvmStatic
    fun setBannerPosition(placementID: String, position: AdPosition.BannerPosition) {
        adUnits[placementID]?.setBannerPosition(position) ?: Logger2.w("SetBannerPosition failed, placement doesn't exist")
    }

    /**
     * Sets a custom tag on an audio or display ad.
     * @param placementID identifies the ad unit instance.
     * @param tag the custom tag to be set for the ad unit.
     */
    @JvmStatic
    fun setCustomTag(placementID: String, tag: String) {
        // The lock is held for the audio lookup too, so the audio check and the banner check
        // happen as one step.
        synchronized(bannerAdLock) {
            adUnits[placementID]?.let { adUnit ->
                adUnit.setCustomTag(tag)
                return
            }

            displayBannerUnits[placementID]?.let {
                Logger2.i("Setting custom tag for ${describePlacement(placementID)}: $tag")
                it.setCustomTag(tag)
                return
            }
            Logger2.w("setCustomTag failed, ${describePlacement(placementID)} has not been created")
        }
    }

    /**
     * Sets callbacks listener to DisplayBanner Ad.
     */
    @JvmStatic
    fun setDisplayListener(placementID: String, displayListener: DisplayListener?) {
        synchronized(bannerAdLock){
            displayBannerUnits[placementID]?.let {
                it.setListener(displayListener)
                Logger2.i("Display listener set for ${describePlacement(placementID)}.")
            } ?: Logger2.w("setDisplayListener failed, ${describePlacement(placementID)} has not been created")
        }
    }

    /**
     * Sets the icon action button position on [AdUnit] layout.
     */
    @JvmStatic
    fun setIconActionButtonPosition(placementID: String, position: AdUnit.ActionButtonPosition) {
        adUnits[placementID]?.setIconActionButtonPosition(position) ?: Logger2.w("SetIconActionButtonPosition failed, placement doesn't exist")
    }

    /**
     * Sets the icon position on [AdUnit] layout.
     *
     * @param iconPosition enum value to set one of predefined icon positions.
     * @param xOffset horizontal offset of the icon
     * @param yOffset vertical offset of the icon
     */
    @JvmStatic
    fun setIconPosition(placementID: String, iconPosition: AdPosition.IconPosition, xOffset: Int, yOffset: Int) {
        adUnits[placementID]?.setIconPosition(iconPosition, xOffset, yOffset) ?: Logger2.w("SetIconPosition failed, placement doesn't exist")
    }

    /**
     * Sets the icon size on [AdUnit] layout.
     */
    @JvmStatic
    fun setIconSize(placementID: String, size: Int) {
        adUnits[placementID]?.setIconSize(size) ?: Logger2.w("SetIconSize failed, placement doesn't exist")
    }

    /**
     * Sets ProgressBar color on [AdUnit] layout.
     * @param hexColor progress bar color in hex format, for example: "#36B37E".
     */
    @JvmStatic
    fun setProgressBarColor(placementID: String, hexColor: String) {
        adUnits[placementID]?.setProgressBarColor(hexColor) ?: Logger2.w("SetProgressBar failed, placement doesn't exist")
    }

    /**
     * Sets banner position on [AdUnit] layout with rewarded popup.
     */
    @JvmStatic
    fun setRewardedPopupBannerPosition(placementID: String, bannerPosition: AdPosition.BannerPosition) {
        adUnits[placementID]?.setRewardedPopupBannerPosition(bannerPosition) ?: Logger2.w("SetRewardedPopupBannerPosition failed, placement doesn't exist")
    }

    /**
     * Sets icon position on [AdUnit] layout with rewarded popup.
     *
     * @param iconPosition enum value to set one of predefined icon positions.
     * @param xOffset horizontal offset of the icon
     * @param yOffset vertical offset of the icon
     */
    @JvmStatic
    fun setRewardedPopupIconPosition(
        placementID: String,
        iconPosition: AdPosition.IconPosition,
        xOffset: Int,
        yOffset: Int
    ) {
        adUnits[placementID]?.setRewardedPopupIconPosition(iconPosition, xOffset, yOffset)
            ?: Logger2.w("SetRewardedPopupIconPosition failed, placement doesn't exist")
    }

    /**
     * Sets variant of popup on [AdUnit] layout
     */
    @JvmStatic
    fun setRewardedPopupType(placementID: String, type: AdUnit.PopUpType) {
        adUnits[placementID]?.setRewardedPopUpType(type) ?: Logger2.w("SetRewardedPopupType failed, placement doesn't exist")
    }

    /**
     * Shows the ad of the [AdUnit] or DisplayBanner ad unit specified by placementID.
     */
    @JvmStatic
    fun showAd(placementID: String) {
        synchronized(bannerAdLock){
            // Falls back to the banner unit when the audio lookup yields null. The warning is
            // logged only when neither yields a value.
            adUnits[placementID]?.showAd() ?: displayBannerUnits[placementID]?.let {
                Logger2.i("Showing ad for ${describePlacement(placementID)}.")
                it.showAd()
            } ?: Logger2.w("showAd failed, ${describePlacement(placementID)} has not been created")
        }
    }

    /**
     * Suspends the ad of the [AdUnit] specified by placementID; it can be resumed with [resumeAd].
     */
    @JvmStatic
    fun suspendAd(placementID: String) {
        adUnits[placementID]?.suspendAd() ?: Logger2.w("SuspendAd failed, placement doesn't exist")
    }

    /**
     * Tracks that the ad of the [AdUnit] specified by placementID was blocked from showing.
     */
    @JvmStatic
    fun trackAdShowBlocked(placementID: String) {
        adUnits[placementID]?.trackAdShowBlocked() ?: Logger2.w("TrackAdShowBlocked failed, placement doesn't exist")
    }

    /**
     * Tracks a rewarded offer on the [AdUnit] specified by placementID.
     */
    @JvmStatic
    fun trackRewardedOffer(placementID: String) {
        adUnits[placementID]?.trackRewardedOffer() ?: Logger2.w("TrackRewardedOffer failed, placement doesn't exist")
    }

    /**
     * Text before the first "*" is the base placement sent to the factory, so "abc*2" and "abc*7"
     * both load for "abc" while staying separate map entries. An id without "*" is returned
     * unchanged.
     */
    private fun getBasePlacementId(placementId: String): String {
        return if (placementId.contains("*")) placementId.split("*").first() else placementId
    }

    /**
     * Builds log text only. "abc*2" gives "placementID(abc), instance(2)"; anything after a second
     * "*" is left out, and "abc*" shows an empty instance.
     */
    private fun describePlacement(placementId: String): String {
        return if (placementId.contains("*")) {
            val split = placementId.split("*")
            "placementID(${split[0]}), instance(${split[1]})"
        } else {
            "placementID($placementId)"
        }
    }
}
