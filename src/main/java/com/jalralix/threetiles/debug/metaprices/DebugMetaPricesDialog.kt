/*
 * Debug dialog that lists every layer's remote price per theme, and flags the layers whose price
 * is missing or not above zero. The view model's data is collected while the view is started. Each
 * emission redraws both the validation block and the full price list from the same snapshot.
 */
package com.jalralix.threetiles.debug.metaprices

import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.sound.setSoundClickListener
import com.jalralix.threetiles.databinding.DialogDebugMetaPricesBinding
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import app.meta.layers.MetaLayerWithConfig
import tile.master.connect.matching.game.R
import app.util.getColorCompat

@AndroidEntryPoint
class DebugMetaPricesDialog : Hilt_DebugMetaPricesDialog<DebugMetaPricesViewModel>(DebugMetaPricesViewModel::class) {

    override val layoutId = R.layout.dialog_debug_meta_prices
    override val showDim = true
    /**
     * This is a getter, so the binding is resolved on each access rather than when the dialog is
     * constructed, before any view exists.
     */
    override val dimView get() = binding.dim

    private val binding by viewBinding(DialogDebugMetaPricesBinding::bind)

    // Animator

    override val transitionAnimateViews get() = mutableListOf<View>(binding.root)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.closeBtn.setSoundClickListener { viewModel.close() }

        // Collection runs only while the view is at least started, and restarts on each start.
        // Because the data comes from a state flow, a restart delivers the latest snapshot at
        // once.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.data.collect {
                    showValidationResult(it)
                    showRemotePrices(it)
                }
            }
        }
    }

    /**
     * Builds one text block. It has a header, then for each theme a blank line, the theme id taken
     * from that theme's first layer, and one indented "layerId : price" line per layer. A null
     * price prints as "null".
     */
    private fun showRemotePrices(data: Array<List<MetaLayerWithConfig>>) {
        val builder = StringBuilder("ALL PRICES:")
        data.forEach {
            builder.append("\n\n")
            builder.append(it.first().layer.theme.id)
            builder.append(":")

            it.forEach { layerConfig ->
                builder.append("\n    ${layerConfig.layer.id} : ${layerConfig.remotePrice}")
            }
        }

        binding.prices.text = builder
    }

    /**
     * Shows a centred green message when every layer has a price above zero. Otherwise it shows a
     * left-aligned red list of the layers lacking one, grouped by theme. A null price counts as 0,
     * so a theme with prices [null, 5, 0] lists its first and third layers.
     */
    private fun showValidationResult(data: Array<List<MetaLayerWithConfig>>) {
        // Per theme, keep only the layers without a positive remote price
        val wrongPrices = data.asSequence()
            .map { it.filter { layerConfig -> (layerConfig.remotePrice ?: 0) <= 0 } }
            .filter { it.isNotEmpty() }
            .toList()

        if (wrongPrices.isEmpty()) {
            binding.validationResult.apply {
                text = "There are all prices"
                setTextColor(context.getColorCompat(R.color.forest_green))
                gravity = Gravity.CENTER_HORIZONTAL
            }

            // Returning here keeps the red list below from replacing the success message.
            return
        }

        val builder = StringBuilder("NO PRICES:")
        // Every group here is non-empty after the filter above, so first() always finds a layer
        // for the theme header.
        wrongPrices.forEach {
            builder.append("\n\n")
            builder.append(it.first().layer.theme.id)
            builder.append(":")

            it.forEach { layerConfig ->
                builder.append("\n    ${layerConfig.layer.id}")
            }
        }

        binding.validationResult.apply {
            setTextColor(context.getColorCompat(R.color.pastel_red))
            gravity = Gravity.LEFT
            text = builder
        }
    }

}
