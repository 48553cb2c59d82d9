/*
 * Shows LevelItem entries as a grid of buttons, each with a text, an available or disabled look
 * and an optional corner icon. ListAdapter diffs each submitted list with LevelsDiffCallback. Rows
 * that appear are drawn through bind. Rows that change arrive as maps of the changed fields, and
 * the payload overload applies just those fields. Taps are reported through itemClickListener with
 * the item currently at the tapped row's position.
 */
package com.jalralix.threetiles.seasons.levels

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.jalralix.threetiles.levels.model.LevelItem
import com.jalralix.threetiles.databinding.ItemLevelBinding
import tile.master.connect.matching.game.R

class LevelsAdapter :
    ListAdapter<LevelItem, LevelsAdapter.LevelHolder>(LevelsDiffCallback()) {

    /**
     * Set by the owner; while it is null, taps are ignored.
     */
    var itemClickListener: ((LevelItem) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LevelHolder {
        val binding = ItemLevelBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return LevelHolder(binding)
    }

    override fun onBindViewHolder(holder: LevelHolder, position: Int) {
        val level = getItem(position)
        holder.bind(level)
    }

    override fun onBindViewHolder(holder: LevelHolder, position: Int, payloads: MutableList<Any>) {
        // An empty payload list means a full rebind through onBindViewHolder(holder, position).
        // Otherwise all payloads are merged in order, with later values overriding earlier ones.
        if (payloads.firstOrNull() == null) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            // Each payload is a map built by LevelsDiffCallback.getChangePayload; e.g. {text="5"}
            // followed by {text="6", available=true} merges to text "6" and available true.
            val payload = payloads.fold(emptyMap<Any?, Any?>()) { acc, p -> acc + (p as Map<*, *>) }

            if (payload.containsKey(LevelsDiffCallback.PAYLOAD_LEVEL_TEXT)) {
                val stringPayload = payload[LevelsDiffCallback.PAYLOAD_LEVEL_TEXT] as String
                holder.bindText(stringPayload)
            }

            if (payload.containsKey(LevelsDiffCallback.PAYLOAD_LEVEL_IS_AVAILABLE)) {
                val boolPayload = payload[LevelsDiffCallback.PAYLOAD_LEVEL_IS_AVAILABLE] as Boolean
                holder.bindIsAvailable(boolPayload)
            }

            // containsKey is checked instead of the value because a null icon is a real change
            // that means hide the icon.
            if (payload.containsKey(LevelsDiffCallback.PAYLOAD_CORNER_ICON)) {
                val iconPayload = payload[LevelsDiffCallback.PAYLOAD_CORNER_ICON] as Int?
                holder.bindCornerIcon(iconPayload)
            }
        }
    }

    inner class LevelHolder(private val binding: ItemLevelBinding) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            binding.root.setOnClickListener {
                val adapterPosition = this.adapterPosition
                // The position is NO_POSITION when the holder's item has been removed or a layout
                // is still pending, so such taps are dropped.
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    itemClickListener?.invoke(getItem(adapterPosition))
                }
            }
        }

        fun bind(level: LevelItem) {
            bindText(level.text)
            bindIsAvailable(level.isAvailable)
            bindCornerIcon(level.cornerIcon)
        }

        fun bindCornerIcon(cornerIconResId: Int?) {
            if (cornerIconResId != null) {
                binding.imvCornerIcon.setImageResource(cornerIconResId)
                binding.imvCornerIcon.visibility = View.VISIBLE
            } else {
                // INVISIBLE rather than GONE keeps the icon's space, so the button layout does not
                // shift when the icon comes and goes.
                binding.imvCornerIcon.visibility = View.INVISIBLE
            }
        }

        /**
         * Sets the background and the text color together: the white background with black text
         * when available, the disabled background with wenge text otherwise.
         */
        fun bindIsAvailable(isAvailable: Boolean) {
            binding.btnLevel.setBackgroundResource(
                if (isAvailable) R.drawable.bg_white_btn
                else R.drawable.bg_level_disabled
            )
            binding.btnLevel.setTextColor(
                ContextCompat.getColor(
                    binding.root.context,
                    if (isAvailable) R.color.black else R.color.wenge
                )
            )
        }

        fun bindText(text: String) {
            binding.btnLevel.text = text
        }
    }
}
