/*
 * Builds the settings screen. It seeds the music, sound and sync controls from the view model and
 * wires each row to a handler that plays a sound on click or toggle. Actions go either to the view
 * model or to the injected helpers for the store, email and web pages. Sync-row visibility and the
 * account icon are recomputed whenever login or sync status emits, and ad-consent errors arrive as
 * a flow that opens an error dialog. Both flows are collected only while the view lifecycle is at
 * least STARTED, and they end with the view's lifecycle scope.
 */
package com.jalralix.threetiles.settings

import app.analytics.AnalyticsTracker
import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.jalralix.threetiles.databinding.FragmentSettingsBinding
import com.jalralix.threetiles.dialogs.error.SimpleErrorDialog
import com.jalralix.threetiles.dialogs.manager.DialogManager
import com.jalralix.threetiles.login.core.AccountType
import com.jalralix.threetiles.login.core.LoginStatus
import com.jalralix.threetiles.sync.core.SyncManager.Status as SyncStatus
import com.jalralix.threetiles.theme.Theme
import com.jalralix.threetiles.utils.entertransition.ParentEnterTransitionHelper
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import app.di.AppConfig
import analytics.events.ContactUsFeature
import analytics.events.DocumentsFeature
import analytics.events.RateUsEvent
import analytics.events.ScreenType
import analytics.events.ShareEvent
import analytics.events.trackMenuScreenAction
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.campaign.promo.GandalfHolder
import app.sound.SoundEffect
import app.sound.bindCheckedSound
import app.sound.bindClickSound
import app.store.StoreLauncher
import app.util.openWebPage
import app.util.sendEmail
import javax.inject.Inject
import tile.master.connect.matching.game.R

@AndroidEntryPoint
class SettingsFragment : Hilt_SettingsFragment<SettingsViewModel>(R.layout.fragment_settings) {

    override val screenKey = "SETTINGS"

    override val viewModel: SettingsViewModel by viewModels()

    /**
     * Bound to the fragment's view, so it may only be used between view creation and view
     * destruction, as every use below does.
     */
    private val binding by viewBinding(FragmentSettingsBinding::bind)

    @Inject
    lateinit var reviewManager: StoreLauncher

    @Inject
    lateinit var appConfig: AppConfig

    @Inject
    lateinit var analytics: AnalyticsTracker

    @Inject
    lateinit var gandalfHolder: GandalfHolder

    @Inject
    lateinit var dialogManager: DialogManager

    override val enterTransitionHelper = ParentEnterTransitionHelper()

    /**
     * Getter, not a stored value, so each access reads the current view binding.
     */
    override val dim: View get() = binding.dim

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupSyncOption()

        with(binding) {
            // The initial states are set before the checked-sound listeners are attached below, so
            // seeding them does not call onMusicChecked or onSoundChecked.
            switchMusic.isChecked = viewModel.isMusicEnabled
            switchSound.isChecked = viewModel.isSoundEnabled

            // One config flag controls both the sharing row and the rate row.
            groupSharing.isVisible = appConfig.isSharingAndRrSupported
            groupRate.isVisible = appConfig.isSharingAndRrSupported

            bindCheckedSound(switchMusic, SoundEffect.Button) { _, checked -> viewModel.onMusicChecked(checked) }
            bindCheckedSound(switchSound, SoundEffect.Button) { _, checked -> viewModel.onSoundChecked(checked) }

            bindClickSound(labelSharing) {
                analytics.trackMenuScreenAction(ScreenType.Settings, ShareEvent)
                viewModel.shareApp()
            }

            bindClickSound(labelRate) {
                analytics.trackMenuScreenAction(ScreenType.Settings, RateUsEvent)
                reviewManager.openStore(requireActivity())
            }

            bindClickSound(labelContactUs) {
                analytics.trackMenuScreenAction(ScreenType.Settings, ContactUsFeature)

                // Body is the localized contact text, four blank lines, then one "Key: value" line
                // per entry. An example line is "Device: " plus manufacturer, a space and model.
                // Country comes from the current configuration locale, and ClientID is read from
                // gandalfHolder at click time.
                val message = StringBuilder(getString(R.string.contact_us_text))
                    .append("\n\n\n\n")
                    .append("App: ")
                    .append("3 Tiles")
                    .append("\n")
                    .append("App Version: ")
                    .append("7.15.1.0")
                    .append("\n")
                    .append("OS Version: ")
                    .append(Build.VERSION.RELEASE)
                    .append("\n")
                    .append("Device: ")
                    .append(Build.MANUFACTURER)
                    .append(" ")
                    .append(Build.MODEL)
                    .append("\n")
                    .append("Country: ")
                    .append(requireContext().resources.configuration.locale.country)
                    .append("\n")
                    .append("ClientID: ")
                    .append(gandalfHolder.gandalf.clientId)

                // The subject is the app name string resolved from the current context.
                requireContext().sendEmail(
                    "support@mail.example",
                    requireContext().getString(com.obnenor.advertizer.R.string.app_name),
                    message
                )
            }

            bindClickSound(labelDocuments) {
                analytics.trackMenuScreenAction(ScreenType.Settings, DocumentsFeature)
                requireContext().openWebPage(viewModel.privacyPolicyLink)
            }
        }

        setupAdConsent()

        // The decor theme is fixed here and does not depend on any view-model state.
        binding.themeDecorView.setTheme(Theme.Flowers)
    }

    override fun onWindowInsetsChanged(insets: WindowInsetsCompat) {
        super.onWindowInsetsChanged(insets)
        // Forwards insets so the decor view can lay itself out around system bars after the base
        // class handles them.
        binding.themeDecorView.setWindowInsets(insets)
    }

    private fun setupAdConsent() {
        // The consent row and the documents divider share one flag, so the divider appears only
        // when the consent row follows it.
        binding.labelAdConsent.isVisible = viewModel.isAdConsentRequired
        binding.dividerDocuments.isVisible = viewModel.isAdConsentRequired
        bindClickSound(binding.labelAdConsent) {
           viewModel.onAdConsentClicked()
        }
        // Every emission opens a new error dialog with default arguments, and the emitted value
        // itself is ignored.
        viewModel.showAdConsentError.onEach {
           dialogManager.show(SimpleErrorDialog.Args())
        }.flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupSyncOption() {
        // Applies the current values at once, so the rows are correct before the collector below
        // starts. Nothing happens unless both values are non-null.
        viewModel.loginStatus.value?.let { loginStatus ->
            viewModel.syncStatus.value?.let { syncStatus ->
                applyLoginStatus(loginStatus, syncStatus)
            }
        }
        // combine emits only after each filtered flow has produced a value, then again on every
        // change of either. applyLoginStatus runs inside the transform, and its Unit result is
        // discarded by launchIn.
        viewModel.loginStatus
            .filterNotNull()
            .combine(viewModel.syncStatus.filterNotNull()) { loginStatus, syncStatus ->
                applyLoginStatus(loginStatus, syncStatus)
            }
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .launchIn(viewLifecycleOwner.lifecycleScope)
        bindClickSound(binding.btnSync) {
            // The switch mirrors isLoggedIn, as set in applyLoginStatus, so a checked switch means
            // a tap logs out and an unchecked one logs in.
            if (binding.switchSync.isChecked) {
                viewModel.logOut()
            } else {
                viewModel.logIn()
            }
        }
    }

    private fun applyLoginStatus(loginStatus: LoginStatus, syncStatus: SyncStatus) {
        // The sync rows show only when config enables sync and the user has reached the minimal
        // progress. If either is false, all four views hide together.
        val isVisible = syncStatus.isEnabledByConfig && syncStatus.isUserReachedMinimalProgress
        binding.switchSync.isVisible = isVisible
        binding.btnSync.isVisible = isVisible
        binding.labelSync.isVisible = isVisible
        binding.dividerSync.isVisible = isVisible
        binding.switchSync.isChecked = loginStatus.isLoggedIn
        // A null account, or any other account type, falls through to the generic save-progress
        // icon.
        val iconRes: Int = when (loginStatus.account?.accountType) {
            AccountType.Facebook -> R.drawable.ic_facebook_settings
            AccountType.Google -> R.drawable.ic_google_settings
            AccountType.PlayGamesServices -> R.drawable.ic_pgs_settings
            else -> R.drawable.ic_save_progress
        }
        // The tag remembers the current icon so it is only reset when it changes
        if ((binding.labelSync.getTag() as? Int) != iconRes) {
            binding.labelSync.setTag(iconRes)
            // Sets only the start drawable at intrinsic size, so under right-to-left layout it
            // appears on the right.
            TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(binding.labelSync, iconRes, 0, 0, 0)
        }
    }
}
