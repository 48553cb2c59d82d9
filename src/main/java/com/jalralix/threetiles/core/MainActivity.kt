/*
 * Serves as the host activity: in onCreate it hands itself to many injected managers, sets up the
 * view model, parses the launch intent into a deeplink and starts three observers that change the
 * window background or show dialogs. Later intents arrive through onNewIntent and take the same
 * deeplink path. Window insets and user-interaction callbacks are relayed to listeners that other
 * code registers and removes. Start, resume, pause and stop are passed on to the view model. On
 * destroy the insets listener is detached, the Rx subscriptions are cleared and all attached
 * fragments are removed.
 */
package com.jalralix.threetiles.core

import activity.configFullscreen
import activity.ensureFullscreen
import activity.WindowInsetsChangeListener
import analytics.events.trackNotificationOpened
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.media.AudioManager
import android.os.Bundle
import android.view.KeyEvent
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.ads.inter.InterAdController
import app.ads.rewards.RewardedVideoManager
import app.analytics.AnalyticsTracker
import app.billing3.BillingManager
import app.deeplink.parseDeepLink
import app.di.UserInteractionListener
import app.dialog.showSingleInFragment
import app.gdpr.GdprConsent
import app.navigation.AppRouter
import app.store.StoreLauncher
import app.util.getColorCompat
import com.jalralix.threetiles.ads.AdsManager
import com.jalralix.threetiles.ads.audio.AudioAdPresenter
import com.jalralix.threetiles.ads.inter.InterLoadingPopupController
import com.jalralix.threetiles.ads.rewards.RvLoadingPopupController
import com.jalralix.threetiles.companypromo.CompanyVideoShowingState
import com.jalralix.threetiles.consent.ConsentController
import com.jalralix.threetiles.core.fragments.BaseFragment
import com.jalralix.threetiles.databinding.ActivityMainBinding
import com.jalralix.threetiles.debug.DebugTweaksShaker
import com.jalralix.threetiles.dialogs.chain.DialogBackgroundManager
import com.jalralix.threetiles.dialogs.error.SimpleErrorDialog
import com.jalralix.threetiles.dialogs.manager.DialogManager
import com.jalralix.threetiles.gandalf.GandalfManager
import com.jalralix.threetiles.gandalf.tools.MetaTaskCompletedTracker
import com.jalralix.threetiles.login.core.LoginManager
import com.jalralix.threetiles.navigation.NavigatorController
import com.jalralix.threetiles.sharing.ShareAppManager
import com.jalralix.threetiles.subscription.SubscriptionManager
import com.jalralix.threetiles.sync.dialog.SyncSuccessDialog
import com.jalralix.threetiles.utils.permission.PermissionManager
import dagger.hilt.android.AndroidEntryPoint
import inappupdate.InAppUpdateManager
import io.reactivex.rxkotlin.addTo
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import logging.logClass
import javax.inject.Inject
import tile.master.connect.matching.game.R

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {

    companion object {
        const val ARG_TLE_TYPE = "ARG_TLE_TYPE"
        const val ARG_GAME_MODE = "ARG_GAME_MODE"
    }

    @Inject
    lateinit var gandalfManager: GandalfManager

    @Inject
    lateinit var consentController: ConsentController

    @Inject
    lateinit var googleInAppUpdateManager: InAppUpdateManager

    @Inject
    lateinit var gdpr: GdprConsent

    @Inject
    lateinit var permissionManager: PermissionManager

    @Inject
    lateinit var dialogBackgroundManager: DialogBackgroundManager

    @Inject
    lateinit var subscriptionManager: SubscriptionManager

    @Inject
    lateinit var billingManager: BillingManager

    @Inject
    lateinit var audioAdPresenter: AudioAdPresenter

    @Inject
    lateinit var shareAppManager: ShareAppManager

    @Inject
    lateinit var adsManager: AdsManager

    @Inject
    lateinit var interstitialManager: InterAdController

    @Inject
    lateinit var rvLoadingPopupController: RvLoadingPopupController

    @Inject
    lateinit var metaTaskCompletedTracker: MetaTaskCompletedTracker

    @Inject
    lateinit var shaker: DebugTweaksShaker

    @Inject
    lateinit var appReviewManager: StoreLauncher

    @Inject
    lateinit var analytics: AnalyticsTracker

    @Inject
    lateinit var companyPromoObserver: CompanyVideoShowingState

    @Inject
    lateinit var navigatorController: NavigatorController

    @Inject
    lateinit var rewardedVideoManager: RewardedVideoManager

    @Inject
    lateinit var loginManager: LoginManager

    @Inject
    lateinit var router: AppRouter

    @Inject
    lateinit var dialogManager: DialogManager

    /**
     * A list, so registering the same insets listener twice means it is called twice;
     * user-interaction listeners are kept in a set, so a duplicate registration is ignored.
     */
    private val windowInsetsChangeListeners = mutableListOf<WindowInsetsChangeListener>()
    private val userInteractionListeners = mutableSetOf<UserInteractionListener>()

    private val viewModel by viewModels<MainActivityViewModel>()
    /**
     * Not synchronized, so it relies on being used from the main thread only; the first access in
     * onCreate inflates the layout, and onDestroy reuses the same instance.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityMainBinding.inflate(layoutInflater) }

    /**
     * Holds the Rx subscriptions that live for the whole activity; onDestroy clears them.
     */
    private val onDestroyDisposable = io.reactivex.disposables.CompositeDisposable()

    /**
     * The most recent insets delivered to the root view; it stays null until the first dispatch
     * and is replayed to listeners that register later.
     */
    private var currentWindowInsetsCompat: WindowInsetsCompat? = null

    private fun configureAds() {
        adsManager.init(this)

        // A new popup controller is built for each activity instance and assigned to the
        // interstitial manager, so the manager uses the popup bound to this activity.
        val interLoadingPopupController = InterLoadingPopupController()
        interLoadingPopupController.init(this)
        interstitialManager.interLoadingPopupController = interLoadingPopupController

        rvLoadingPopupController.init(this)
    }

    private fun configureGandalfManager() {
        gandalfManager.init(this)
    }

    /**
     * Records analytics for a possible notification open, then parses the intent into a deeplink
     * with the view model's app config. startNavigation is true only on a fresh onCreate;
     * onNewIntent uses the default false.
     */
    private fun handleIntent(
        intent: Intent,
        startNavigation: Boolean = false,
    ) {
        analytics.trackNotificationOpened(intent)
        val deeplink = intent.parseDeepLink(viewModel.appConfig)
        viewModel.handleDeeplink(deeplink, startNavigation)
    }

    private fun listenForWindowInsetsChanges() {
        // Caches the insets before notifying, so a listener added during the loop still gets the
        // replay in addWindowInsetsChangeListener; the insets are returned unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            currentWindowInsetsCompat = insets
            for (listener in windowInsetsChangeListeners) {
                listener.onWindowInsetsChanged(insets)
            }
            insets
        }
    }

    /**
     * The subscription is held in onDestroyDisposable rather than ignored, and is disposed in
     * onDestroy.
     */
    @SuppressLint("CheckResult")
    private fun observeCompanyPromoComplete() {
        companyPromoObserver
            .observeCompanyVideoShowing()
            .filter { !it }
            .subscribe {
                // Applied on every false emission, meaning whenever the promo video is reported as
                // no longer showing.
                window.setBackgroundDrawable(ColorDrawable(getColorCompat(R.color.main_bg_color)))
            }
            .addTo(onDestroyDisposable)
    }

    /**
     * Only errors flagged isInvisibleError open the NoInternet dialog; flowWithLifecycle stops
     * collecting when the activity falls below STARTED and resumes collecting on restart.
     */
    private fun setupPurchaseErrorDialog() {
        viewModel.inAppPurchaseErrors
            .filter { it.isInvisibleError }
            .onEach { dialogManager.show(SimpleErrorDialog.Args(SimpleErrorDialog.ErrorType.NoInternet)) {} }
            .flowWithLifecycle(lifecycle)
            .launchIn(lifecycleScope)
    }

    /**
     * The event is dropped unless the fragment in fragmentContainer is a BaseFragment that allows
     * the sync dialog; a null or other fragment type makes the filter false.
     */
    private fun setupSynchronizationSuccessDialog() {
        viewModel.appStateSynchronizedEvent
            .filter { event ->
                val fragment = supportFragmentManager.findFragmentById(R.id.fragmentContainer)
                as? BaseFragment<*>
                fragment?.isSyncSuccessDialogAllowed() == true
            }
            .onEach { event -> dialogManager.showSingleInFragment(SyncSuccessDialog.SyncDialogFactory()) {} }
            .flowWithLifecycle(lifecycle)
            .launchIn(lifecycleScope)
    }

    /**
     * Returns false when the listener was already registered, since the set keeps one copy.
     */
    fun addUserInteractionListener(listener: UserInteractionListener): Boolean {
        return userInteractionListeners.add(listener)
    }

    /**
     * Sends the cached insets at once, before adding the listener, so a late listener starts from
     * the current state instead of waiting for the next dispatch.
     */
    fun addWindowInsetsChangeListener(windowInsetsChangeListener: WindowInsetsChangeListener) {
        currentWindowInsetsCompat?.let {
            windowInsetsChangeListener.onWindowInsetsChanged(it)
        }
        windowInsetsChangeListeners.add(windowInsetsChangeListener)
    }

    /**
     * Every result goes to both billing and the store launcher, whatever the request code; each
     * one must ignore codes it does not own.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        logClass("onActivityResult")
        super.onActivityResult(requestCode, resultCode, data)
        billingManager.onActivityResult(requestCode, resultCode, data)
        appReviewManager.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        logClass("onBackPressed")

        val currentFragment = supportFragmentManager.findFragmentById(R.id.fragmentContainer)
        // The current fragment gets the first chance to handle back; true consumes the press,
        // while false or a non-BaseFragment falls through to the default behaviour.
        if ((currentFragment as? BaseFragment<*>)?.onBackPressed() == true) {
            return
        }

        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        logClass("onCreate")

        // super.onCreate runs before setContentView and the manager setup, so Hilt injection has
        // already filled the lateinit fields.
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        configFullscreen()
        dialogManager.init(this)
        // Attached right after setContentView, so the root view has its listener before any insets
        // dispatch, and the cache is filled for listeners added later.
        listenForWindowInsetsChanges()
        configureAds()
        configureGandalfManager()

        viewModel.init()

        consentController.init(this)

        dialogBackgroundManager.init(this)
        permissionManager.init(this)
        shareAppManager.init(this)
        subscriptionManager.init(this)
        googleInAppUpdateManager.init(this)
        audioAdPresenter.init(this)

        loginManager.attachActivity(this)

        metaTaskCompletedTracker.init(this)

        // savedInstanceState is null only on a first launch, so a recreated activity does not
        // start navigation again from the same intent.
        handleIntent(intent, startNavigation = savedInstanceState == null)

        observeCompanyPromoComplete()
        setupSynchronizationSuccessDialog()
        setupPurchaseErrorDialog()
    }

    override fun onDestroy() {
        logClass("onDestroy")
        super.onDestroy()

        // Detaches the insets listener so the root view no longer holds this activity's lambda.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, null)
        onDestroyDisposable.clear()

        logClass("after onDestroy")
        // Any exception while removing fragments is swallowed; commitNowAllowingStateLoss runs the
        // removal immediately even though state may already be saved.
        runCatching {
            // No transaction is started when no fragments are attached.
            supportFragmentManager.fragments.takeIf { it.isNotEmpty() }?.let { fragments ->
                val transaction = supportFragmentManager.beginTransaction()
                for (fragment in fragments) {
                    transaction.remove(fragment)
                }
                transaction.commitNowAllowingStateLoss()
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The menu key opens debug tweaks but is still passed to super, so default key handling
        // continues.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            viewModel.onDebugTweaksClicked()
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onNewIntent(intent: Intent) {
        logClass("onNewIntent")
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    override fun onPause() {
        logClass("onPause")
        super.onPause()
        viewModel.onPause()
        logClass("after onPause")
    }

    override fun onResume() {
        logClass("onResume")
        super.onResume()

        // While the activity is resumed, the hardware volume keys adjust the music stream rather
        // than the ringer.
        volumeControlStream = AudioManager.STREAM_MUSIC

        viewModel.onResume()
        logClass("after onResume")
    }

    override fun onResumeFragments() {
        logClass("onResumeFragments")
        super.onResumeFragments()
        navigatorController.onResumeFragments()
    }

    override fun onStart() {
        logClass("onStart")
        super.onStart()
        viewModel.onStart()
        logClass("after onStart")
    }

    override fun onStop() {
        logClass("onStop")
        super.onStop()
        viewModel.onStop()
        logClass("after onStop")
    }

    override fun onUserInteraction() {
        super.onUserInteraction()

        // Runs after super for every touch or key the activity receives.
        for (listener in userInteractionListeners) {
            listener.onUserInteraction()
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Fullscreen is applied again whenever the window regains focus, for example after a
        // dialog or system overlay closes.
        if (hasFocus) {
            ensureFullscreen()
        }
    }

    /**
     * Returns false when the listener was not registered.
     */
    fun removeUserInteractionListener(listener: UserInteractionListener): Boolean {
        return userInteractionListeners.remove(listener)
    }

    fun removeWindowInsetsChangeListener(windowInsetsChangeListener: WindowInsetsChangeListener) {
        // Removes only one occurrence, so a listener added twice stays registered once.
        windowInsetsChangeListeners.remove(windowInsetsChangeListener)
    }
}
