/*
 * Shows a list of LayerListItem in a RecyclerView using two row kinds. Layer rows show an icon,
 * title, star cost and lock state; title rows bind nothing. Stable ids come from a map that is
 * filled each time a list is submitted, so a layer keeps the same number for the adapter's
 * lifetime. Partial updates arrive as Payload objects, and each non-null field overwrites only its
 * own views. Tapping an unlocked layer row passes the item and its holder to
 * onUseButtonClickedListener.
 */
package com.jalralix.threetiles.meta.editor.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.jalralix.threetiles.databinding.ViewMetaEditorTitleBinding
import com.jalralix.threetiles.databinding.ViewMetaLayerBinding
import com.bumptech.glide.Glide
import app.optional.getString
import app.meta.BitmapLoader
import app.meta.Resource

class MetaEditorAdapter(
    private val fragment: Fragment,
    private val resourceLoader: BitmapLoader
) : ListAdapter<LayerListItem, MetaEditorAdapter.BaseViewHolder>(LayerDiffCallback()) {

    companion object {
        private const val TYPE_TITLE = 1
        private const val TYPE_LAYER = 2
    }

    /**
     * Each layer holder captures this listener when it is created. Set it before rows are
     * inflated, because holders made earlier keep the previous listener.
     */
    var onUseButtonClickedListener: (LayerListItem.Layer, LayerViewHolder) -> Unit = { _, _ -> }
    /**
     * Entries are never removed, so a layer that leaves the list and later returns gets its old
     * number again.
     */
    private val ids = mutableMapOf<String, Long>()
    private var lastId = 0L

    init {
        setHasStableIds(true)
    }

    private fun fillIds(items: List<LayerListItem>?) {
        items?.forEach {
            // Only the first sighting of an id assigns a number. For example, submitting [a, b]
            // and then [b, c] gives a=0, b=1, c=2.
            if (it is LayerListItem.Layer && ids[it.id] == null) {
                ids[it.id] = lastId++
            }
        }
    }

    /**
     * Returns NO_ID for any id that has never been part of a submitted list.
     */
    fun getItemId(elementId: String): Long = ids[elementId] ?: RecyclerView.NO_ID

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return when (item) {
            is LayerListItem.Layer -> TYPE_LAYER
            is LayerListItem.Placeholder -> TYPE_TITLE
        }
    }

    /**
     * Ids are filled before the list is handed to the base class, so getItemId(position) can find
     * every layer in the new list.
     */
    override fun submitList(list: MutableList<LayerListItem>?) {
        fillIds(list)
        super.submitList(list)
    }

    override fun submitList(list: MutableList<LayerListItem>?, commitCallback: Runnable?) {
        fillIds(list)
        super.submitList(list, commitCallback)
    }

    /**
     * Every placeholder gets the fixed value -100, while layer ids count up from 0, so the two
     * never meet.
     */
    override fun getItemId(position: Int): Long =
        when (val item = getItem(position)) {
            is LayerListItem.Layer -> {
                getItemId(item.id)
            }
            is LayerListItem.Placeholder -> -100L
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Any view type other than the two constants throws IllegalArgumentException.
        return when (viewType) {
            TYPE_LAYER -> {
                val binding = ViewMetaLayerBinding.inflate(inflater, parent, false)
                LayerViewHolder(binding, onUseButtonClickedListener)
            }
            TYPE_TITLE -> {
                val binding = ViewMetaEditorTitleBinding.inflate(inflater, parent, false)
                TitleViewHolder(binding)
            }
            else -> throw IllegalArgumentException()
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    override fun onBindViewHolder(
        holder: BaseViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Payloads are applied in the order they were queued. Anything that is not a Payload
        // falls back to a full bind.
        if (payloads.isEmpty() || payloads.any { it !is Payload }) {
            onBindViewHolder(holder, position)
        } else {
            // Payloads are applied in turn, so a non-null field in a later payload overwrites the
            // same field from an earlier one.
            payloads.forEach { holder.bindWithPayload(it as Payload) }
        }
    }

    abstract class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        abstract fun bind(item: LayerListItem)
        abstract fun bindWithPayload(payload: Payload)
    }

    inner class LayerViewHolder(
        val binding: ViewMetaLayerBinding,
        onUseBtnClickListener: (LayerListItem.Layer, LayerViewHolder) -> Unit
    ) : BaseViewHolder(binding.root) {

        init {
            binding.root.setOnClickListener {
                handleItemClick(onUseBtnClickListener)
            }
        }

        private fun handleItemClick(
            onUseClicked: (LayerListItem.Layer, LayerViewHolder) -> Unit
        ) {
            // The position is negative while the holder is being removed or is not yet laid out,
            // so a click at that moment is ignored.
            if (bindingAdapterPosition < 0) return
            // A visible locked background marks a locked layer, and clicks on it do nothing.
            if (binding.lockedBackground.isVisible) return
            val item = getItem(bindingAdapterPosition)
            // The cast holds because this holder is only created for TYPE_LAYER rows.
            onUseClicked(item as LayerListItem.Layer, this)
        }

        override fun bind(item: LayerListItem) {
            if (item is LayerListItem.Layer) {
                bind(item.isLocked, item.icon, item.titleKey, item.cost)
            }
        }

        override fun bindWithPayload(payload: Payload) {
            bind(payload.isLocked, payload.icon, payload.titleKey, payload.cost)
        }

        private fun bind(
            isLocked: Boolean?,
            icon: Resource?,
            titleKey: String?,
            cost: Int?
        ) {
            // A null argument means the payload leaves that field unchanged; each non-null value
            // updates only its own views.
            if (isLocked != null) {
                binding.lockedBackground.isInvisible = !isLocked
                binding.unlockedBackground.isInvisible = isLocked

                binding.lock.isInvisible = !isLocked
                // Whenever the lock state is set, the lock animation is stopped and rewound to its
                // first frame, so a reused row never shows a half-played animation.
                binding.lock.cancelAnimation()
                binding.lock.progress = 0f
                binding.lock.frame = 0
            }

            if (titleKey != null) {
                // titleKey is a key, not display text; it is resolved through the context's
                // getString helper.
                binding.title.text = binding.title.context.getString(titleKey)
            }

            if (cost != null) {
                binding.starAmount.text = cost.toString()
            }

            if (icon != null) {
                resourceLoader
                    .requestGlide(icon, Glide.with(fragment))
                    .into(binding.icon)

            }
        }
    }

    /**
     * Title rows carry no per-item data, so both bind methods leave the view as inflated.
     */
    class TitleViewHolder(
        @Suppress("UNUSED_PARAMETER")
        private val binding: ViewMetaEditorTitleBinding
    ) : BaseViewHolder(binding.root) {

        override fun bind(item: LayerListItem) {
        }

        override fun bindWithPayload(payload: Payload) {
        }
    }
}
