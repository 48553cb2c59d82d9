/*
 * Shows the editor as a dialog with a list of layers, a star counter, a title and a progress bar,
 * all driven by flows from the view model and collected on the view lifecycle. Each items emission
 * rebuilds the adapter list with a placeholder header first and refreshes the progress. Close,
 * star and per-layer use clicks are all gated by isClickAllowed, which blocks them while the view
 * model holds a used layer id or the welriRo view is animating. After the enter animation
 * finishes, onboarding may be shown over the dialog.
 */
package com.jalralix.threetiles.meta.editor.view

import android.animation.Animator
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import com.jalralix.threetiles.databinding.DialogMetaEditorBinding
import com.jalralix.threetiles.dialogs.BaseDialogFragment
import com.jalralix.threetiles.dialogs.manager.DialogManager
import com.jalralix.threetiles.dialogs.wait.StateFlowLock
import com.jalralix.threetiles.menu.view.MenuFragment
import com.jalralix.threetiles.meta.earnstars.EarnStarsDialog
import com.jalralix.threetiles.meta.editor.view.adapter.LayerListItem
import com.jalralix.threetiles.meta.editor.view.adapter.MetaEditorAdapter
import com.jalralix.threetiles.meta.editor.vm.MetaEditorViewModel
import com.jalralix.threetiles.utils.animation.cancelWithoutNotification
import com.jalralix.threetiles.view.DisabledScrollLinearLayoutManager
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import app.dialog.DialogCreator
import app.dialog.DialogType
import app.dialog.showInFragment
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import lottie.playWithLooper
import app.meta.BitmapLoader
import onboarding.OnboardingController
import app.sound.doWithSound2
import app.sound.setSoundClickListener
import app.editor.state.MetaEditorState
import tile.master.connect.matching.game.R

class MetaEditorDialog : Hilt_MetaEditorDialog<MetaEditorViewModel>(MetaEditorViewModel::class) {

    companion object {
        const val TAG = "MetaEditorDialog"
    }

    @Inject
    lateinit var resourceLoader: BitmapLoader

    @Inject
    lateinit var onboardingController: OnboardingController

    @Inject
    lateinit var dialogManager: DialogManager

    private val binding: DialogMetaEditorBinding by viewBinding(DialogMetaEditorBinding::bind)
    private var adapter: MetaEditorAdapter? = null
    private var usageAnimator: Animator? = null

    /**
     * Built lazily, so viewModel is first read only when the lock is first accessed; the lock is
     * tied to the nullable items flow.
     */
    override val enterAnimationLock: StateFlowLock<MetaEditorState?> by lazy {
        StateFlowLock(this, viewModel.items)
    }

    override val layoutId = R.layout.dialog_meta_editor

    override val dimView: View
        get() = binding.backgroundDim

    override val showDim = true

    override val transitionAnimateViews: List<View>
        get() = mutableListOf(binding.dialogContent)

    override val isDialogCancelable = true

    override fun onDestroyView() {
        super.onDestroyView()
        usageAnimator?.cancelWithoutNotification()
        usageAnimator = null
        // The adapter was created with this fragment, so it is dropped with the view rather than
        // kept until the fragment itself is destroyed.
        adapter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.closeBtn.setSoundClickListener {
            handleCloseClick(it)
        }

        // The order matters: setupUseButtonClick sets a listener on the adapter, which stays null
        // until setupList has run, so swapping them would silently lose the use-button handler.
        setupTitle()
        setupList()
        setupScrollBar()
        setupStarCounter()
        adjustStarCounterPosition()
        setupUseButtonClick()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupList() {
        binding.list.layoutManager = DisabledScrollLinearLayoutManager(requireContext())
        binding.list.setHasFixedSize(true)

        adapter = MetaEditorAdapter(this, resourceLoader)
        // With no item animator, resubmitted lists replace rows without change animations.
        binding.list.itemAnimator = null
        binding.list.adapter = adapter

        viewModel.items
            .filterNotNull()
            .filter { isAdded }
            .onEach {
                // The header item goes first, followed by the layers
                val items = ArrayList<LayerListItem>(it.layers.size + 1)
                // Position 0 is always the placeholder, so layer rows start at adapter position 1.
                items.add(LayerListItem.Placeholder)
                items.addAll(it.layers)
                adapter?.submitList(items)
                updateProgress(it)
            }
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun setupScrollBar() {
        // Moves the snail along the list proportionally to the scroll offset
        binding.list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val range = recyclerView.computeVerticalScrollRange()
                val extent = recyclerView.computeVerticalScrollExtent()
                val offset = recyclerView.computeVerticalScrollOffset()
                // The offset is converted to a float before dividing, so this is a fraction of the
                // scrollable distance rather than an integer quotient; e.g. range 3000, extent
                // 1000 and offset 500 give 0.25.
                val value = offset.toFloat() / (range - extent)
                // The snail can travel the list height minus its own height; with a 1000 px list
                // and a 100 px snail, the 0.25 above becomes a translation of 225 px.
                val delta = binding.list.measuredHeight - binding.snail.measuredHeight
                binding.snail.translationY = value * delta
            }
        })
    }

    @SuppressLint("SetTextI18n")
    private fun setupStarCounter() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.starCounter
                .flowWithLifecycle(
                    lifecycle = viewLifecycleOwner.lifecycle,
                    minActiveState = Lifecycle.State.STARTED
                )
                .collect {
                    // Only the visible amount is shown, and only while the view is at least
                    // STARTED.
                    binding.starCounter.text = it.visibleAmount.toString()
                }
        }

        binding.starButton.setSoundClickListener {
            handleStarCounterClick(it)
        }
    }

    // Aligns the star button with the star button of the current menu page
    private fun adjustStarCounterPosition() {
        // Each lookup returns early if it fails (no activity, no fragment tagged MENU, no current
        // page view or no starButton), leaving the layout's own margin in place.
        val activity = activity ?: return
        val menuFragment =
            activity.supportFragmentManager.findFragmentByTag("MENU") as? MenuFragment
                ?: return
        val menuStarButton = menuFragment.currentPage?.view?.findViewById<View>(R.id.starButton)
            ?: return

        binding.starButton.apply {
            layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
                // The menu button's top is read once, during view creation, and copied as this
                // button's top margin.
                topMargin = menuStarButton.top
            }
        }
    }

    private fun setupTitle() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection of the title restarts every time the view lifecycle reaches STARTED and
            // stops below it.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.title
                    .flowWithLifecycle(
                        lifecycle = viewLifecycleOwner.lifecycle,
                        minActiveState = Lifecycle.State.STARTED
                    )
                    .collect {
                        binding.title.setText(it)
                    }
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupUseButtonClick() {
        // The listener is given both the clicked layer and its view holder, and is installed only
        // if the adapter already exists.
        adapter?.onUseButtonClickedListener = doWithSound2 { clickedLayer, holder ->
            handleUseButtonClick(clickedLayer, holder)
        }
    }

    private fun handleUseButtonClick(
        clickedLayer: LayerListItem.Layer,
        holder: MetaEditorAdapter.LayerViewHolder
    ) {
        // Clicks are ignored while another layer is in use or welriRo is animating, which also
        // keeps a double tap from using two layers.
        if (isClickAllowed()) {

            // Onboarding is hidden before the layer is used, so it does not stay over the dialog
            // as it closes.
            onboardingController.hide(
                viewLifecycleOwner.lifecycle,
                binding,
            )

            viewLifecycleOwner.lifecycleScope.launch {
                useLayer(
                    clickedLayer = clickedLayer,
                    holder = holder
                )
            }
        }
    }

    private suspend fun useLayer(
        clickedLayer: LayerListItem.Layer,
        holder: MetaEditorAdapter.LayerViewHolder
    ) {
        // A used layer blocks the editor's clicks, so the editor closes to show it on the picture.
        if (viewModel.useLayer(clickedLayer.id)) viewModel.close()
    }

    private fun handleStarCounterClick(view: View) {
        // Stars cannot be opened while onboarding is on screen, so the onboarding flow is not
        // covered by another dialog.
        if (isClickAllowed() && !onboardingController.isShown()) {
            dialogManager.showInFragment(
                EarnStarsDialog.Factory(EarnStarsDialog.Mode.EarnStars)
            )
        }
    }

    private fun handleCloseClick(view: View) {
        if (isClickAllowed()) {
            viewModel.onCloseClicked()
        }
    }

    /**
     * Shared gate for every click handler here; both conditions must hold for a click to take
     * effect.
     */
    private fun isClickAllowed(): Boolean =
        viewModel.usedLayerId == null && !binding.welriRo.isAnimating

    @SuppressLint("SetTextI18n")
    private fun updateProgress(state: MetaEditorState) {
        // Restarted on every items emission, using the view lifecycle scope.
        binding.chest.playWithLooper(
            2_000L,
            5_000L,
            viewLifecycleOwner.lifecycleScope
        )

        val max = state.layersCount
        val progress = state.usedLayersCount

        // The fraction of used layers fills the bar; e.g. 3 used out of 12 gives 0.25 and the
        // label "3/12".
        binding.progress.progress = progress.toFloat() / max
        binding.progressLabel.text = "$progress/$max"
    }

    /**
     * Used by the dialog system to create a new instance for DialogType.MetaEditor.
     */
    class DialogFactory : DialogCreator(DialogType.MetaEditor) {
        override fun getInstance(): BaseDialogFragment<*> = MetaEditorDialog()
    }

    private val isEnterAnimationFinishedFlow = MutableStateFlow(false)

    override fun afterAnimation(isEnter: Boolean) {
        super.afterAnimation(isEnter)
        // Only the end of the enter animation acts here; onboarding starts after that, and only
        // when the view model says it is required.
        if (isEnter) {
            viewLifecycleOwner.lifecycleScope.launch {
                isEnterAnimationFinishedFlow.emit(true)
            }

            if (viewModel.isOnboardingRequired()) {
                onboardingController.show(
                    viewLifecycleOwner.lifecycle,
                    binding,
                    viewModel,
                )
            }
        }
    }
}
