/*
 * A RecyclerView list adapter that shows one row per ThemeItem, with ListAdapter diffing each new
 * list through SeasonsDiffCallback. A full bind runs SeasonHolder.bind, which sets the row's state
 * views, its theme images and title, and the locked-image filter. A partial bind reads a payload
 * map and reruns only the parts whose keys are present. Taps on a row's button are passed to
 * itemClickListener together with the item at the holder's current position. All holders share one
 * lazily built desaturating filter.
 */
package com.jalralix.threetiles.memories.list.view

import android.content.Context
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.jalralix.threetiles.databinding.ItemMemoryBinding
import com.jalralix.threetiles.memories.list.vm.ThemeItem
import com.jalralix.threetiles.theme.Theme
import app.collection.ui.getMapHeader
import app.collection.ui.getTleHeaderTitleColorId
import app.theme.nameResId
import app.util.getColorCompat

class MemoriesAdapter : ListAdapter<ThemeItem, MemoriesAdapter.SeasonHolder>(SeasonsDiffCallback()) {

    /**
     * Called only from viewBtn, which bindState shows only for Finished items; while null, taps do
     * nothing.
     */
    var itemClickListener: ((ThemeItem) -> Unit)? = null

    // Desaturating matrix applied to the images of locked items
    private val unavailableColorFilter: ColorMatrixColorFilter by lazy {
        val matrix = ColorMatrix(
            floatArrayOf(
                1f, 0f, 0f, 0f, 0f,
                0f, 1f, 0f, 0f, 0f,
                0f, 0f, 1f, 0f, 0f,
                0f, 0f, 0f, 1f, 0f,
            )
        )
        // This replaces the identity values set above. The first two rows sum to 1, so a white
        // pixel keeps full red and green. The third row sums to about 0.95, so its blue drops
        // slightly, while alpha passes through unchanged.
        matrix.set(
            floatArrayOf(
                0.213f, 0.715f, 0.072f, 0f, 0f,
                0.213f, 0.715f, 0.072f, 0f, 0f,
                0.20214118f, 0.678549f, 0.06832941f, 0f, 0f,
                0f, 0f, 0f, 1f, 0f,
            )
        )
        // Because of lazy, this one instance is built on the first locked bind and is then reused
        // by every holder.
        ColorMatrixColorFilter(matrix)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SeasonHolder {
        val binding = ItemMemoryBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return SeasonHolder(binding)
    }

    override fun onBindViewHolder(holder: SeasonHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onBindViewHolder(
        holder: SeasonHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Only the first payload is read. When one is present, it is treated as a map keyed by the
        // three strings checked below.
        val payload: Map<String, Any>? = payloads.firstOrNull() as Map<String, Any>?
        if (payload == null) {
            // With no payload, the base adapter falls back to the two-argument onBindViewHolder,
            // which does a full bind.
            super.onBindViewHolder(holder, position, payloads)
        } else {
            // The keys are checked independently, so one map can update several parts. A map that
            // holds none of these keys leaves the row unchanged.
            if (payload.containsKey("payload_theme")) {
                holder.bindTheme(payload["payload_theme"] as Theme)
            }
            if (payload.containsKey("payload_state")) {
                holder.bindState(payload["payload_state"] as ThemeItem.ThemeState)
            }
            if (payload.containsKey("payload_color_filter")) {
                holder.bindColorFilter(payload["payload_color_filter"] as Boolean)
            }
        }
    }

    inner class SeasonHolder(private val binding: ItemMemoryBinding) : RecyclerView.ViewHolder(binding.root) {

        private val context: Context
            get() = binding.root.context

        init {
            binding.viewBtn.setOnClickListener {
                // While an item is being removed or a layout is pending, this can be NO_POSITION,
                // and getItem must not be called with it.
                val adapterPosition = bindingAdapterPosition
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    itemClickListener?.invoke(getItem(adapterPosition))
                }
            }
        }

        fun bind(item: ThemeItem) {
            bindState(item.state)
            bindTheme(item.theme)
            // On a full bind, the grey filter follows the Locked state. Payload updates can set it
            // separately.
            bindColorFilter(item.state is ThemeItem.ThemeState.Locked)
        }

        fun bindColorFilter(needFilter: Boolean) {
            if (needFilter) {
                binding.imvHeader.colorFilter = unavailableColorFilter
                binding.imvCover.colorFilter = unavailableColorFilter
            } else {
                binding.imvHeader.clearColorFilter()
                binding.imvCover.clearColorFilter()
            }
        }

        fun bindState(state: ThemeItem.ThemeState) {
            // Each branch sets all six views' visibility, because a recycled holder may still show
            // another state's views.
            when (state) {
                ThemeItem.ThemeState.Locked -> {
                    binding.imvLocked.visibility = View.VISIBLE
                    binding.progress.visibility = View.GONE
                    binding.progressFg.visibility = View.GONE
                    binding.tvProgress.visibility = View.GONE
                    binding.tvCompleted.visibility = View.GONE
                    binding.viewBtn.visibility = View.GONE
                }
                ThemeItem.ThemeState.Finished -> {
                    binding.imvLocked.visibility = View.GONE
                    binding.progress.visibility = View.GONE
                    binding.progressFg.visibility = View.GONE
                    binding.tvProgress.visibility = View.GONE
                    binding.tvCompleted.visibility = View.VISIBLE
                    binding.viewBtn.visibility = View.VISIBLE
                }
                is ThemeItem.ThemeState.InProgress -> {
                    binding.imvLocked.visibility = View.GONE
                    binding.progress.visibility = View.VISIBLE
                    binding.progressFg.visibility = View.VISIBLE
                    binding.tvProgress.visibility = View.VISIBLE
                    binding.tvCompleted.visibility = View.GONE
                    binding.viewBtn.visibility = View.GONE
                    // The max is set before the progress because a ProgressBar clamps progress to
                    // its current max. For example, a bar left at max 10 would show 12 of 20 as
                    // 10.
                    binding.progress.max = state.totalLevelsCount
                    binding.progress.progress = state.passedLevelsCount
                    // For example, 3 passed levels out of 12 shows "3/12".
                    binding.tvProgress.text =
                        "${state.passedLevelsCount}/${state.totalLevelsCount}"
                }
            }
        }

        fun bindTheme(theme: Theme) {
            // If either lookup returns null, that image view keeps whatever it showed for its
            // previous item.
            getMapHeader(theme)?.let {
                binding.imvHeader.setImageResource(it)
            }
            ListItemCovers.listItemCoverResId(theme)?.let {
                binding.imvCover.setImageResource(it)
            }
            binding.tvTitle.setText(theme.nameResId)
            // The title colour is resolved from the theme through the holder's context.
            binding.tvTitle.setTextColor(context.getColorCompat(getTleHeaderTitleColorId(theme)))
        }

    }
}
