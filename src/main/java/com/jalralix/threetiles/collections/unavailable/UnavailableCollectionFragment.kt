/*
 * Shows a screen saying a collection is locked or coming soon, then leaves it when tapped or after
 * three seconds. The status arrives as an enum ordinal under ARG_COLLECTION_STATUS. A COMPLETED
 * status selects the coming-soon title and message, and every other status selects the locked
 * texts. The exit is posted to a Handler, and onDestroyView removes the pending post so
 * router.exit is not called after the view is gone.
 */
package com.jalralix.threetiles.collections.unavailable

import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.fragment.app.viewModels
import app.sound.bindClickSound
import com.jalralix.threetiles.collections.list.CollectionStatus
import com.jalralix.threetiles.databinding.FragmentUnavailableCollectionBinding
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.navigation.AppRouter
import tile.master.connect.matching.game.R

@AndroidEntryPoint
class UnavailableCollectionFragment :
    Hilt_UnavailableCollectionFragment<UnavailableCollectionViewModel>(R.layout.fragment_unavailable_collection) {

    companion object {
        const val ARG_COLLECTION_STATUS = "ARG_COLLECTION_STATUS"
    }

    @Inject
    lateinit var router: AppRouter

    private val binding by viewBinding(FragmentUnavailableCollectionBinding::bind)

    /**
     * With no Looper argument, the Handler binds to the looper of the thread that constructs the
     * fragment.
     */
    private val handler = Handler()
    private val closeScreenAction = Runnable { router.exit() }

    override val viewModel: UnavailableCollectionViewModel by viewModels()

    private fun setupMessage(status: CollectionStatus) {
        binding.tvMessage.setText(
            when(status) {
                CollectionStatus.COMPLETED -> R.string.tiles_collection_screen_coming_soon_subtitle
                else -> R.string.tiles_collection_screen_locked_subtitle
            }
        )
    }

    private fun setupTitle(status: CollectionStatus) {
        binding.tvTitle.setText(
            when(status) {
                CollectionStatus.COMPLETED -> R.string.tiles_collection_screen_coming_soon_title
                else -> R.string.tiles_collection_screen_locked_title
            }
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        handler.removeCallbacks(closeScreenAction)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val ordinal = requireArguments().getInt(ARG_COLLECTION_STATUS, -1)
        // A missing argument reads as -1, and an out-of-range ordinal gives null from getOrNull.
        // Either way the !! throws.
        val status = ordinal.takeIf { it >= 0 }?.let { CollectionStatus.values().getOrNull(it) }!!
        setupTitle(status)
        setupMessage(status)
        // A tap exits at once, while the delayed post stays queued until onDestroyView removes it.
        bindClickSound(binding.root) { closeScreenAction.run() }
        handler.postDelayed(closeScreenAction, 3000L)
    }

    override val screenKey = "UNAVAILABLE COLLECTION"
}
