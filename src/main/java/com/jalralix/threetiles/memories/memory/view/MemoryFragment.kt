/*
 * Shows one memory picture by drawing the view model's layers over its theme with the injected
 * MetaDrawer, then putting the image into the view. newInstance passes the theme as an ordinal
 * argument, and the close button asks the view model to exit. Each non-null layers value is drawn
 * on the IO dispatcher while the result is shown on the collecting coroutine. The collection is
 * tied to the view lifecycle, so it stops with the view and starts again in each new
 * onViewCreated.
 */
package com.jalralix.threetiles.memories.memory.view

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.jalralix.threetiles.databinding.FragmentMemoryBinding
import com.jalralix.threetiles.memories.memory.vm.MemoryViewModel
import com.jalralix.threetiles.meta.core.MetaDrawer
import com.jalralix.threetiles.theme.Theme
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext
import tile.master.connect.matching.game.R

/**
 * One finished picture of the memories list: the theme's background with its opened layers drawn
 * on it, and a close button back to the list.
 */
@AndroidEntryPoint
class MemoryFragment : Hilt_MemoryFragment<MemoryViewModel>(R.layout.fragment_memory) {

    /**
     * Hilt sets this field during attach, so it is ready before onViewCreated uses it.
     */
    @Inject
    lateinit var metaDrawer: MetaDrawer

    private val binding by viewBinding(FragmentMemoryBinding::bind)

    override val viewModel: MemoryViewModel by viewModels()

    override val screenKey: String = "MEMORY"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.closeBtn.setSoundClickListener { onViewClicked(this, it) }

        // Null values are skipped, so nothing is drawn until the view model has layers, and each
        // later list redraws the whole picture.
        viewModel.layers
            .filterNotNull()
            .onEach { layers ->
                val result = withContext(Dispatchers.IO) { metaDrawer.draw(viewModel.theme, layers) }
                // A null result or image leaves the view as it was.
                result?.image?.let(binding.metaImage::showImage)
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    companion object {
        /**
         * The theme goes by its index under "ARG_THEME", where MemoryViewModel reads it.
         */
        @JvmStatic
        fun newInstance(theme: Theme): MemoryFragment = MemoryFragment().apply {
            arguments = bundleOf("ARG_THEME" to theme.ordinal)
        }

        @JvmStatic
        fun onViewClicked(fragment: MemoryFragment, view: View) {
            fragment.viewModel.exit()
        }
    }
}
