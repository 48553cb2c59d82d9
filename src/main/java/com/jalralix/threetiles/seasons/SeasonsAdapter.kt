/*
 * Shows seasons in a RecyclerView, one card per SeasonItem, with header and cover images, a title,
 * completed and locked markers and an optional progress bar. Each holder has one bind method per
 * part. A full bind calls all of them, while a payload update calls only those named by the keys
 * of each payload map. Unavailable images share one lazily built desaturating filter, and taps
 * report the current item through itemClickListener.
 */
package com.jalralix.threetiles.seasons

import android.content.Context
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.view.LayoutInflater
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import colors.ColorUtils
import com.jalralix.threetiles.databinding.ItemSeasonBinding

class SeasonsAdapter(private val context: Context) : ListAdapter<SeasonItem, SeasonsAdapter.SeasonHolder>(SeasonsDiffCallback()) {

    /**
     * Read on every tap rather than captured, so it can be set or replaced after holders exist.
     * With null, taps do nothing.
     */
    var itemClickListener: ((SeasonItem) -> Unit)? = null

    // Desaturating colour matrix for unavailable seasons
    private val unavailableColorFilter by lazy {
        // ColorMatrix reads the 20 floats as four rows of five (red, green, blue, alpha, offset).
        // Index 18 keeps alpha unchanged and all offsets stay 0. The filter is built once and
        // shared by every holder.
        ColorMatrixColorFilter(ColorMatrix(FloatArray(20).apply {
            fill(0f)
            this[0] = 1f
            this[6] = 1f
            this[12] = 1f
            this[18] = 1f
            this[0] = 0.213f
            this[1] = 0.715f
            this[2] = 0.072f
            this[5] = 0.213f
            this[6] = 0.715f
            this[7] = 0.072f
            this[10] = 0.20214118f
            this[11] = 0.678549f
            this[12] = 0.06832941f
        }))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SeasonHolder {
        // attachToParent is false because RecyclerView attaches item views itself, and attaching
        // here would make it throw.
        return SeasonHolder(
            binding = ItemSeasonBinding.inflate(
                /* inflater = */ LayoutInflater.from(parent.context),
                /* parent = */ parent,
                /* attachToParent = */ false
            )
        )
    }

    override fun onBindViewHolder(holder: SeasonHolder, position: Int) {
        // Full bind, used when there are no payloads, and via super when a payload list is empty.
        holder.bind(getItem(position))
    }

    override fun onBindViewHolder(holder: SeasonHolder, position: Int, payloads: MutableList<Any>) {
        // Payloads are applied in order, so later values win. With no payload, super does a full
        // bind. Each cast throws if a value's type doesn't match its key.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else for (item in payloads) {
            // Every payload must be a Map. Any other object throws ClassCastException here.
            val payload = item as Map<*, *>
            if (payload.containsKey("payload_header")) {
                holder.bindHeader(payload["payload_header"] as SeasonHeaderInfo)
            }
            if (payload.containsKey("payload_title")) {
                holder.bindTitle(payload["payload_title"] as SeasonTitleInfo)
            }
            if (payload.containsKey("payload_cover")) {
                holder.bindCover(payload["payload_cover"] as SeasonCoverInfo)
            }
            if (payload.containsKey("payload_progress")) {
                // This key may carry null, which hides the progress bar and its text.
                holder.bindProgress(payload["payload_progress"] as SeasonProgress?)
            }
            if (payload.containsKey("payload_show_completed")) {
                holder.bindCompleted(payload["payload_show_completed"] as Boolean)
            }
            if (payload.containsKey("payload_show_locked")) {
                holder.bindLocked(payload["payload_show_locked"] as Boolean)
            }
        }
    }

    /**
     * An inner class, so the holder can reach the adapter's getItem and itemClickListener.
     */
    inner class SeasonHolder(
        private val binding: ItemSeasonBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Taken from the item view so colours resolve against the view's own context.
         */
        private val context
            get() = binding.root.context

        init {
            binding.root.setOnClickListener {
                // The position is checked because a holder can be clicked while unbound or while
                // being removed, and getItem(NO_POSITION) would fail.
                val pos = bindingAdapterPosition
                if (pos != RecyclerView.NO_POSITION) {
                    itemClickListener?.invoke(getItem(pos))
                }
            }
        }

        /**
         * Sets every part, so a recycled holder keeps nothing from the item it showed before.
         */
        fun bind(item: SeasonItem) {
            bindHeader(item.header)
            bindCover(item.cover)
            bindTitle(item.title)
            bindCompleted(item.completed)
            bindLocked(item.locked)
            bindProgress(item.progress)
        }

        fun bindCompleted(completed: Boolean) {
            binding.tvCompleted.visibility = if (completed) VISIBLE else GONE
        }

        fun bindCover(cover: SeasonCoverInfo) {
            val iconResId = cover.icon
            // A null icon hides the image with INVISIBLE, so it keeps its space and the card
            // layout doesn't shift.
            if (iconResId != null) {
                ColorMatrixColorFilter(
                    ColorMatrix().apply {
                        setSaturation(0f)
                    }
                )

                binding.imvCover.setImageResource(iconResId)
                if (cover.unavailable) {
                    binding.imvCover.colorFilter = unavailableColorFilter
                } else {
                    // The filter must be cleared because a recycled view may still carry the
                    // filter from an unavailable season.
                    binding.imvCover.clearColorFilter()
                }
                binding.imvCover.visibility = VISIBLE
            } else {
                // The image isn't reset, so the old drawable stays in the hidden view until an
                // icon is bound again.
                binding.imvCover.visibility = INVISIBLE
            }
        }

        fun bindHeader(header: SeasonHeaderInfo) {
            val iconResId = header.icon
            // This follows the same rules as the cover: INVISIBLE on a null icon, and the shared
            // filter set or cleared for recycled views.
            if (iconResId != null) {
                binding.imvHeader.setImageResource(iconResId)
                if (header.unavailable) {
                    binding.imvHeader.colorFilter = unavailableColorFilter
                } else {
                    binding.imvHeader.clearColorFilter()
                }
                binding.imvHeader.visibility = VISIBLE
            } else {
                binding.imvHeader.visibility = INVISIBLE
            }
        }

        fun bindLocked(locked: Boolean) {
            binding.imvLocked.visibility = if (locked) VISIBLE else GONE
        }

        fun bindProgress(seasonProgress: SeasonProgress?) {
            if (seasonProgress != null) {
                val max = seasonProgress.max
                // max is set before progress because ProgressBar clamps progress to its current
                // max. For example, a recycled bar with max 5 given progress 8 of 10 would
                // otherwise stop at 5. With 3 of 10 the bar fills to 3/10 and the text reads
                // "3/10".
                binding.progress.max = max
                val progress = seasonProgress.progress
                binding.progress.progress = progress

                binding.tvProgress.text = "$progress/$max"

                binding.progress.visibility = VISIBLE
                binding.progressFg.visibility = VISIBLE
                binding.tvProgress.visibility = VISIBLE
            } else {
                // With no progress, the bar, its foreground and the text are all removed with
                // GONE, so they take no space.
                binding.progress.visibility = GONE
                binding.progressFg.visibility = GONE
                binding.tvProgress.visibility = GONE
            }
        }

        fun bindTitle(title: SeasonTitleInfo) {
            val text = title.text
            if (text != null) {
                binding.tvTitle.setText(text)
                // The colour is resolved on each bind, because title.color is resolved through
                // ColorUtils with the view's context.
                binding.tvTitle.setTextColor(ColorUtils.resolve(title.color, context))
                binding.tvTitle.visibility = VISIBLE
            } else {
                // The old text and colour stay in the hidden view until a non-null title is bound.
                binding.tvTitle.visibility = INVISIBLE
            }
        }
    }

}
