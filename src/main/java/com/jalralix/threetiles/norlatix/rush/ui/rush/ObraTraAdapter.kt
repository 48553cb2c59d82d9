/*
 * Lists the rush players in the caller's order, showing each one's place, avatar, name and
 * collected tiles. setItems replaces every row at once and redraws the whole list. The place comes
 * from the row position, so the given order is the ranking.
 */
package com.jalralix.threetiles.norlatix.rush.ui.rush

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import avatar.Avatar
import avatar2.setAvatar
import avatar.find
import com.jalralix.threetiles.databinding.ItemRushPlayerBinding
import profile.AvatarId

/**
 * The rush standings: one row a player, in the order given, with place, avatar, name and tiles.
 */
class ObraTraAdapter : RecyclerView.Adapter<ObraTraAdapter.RushItemHolder>() {

    private val items = mutableListOf<RushItem>()

    fun setItems(newItems: List<RushItem>) {
        // Copying into this list keeps later changes to the caller's list from reaching the
        // adapter until setItems runs again.
        items.clear()
        items += newItems
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RushItemHolder =
        RushItemHolder(ItemRushPlayerBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: RushItemHolder, position: Int) {
        val item = items[position]
        holder.binding.apply {
            // Places are 1-based: the third row shows "3", whatever its score.
            this.position.text = (position + 1).toString()
            name.text = item.name
            score.text = item.collectedTiles.toString()
            avatar.setAvatar(Avatar.find(item.avatarId))
            // This is set on every bind, so a recycled holder never keeps another row's highlight.
            root.isSelected = item.isMe
        }
    }

    override fun getItemCount(): Int = items.size

    class RushItemHolder(val binding: ItemRushPlayerBinding) : RecyclerView.ViewHolder(binding.root)

    data class RushItem(
        val name: String,
        val avatarId: AvatarId,
        val collectedTiles: Int,
        val isMe: Boolean,
    )
}
