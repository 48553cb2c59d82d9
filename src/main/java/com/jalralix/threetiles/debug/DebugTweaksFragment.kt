/*
 * Builds a debug screen that reads and overrides game state: booster and star counts, preference
 * flags, themes, collections, billing and remote-config switches. onViewCreated wires each control
 * once through a setup method. Most controls are first filled from the current value in
 * DebugPreferences, GamePrefs or a manager, and only then get a listener that writes edits back,
 * so the initial fill never writes anything. Numeric text fields share intTextChange, which drops
 * text that does not parse. Flow and Rx subscriptions are bound to the view lifecycle, and some
 * switches restart the process with triggerRebirth so the new value is read at startup.
 */
package com.jalralix.threetiles.debug

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.billing3.BillingManager
import app.levels.CollectionId
import com.applovin.sdk.AppLovinSdk
import com.jalralix.threetiles.boosters.BoosterType
import com.jalralix.threetiles.boosters.BoostersManager
import com.jalralix.threetiles.boosters.StarManager
import com.jalralix.threetiles.consent.ConsentController
import com.jalralix.threetiles.database.entity.GameMode
import com.jalralix.threetiles.databinding.FragmentDebugTweaksBinding
import com.jalralix.threetiles.debug.metaprices.DebugMetaPricesDialog
import com.jalralix.threetiles.debug.valranor.DebugValraNorInfoDialog
import com.jalralix.threetiles.dialogs.manager.DialogManager
import com.jalralix.threetiles.gandalf.GandalfManager
import com.jalralix.threetiles.theme.Theme
import com.jalralix.threetiles.tle.data.TleCategory
import com.jalralix.threetiles.wheel.robbery.RobberyWheelDialog
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import ixrerio.IxreRioManager
import app.campaign.getLocale
import io.reactivex.rxjava3.kotlin.addTo
import javax.inject.Inject
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.onboarding.OnboardingManager
import com.f2prateek.rx.preferences2.Preference
import app.prefs.GamePrefs
import com.jakewharton.processphoenix.ProcessPhoenix.triggerRebirth
import app.rx.toRxV3
import tile.master.connect.matching.game.R
import app.analytics2.CompleteTleLevelsTracker

class DebugTweaksFragment :
    Hilt_DebugTweaksFragment<DebugTweaksViewModel>(R.layout.fragment_debug_tweaks),
    RobberyWheelDialog.CallbackProvider {

    @Inject
    lateinit var ixreRioManager: IxreRioManager

    @Inject
    lateinit var generalPrefs: GamePrefs

    @Inject
    lateinit var boostersManager: BoostersManager

    @Inject
    lateinit var starManager: StarManager

    @Inject
    lateinit var billingManager: BillingManager

    @Inject
    lateinit var debugPrefs: DebugPreferences

    @Inject
    lateinit var consentController: ConsentController

    @Inject
    lateinit var completeTleLevelsTracker: CompleteTleLevelsTracker

    @Inject
    lateinit var gandalfManager: GandalfManager

    @Inject
    lateinit var dialogManager: DialogManager

    @Inject
    lateinit var onboardingManager: OnboardingManager

    override val viewModel: DebugTweaksViewModel by viewModels()

    /**
     * The delegate binds to the fragment's view, so binding is usable only while that view exists;
     * every setup method runs from onViewCreated for this reason.
     */
    val binding: FragmentDebugTweaksBinding by viewBinding(FragmentDebugTweaksBinding::bind)
    override val screenKey: String = "DEBUG SCREEN"

    // Calls onChange only when the text parses as an integer
    private fun intTextChange(editable: Editable?, onChange: (Int) -> Unit) {
        // A blank field, a sign alone, or a value past Int range such as "2147483648" makes toInt
        // throw, so number stays null and onChange is skipped. "-3" parses and is passed on as -3.
        var number: Int? = null
        try {
            number = editable.toString().toInt()
        } catch (ignore: Exception) {
        }
        if (number != null) {
            onChange(number)
        }
    }

    /**
     * Behaves the same as setupCheckBox but takes a selector on DebugPreferences. The box is
     * checked before the listener is attached, so loading the stored value does not write it back.
     */
    private fun linkWithPref(checkBox: CheckBox, valueGet: (DebugPreferences) -> Preference<Boolean>) {
        val pref: Preference<Boolean> = valueGet(debugPrefs)
        checkBox.isChecked = pref.get()
        checkBox.setOnCheckedChangeListener { _, isChecked -> pref.set(isChecked) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Closing is handled by the view model and not by the fragment.
        binding.btnClose.setOnClickListener {
            viewModel.onCloseClicked()
        }

        setupVersionLabel()
        setupWidthInDp()
        setupGandalf()
        setupCompleteLevels()
        setupBoostersAmount()
        setupInfiniteBoosters()
        setupStarsAmount()
        setupAppLovinDebugger()
        setupClearPurchases()
        setupTestCrash()
        setupIxreRio()
        setupCollections()
        setupRobbery()
        setupForcePremium()
        setupTranslucentStones()
        setupMinMaxStoneTiles()
        setupJalveVex()
        setupDeviceLocale()
        setupCurrentTheme()
        setupMetaImageSize()
        setupReleaseBilling()
        // Each of these boxes mirrors one boolean preference: it starts at the stored value and
        // writes each toggle straight back.
        setupCheckBox(binding.showStreakInfo, debugPrefs.showStreakInfo)
        setupCheckBox(binding.winAfterCollapse, debugPrefs.winAfterCollapse)
        setupCheckBox(binding.quickQte, debugPrefs.qteDelay3s)
        setupCheckBox(binding.unlockAllMetaLayers, debugPrefs.unlockAllMetaLayers)
        setupCheckBox(binding.useAllMetaLayersTogether, debugPrefs.addAllMetaLayersAtOnce)
        setupCheckBox(binding.gandalfTweak, debugPrefs.isGandalfAnalyticsTweakEnabled)

        setupCompleteTleLevelsCounter()
        setupEasyTle()

        linkWithPref(binding.skipRewards) { prefs -> prefs.skipRewards }
        linkWithPref(binding.disableInterstitial) { prefs -> prefs.disableInterstitial }
        linkWithPref(binding.timeSync) { prefs -> prefs.isTimeSyncEnabled }

        // Observing with viewLifecycleOwner stops toasts once the view is destroyed, even if the
        // fragment itself lives on.
        viewModel.toastData.observe(viewLifecycleOwner) { text ->
            Toast.makeText(requireContext(), text, Toast.LENGTH_LONG).show()
        }

        binding.completeTle.setOnClickListener {
            viewModel.completeTleLevelsExceptLast()
        }

        binding.resetAdConsent.setOnClickListener {
            consentController.resetConsent()
        }

        binding.metaPricesBtn.setOnClickListener {
            DebugMetaPricesDialog().show(childFragmentManager, "DebugMetaPricesDialog")
        }

        binding.disableOnboardingBtn.setOnClickListener {
            onboardingManager.disable()
        }

        binding.valraNorInfo.setOnClickListener {
            // The dialog is opened through DialogManager with a factory, unlike the meta prices
            // dialog, which goes straight onto childFragmentManager.
            dialogManager.show(
                DebugValraNorInfoDialog.DebugValraNorInfoDialogFactory()
            )
        }
    }

    @Suppress("DEPRECATION")
    private fun setupAppLovinDebugger() {
        // The mediation debugger is requested from the AppLovin SDK instance for the host activity
        // on each click.
        binding.appLovinDebugger.setOnClickListener {
            AppLovinSdk.getInstance(activity).showMediationDebugger()
        }
    }

    private fun setupJalveVex() {
        val stepsToSelectionPref = debugPrefs.jalveVexStepsBeforeSelection
        val shuffledTilesCountPref = debugPrefs.jalveVexTilesCount
        // Both fields start at the stored values. Nothing is saved until the save button is
        // pressed, so edits alone have no effect.
        binding.edtStepToSelection.setText(stepsToSelectionPref.get().toString())
        binding.edtShuffledTilesCount.setText(shuffledTilesCountPref.get().toString())
        binding.btnSaveShuffleSettings.setOnClickListener {
            // Text that fails to parse saves 0 and does not keep the old value; an empty steps
            // field therefore stores 0.
            var stepsToSelection = 0
            try {
                stepsToSelection = binding.edtStepToSelection.text.toString().toInt()
            } catch (ignore: Exception) {
            }
            var shuffledTilesCount = 0
            try {
                shuffledTilesCount = binding.edtShuffledTilesCount.text.toString().toInt()
            } catch (ignore: Exception) {
            }
            stepsToSelectionPref.set(stepsToSelection)
            shuffledTilesCountPref.set(shuffledTilesCount)
        }
    }

    private fun setupBoostersAmount() {
        // Fills one field with the current amount for its booster type and game mode, then
        // attaches a watcher. Because setText runs before addTextChangedListener, the initial fill
        // does not trigger a write.
        fun setupBooster(text: EditText, type: BoosterType, gameMode: GameMode) {
            text.setText(boostersManager.boosterAmount(type, gameMode).toString())
            text.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    // Each parsed edit builds a new BoosterAmountSetter for this type and mode and
                    // invokes it with the amount. For example, typing "15" in the Core hint field
                    // calls it with 15.
                    intTextChange(s) { amount -> BoosterAmountSetter(this@DebugTweaksFragment, type, gameMode)(amount) }
                }

            })
        }

        // Five booster types times four game modes give twenty fields, grouped here by booster
        // type.
        setupBooster(binding.undoCoreAmount, BoosterType.UNDO, GameMode.Core)
        setupBooster(binding.undoFullAmount, BoosterType.UNDO, GameMode.FullTle)
        setupBooster(binding.undoShortAmount, BoosterType.UNDO, GameMode.ShortTle)
        setupBooster(binding.undoAdventAmount, BoosterType.UNDO, GameMode.AdventTle)

        setupBooster(binding.hintCoreAmount, BoosterType.HINT, GameMode.Core)
        setupBooster(binding.hintFullAmount, BoosterType.HINT, GameMode.FullTle)
        setupBooster(binding.hintShortAmount, BoosterType.HINT, GameMode.ShortTle)
        setupBooster(binding.hintAdventAmount, BoosterType.HINT, GameMode.AdventTle)

        setupBooster(binding.shuffleCoreAmount, BoosterType.SHUFFLE, GameMode.Core)
        setupBooster(binding.shuffleFullAmount, BoosterType.SHUFFLE, GameMode.FullTle)
        setupBooster(binding.shuffleShortAmount, BoosterType.SHUFFLE, GameMode.ShortTle)
        setupBooster(binding.shuffleAdventAmount, BoosterType.SHUFFLE, GameMode.AdventTle)

        setupBooster(binding.cellCoreAmount, BoosterType.EXTRA_CELL, GameMode.Core)
        setupBooster(binding.cellFullAmount, BoosterType.EXTRA_CELL, GameMode.FullTle)
        setupBooster(binding.cellShortAmount, BoosterType.EXTRA_CELL, GameMode.ShortTle)
        setupBooster(binding.cellAdventAmount, BoosterType.EXTRA_CELL, GameMode.AdventTle)

        setupBooster(binding.reviveCoreAmount, BoosterType.REVIVE, GameMode.Core)
        setupBooster(binding.reviveFullAmount, BoosterType.REVIVE, GameMode.FullTle)
        setupBooster(binding.reviveShortAmount, BoosterType.REVIVE, GameMode.ShortTle)
        setupBooster(binding.reviveAdventAmount, BoosterType.REVIVE, GameMode.AdventTle)
    }

    private fun setupCheckBox(checkBox: CheckBox, preference: Preference<Boolean>) {
        checkBox.isChecked = preference.get()
        checkBox.setOnCheckedChangeListener { _, isChecked -> preference.set(isChecked) }
    }

    private fun setupClearPurchases() {
        binding.clearPurchases.setOnClickListener {
            billingManager.consumeUnconsumedInApps()
        }
    }

    private fun setupCollections() {
        // The selected positions live in these captured locals and stay null until the user picks
        // from the matching dropdown; saving needs both.
        var collectionIdIndex: Int? = null
        var collectionDetailsIndex: Int? = null
        val adapterId =
            ArrayAdapter(requireContext(), android.R.layout.simple_spinner_item, CollectionId.entries)
        (binding.collection.editText as? AutoCompleteTextView)?.setAdapter(adapterId)
        // Because the list is 0 to 9 in order, a picked position equals its value: position 4
        // yields 4.
        val adapterDetails =
            ArrayAdapter(
                requireContext(),
                android.R.layout.simple_spinner_item,
                listOf(0, 1, 2, 3, 4, 5, 6, 7, 8, 9)
            )
        (binding.count.editText as? AutoCompleteTextView)?.setAdapter(adapterDetails)
        (binding.collection.editText as? AutoCompleteTextView)?.setOnItemClickListener { _, _, i, _ -> collectionIdIndex = i }
        (binding.count.editText as? AutoCompleteTextView)?.setOnItemClickListener { _, _, i, _ -> collectionDetailsIndex = i }
        binding.btnSave.setOnClickListener {
            // If either dropdown was never picked, the click does nothing.
            if (collectionIdIndex != null && collectionDetailsIndex != null) {
                viewModel.onCollectionDetailsCountChanged(
                    adapterId.getItem(collectionIdIndex),
                    adapterDetails.getItem(collectionDetailsIndex)
                )
            }
        }
    }

    private fun setupCompleteLevels() {
        binding.btnCompletLevels.setOnClickListener {
            var levelsCount = 0
            try {
                levelsCount = binding.edtCompleteLevelsUntil.text.toString().toInt()
            } catch (ignored: Exception) {
            }
            viewModel.completeFirstLevels(levelsCount)
        }
    }

    private fun setupCompleteTleLevelsCounter() {
        // Counts pushed from the tracker are set as text, which also fires the watcher below, so
        // each emitted count is passed to the tracker's tweakCounter as well.
        completeTleLevelsTracker
            .getCompleteLevelsCounter()
            .filterNotNull()
            .onEach { count ->
                binding.completeTleLevelsCounter.setText(count.toString())
            }
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // Watcher side of the two-way link: a manual edit that parses goes to a new
        // TweakCounterSetter, the same path a tracker emission takes after setText.
        binding.completeTleLevelsCounter.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                intTextChange(s) { count -> TweakCounterSetter(this@DebugTweaksFragment)(count) }
            }

        })
    }

    private fun setupCurrentTheme() {
        val adapterId =
            ArrayAdapter(requireContext(), android.R.layout.simple_spinner_item, Theme.entries.filter { !it.isTle() })
        (binding.theme.editText as? AutoCompleteTextView)?.setAdapter(adapterId)

        var selectedTheme: Int? = null
        (binding.theme.editText as? AutoCompleteTextView)?.setOnItemClickListener { _, _, i, _ ->
            selectedTheme = i
        }
        binding.saveThemeBtn.setOnClickListener {
            // Nothing is saved until a theme is picked; getItem may return null, and let skips
            // that case.
            if (selectedTheme != null) {
                adapterId.getItem(selectedTheme)?.let { theme ->
                    viewModel.setTheme(theme)
                }
            }
        }
    }

    private fun setupIxreRio() {
        binding.forceIxreRio.setOnClickListener {
            // Each click asks IxreRioManager to force a gift.
            ixreRioManager.forceGift()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setupDeviceLocale() {
        // getLocale is read three times with safe calls, so a null locale prints "null" in all
        // three places and does not throw.
        binding.tvDeviceLocale.text =
            "Locale: ${requireContext().getLocale()}, " +
                "lang ${requireContext().getLocale()?.language}, " +
                "country ${requireContext().getLocale()?.country}"
    }

    private fun setupEasyTle() {
        fun setupLabel(category: TleCategory, label: TextView, block: ViewGroup) {
            // rx-preferences asObservable emits the stored value on subscribe and again on each
            // change. An empty event name hides the whole block, and any other name shows it with
            // that name as the label.
            generalPrefs.tleEventWithEasyLevels(category)
                .asObservable()
                .toRxV3()
                .subscribe { tleEventName ->
                    block.visibility = if (tleEventName.isEmpty()) View.GONE else View.VISIBLE
                    label.text = tleEventName
                }
                .addTo(onDestroyViewDisposable)
        }

        setupLabel(TleCategory.Full, binding.easyFullTle, binding.fullEasyBlock)
        setupLabel(TleCategory.Advent, binding.easyAdventTle, binding.adventEasyBlock)

        // Unlike the two labels above, this box is a plain preference toggle.
        setupCheckBox(binding.noEasyTle, debugPrefs.isEasyTleLevelsEnabled)
    }

    private fun setupForcePremium() {
        // The box is set before its listener is attached, so loading the stored value does not
        // open the dialog.
        binding.forcePremium.isChecked = debugPrefs.forcePremium.get()
        binding.forcePremium.setOnCheckedChangeListener { _, isChecked ->
            AlertDialog.Builder(requireContext()).apply {
                setTitle("Confirm")
                setMessage("To change it's required to kill the app.")
                setCancelable(false)
                // Only Ok writes the preference and restarts the process; the dialog cannot be
                // dismissed by tapping outside it, and Cancel does nothing.
                setPositiveButton("Ok") { _, _ ->
                    debugPrefs.forcePremium.set(isChecked)
                    triggerRebirth(context)
                }
                setNegativeButton("Cancel") { _, _ -> }
            }.create().show()
        }
    }

    @SuppressLint("CheckResult")
    private fun setupGandalf() {
        binding.useStagingGandalf.isChecked = debugPrefs.useStagingGandalf.get()
        binding.useStagingGandalf.setOnCheckedChangeListener { _, isChecked ->
            AlertDialog.Builder(requireContext()).apply {
                setTitle("Confirm")
                setMessage("To change it's required to kill the app.")
                setCancelable(false)
                // The write and restart run in a coroutine on lifecycleScope, the fragment's scope
                // and not the view's.
                setPositiveButton("Ok") { _, _ ->
                    lifecycleScope.launch {
                        debugPrefs.useStagingGandalf.set(isChecked)
                        triggerRebirth(context)
                    }
                }
                setNegativeButton("Cancel") { _, _ -> }
            }.create().show()
        }

        binding.useGandalfGeoIP.isChecked = debugPrefs.useGandalfGeoIP.get()
        // The preference holds the checked state and the manager gets the inverse: checking the
        // box calls turnOffGeoIP(false), unchecking calls turnOffGeoIP(true). No restart is
        // needed.
        binding.useGandalfGeoIP.setOnCheckedChangeListener { _, isChecked ->
            debugPrefs.useGandalfGeoIP.set(isChecked)
            gandalfManager.turnOffGeoIP(!isChecked)
        }
    }

    private fun setupInfiniteBoosters() {
        // These hold positions picked in the two dropdowns and stay null until a pick is made;
        // both buttons below need both.
        var booster: Int? = null
        var gameMode: Int? = null
        val adapterId = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_item, BoosterType.entries)
        (binding.infinteBooster.editText as? AutoCompleteTextView)?.setAdapter(adapterId)
        (binding.infinteBooster.editText as? AutoCompleteTextView)?.setOnItemClickListener { _, _, i, _ ->
            booster = i
        }

        val adapterGameMode =
            ArrayAdapter(requireContext(), android.R.layout.simple_spinner_item, GameMode.entries)
        (binding.infiniteGameMode.editText as? AutoCompleteTextView)?.setAdapter(adapterGameMode)
        (binding.infiniteGameMode.editText as? AutoCompleteTextView)?.setOnItemClickListener { _, _, i, _ ->
            gameMode = i
        }

        // Turns the stored position back into a BoosterType through the adapter, or returns null
        // when nothing was picked.
        fun getSelectedBoosterType(): BoosterType? {
            val selectedBoosterIndex = booster ?: return null
            return adapterId.getItem(selectedBoosterIndex)
        }

        fun getSelectedGameMode(): GameMode? {
            val selectedModeIndex = gameMode ?: return null
            return adapterGameMode.getItem(selectedModeIndex)
        }

        // Resets infinity for the picked mode and booster type; it returns early without feedback
        // if either is unpicked.
        binding.btnClearInfinity.setOnClickListener {
            val boosterType = getSelectedBoosterType() ?: return@setOnClickListener
            val mode = getSelectedGameMode() ?: return@setOnClickListener

            boostersManager.resetInfinity(mode, boosterType)
        }
        binding.btnAddInfinity.setOnClickListener {
            val boosterType = getSelectedBoosterType() ?: return@setOnClickListener
            val mode = getSelectedGameMode() ?: return@setOnClickListener

            // The duration must parse as a Long and be positive, otherwise the click does nothing.
            // It is multiplied by 1000 before use: entering 30 passes 30000.
            val duration = binding.infinityDuration.text.toString().toLongOrNull() ?: return@setOnClickListener
            if (duration <= 0) {
                return@setOnClickListener
            }
            boostersManager.addInfiniteBooster(mode, boosterType, duration * 1000L)
        }
    }

    private fun setupMetaImageSize() {
        // repeatOnLifecycle runs the block each time the view reaches STARTED and cancels it on
        // stop. A new MetaImageSizeJob is invoked with that coroutine scope on each start.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                MetaImageSizeJob(this@DebugTweaksFragment)(this)
            }
        }
    }

    private fun setupMinMaxStoneTiles() {
        binding.edtMinStoneTiles.setText(debugPrefs.minStoneTiles.get().toString())
        binding.edtMaxStoneTiles.setText(debugPrefs.maxStoneTiles.get().toString())
        binding.btnSaveStoneTiles.setOnClickListener {
            // Unparseable text in either field becomes 0. The max value is handed to the view
            // model before the min value.
            val maxValue = try {
                binding.edtMaxStoneTiles.text.toString().toInt()
            } catch (ignore: Exception) {
                0
            }
            val minValue = try {
                binding.edtMinStoneTiles.text.toString().toInt()
            } catch (ignore: Exception) {
                0
            }
            viewModel.setMaxStoneTiles(maxValue)
            viewModel.setMinStoneTiles(minValue)
        }
    }

    private fun setupReleaseBilling() {
        // The box is set before the listener is attached. The listener then compares against the
        // stored value, so a restart happens only when the value actually changes, and it happens
        // at once with no confirmation dialog.
        binding.useReleaseBilling.isChecked = debugPrefs.useReleaseBilling.get()
        binding.useReleaseBilling.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked != debugPrefs.useReleaseBilling.get()) {
                debugPrefs.useReleaseBilling.set(isChecked)
                triggerRebirth(context)
            }
        }
    }

    private fun setupRobbery() {
        binding.showRobbery.setOnClickListener {
            // The view model opens the robbery wheel; closing that dialog comes back through
            // robberyDialogCallbacks below.
            viewModel.openRobbery()
        }
    }

    private fun setupStarsAmount() {
        // The field starts at the amount held in the star counter's current value, and edits go
        // through StarCountSetter, not back to this counter directly.
        binding.starsAmount.setText(starManager.getCounter().value.amount.toString())
        binding.starsAmount.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Only parseable integers reach StarCountSetter, through intTextChange.
            override fun afterTextChanged(s: Editable?) {
                intTextChange(s) { count -> StarCountSetter(this@DebugTweaksFragment)(count) }
            }

        })
    }

    private fun setupTestCrash() {
        binding.testCrash.setOnClickListener {
            // The exception is thrown from a click listener on the main thread and nothing catches
            // it, so the app crashes on purpose.
            throw RuntimeException("Test Crash")
        }
    }

    private fun setupTranslucentStones() {
        linkWithPref(binding.translucentStones) { prefs -> prefs.translucentStones }
    }

    @SuppressLint("SetTextI18n")
    private fun setupVersionLabel() {
        // The label is a fixed literal and is not read from build info at runtime.
        binding.tvVersion.text = "Version: 7.15.1.0(#5566)"
    }

    @SuppressLint("SetTextI18n")
    @Suppress("DEPRECATION")
    private fun setupWidthInDp() {
        // getRealMetrics takes the full display size, including system bars, through the
        // deprecated defaultDisplay.
        val windowManager = requireContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getRealMetrics(metrics)

        binding.screenParams.text = buildString {
            append("Screen:\n")
            append("${metrics.widthPixels}x${metrics.heightPixels}\n")
            // dp is pixels divided by density, cut to an Int: 1080 px at density 2.625 gives
            // 411.43, shown as 411dp.
            append("${(metrics.widthPixels / metrics.density).toInt()}x${(metrics.heightPixels / metrics.density).toInt()}dp\n")
            // The density name comes from a string resource, so it shows whichever resource
            // qualifier the device resolved.
            append("Density: ${getString(R.string.density_name)}")
        }
    }

    /**
     * Provides the callbacks used by RobberyWheelDialog: closing the dialog calls
     * viewModel.exit(), while a dismiss does nothing.
     */
    override fun robberyDialogCallbacks(): RobberyWheelDialog.Callback =
        object : RobberyWheelDialog.Callback {
            override fun onDialogClosed() {
                viewModel.exit()
            }

            override fun onDialogDismissed() {
            }
        }
}
