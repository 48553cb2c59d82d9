/*
 * Shows each LevelItem as a level button with its text, a recolored background, a text color and a
 * corner icon. ListAdapter feeds item changes through LevelsDiffCallback. A full bind goes through
 * bind(), and a change that carries payload maps rebinds only the parts whose keys are present,
 * using the same holder methods. The holder turns each click back into the current item and passes
 * it to itemClickListener.
 */
package com.jalralix.threetiles.seasons.view.levels

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import colors.colorFromAttrRes
import com.jalralix.threetiles.databinding.ItemLevelBinding
import com.jalralix.threetiles.theme.Theme
import drawables.DrawableFactory
import leveldata.LevelItem
import themecolors.ThemeColors
import tile.master.connect.matching.game.R

class LevelsAdapter :
  ListAdapter<LevelItem, LevelsAdapter.LevelHolder>(LevelsDiffCallback()) {

  /**
   * While this is null, clicks are dropped. It receives the item at the holder's position when
   * clicked, not the item the holder was first bound with.
   */
  var itemClickListener: ((LevelItem) -> Unit)? = null

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LevelHolder {
    val binding = ItemLevelBinding.inflate(
      LayoutInflater.from(parent.context),
      parent,
      false
    )
    return LevelHolder(binding)
  }

  override fun onBindViewHolder(holder: LevelHolder, position: Int) {
    val item = getItem(position)
    holder.bind(item)
  }

  override fun onBindViewHolder(
    holder: LevelHolder,
    position: Int,
    payloads: MutableList<Any>
  ) {
    // Queued payloads are merged in order, later values winning. With no payload, super falls back
    // to the full bind(), which is what a fresh or recycled holder needs.
    val payload = payloads.map { it as Map<String, Any> }.takeIf { it.isNotEmpty() }
      ?.reduce { merged, next -> merged + next } ?: return super.onBindViewHolder(
      holder,
      position,
      payloads
    )
    // Both branches below cast the theme key without checking it. The cast holds because
    // getChangePayload adds the theme whenever it adds the availability or corner icon key.
    // Example: queued {text="5"} and then {text="6", available=true, theme=T} merge to text "6"
    // plus a background rebind with T.
    if (payload.containsKey(LevelsDiffCallback.PAYLOAD_LEVEL_TEXT)) {
      val levelText = payload[LevelsDiffCallback.PAYLOAD_LEVEL_TEXT] as String
      holder.bindText(levelText)
    }
    if (payload.containsKey(LevelsDiffCallback.PAYLOAD_LEVEL_IS_AVAILABLE)) {
      val isAvailable = payload[LevelsDiffCallback.PAYLOAD_LEVEL_IS_AVAILABLE] as Boolean
      holder.bindBackground(
        isAvailable,
        payload[LevelsDiffCallback.PAYLOAD_THEME] as Theme
      )
    }
    if (payload.containsKey(LevelsDiffCallback.PAYLOAD_CORNER_ICON)) {
      val theme = payload[LevelsDiffCallback.PAYLOAD_THEME] as Theme
      holder.bindCornerIcon(
        payload[LevelsDiffCallback.PAYLOAD_CORNER_ICON] as CornerIconType,
        theme
      )
    }
  }

  inner class LevelHolder(
    private val binding: ItemLevelBinding
  ) : RecyclerView.ViewHolder(binding.root) {

    init {
      binding.root.setOnClickListener {
        // The position is read at click time because the holder may have moved since it was bound.
        // NO_POSITION means there is no item to report, so the click is ignored.
        val position = adapterPosition
        if (position != RecyclerView.NO_POSITION) {
          itemClickListener?.invoke(getItem(position))
        }
      }
    }

    /**
     * Returns the theme's available or disabled color resource, resolved through colorFromAttrRes,
     * which is passed as the recolor target.
     */
    private fun getMatrixEndColor(isAvailable: Boolean, theme: Theme): Int {
      val colorRes = if (isAvailable) {
        ThemeColors.availableColorRes(theme)
      } else {
        ThemeColors.disabledColorRes(theme)
      }
      return binding.root.context.colorFromAttrRes(colorRes)
    }

    private fun getMatrixSourceColor(isAvailable: Boolean): Int {
      val colorRes = when (isAvailable) {
        true -> {
          R.color.main_bg_color
        }
        false -> {
          R.color.pale_silver
        }
      }

      return binding.root.context.colorFromAttrRes(colorRes)
    }

    /**
     * Sets every visual part, so a recycled holder keeps nothing from its previous item.
     */
    fun bind(item: LevelItem) {
      bindText(item.text)
      bindBackground(
        isAvailable = item.isAvailable,
        theme = item.theme
      )
      bindCornerIcon(
        cornerIconType = item.cornerIconType,
        theme = item.theme
      )
    }

    /**
     * Availability picks three things together: the base drawable, its source and theme target
     * colors, and the button text color.
     */
    fun bindBackground(
      isAvailable: Boolean,
      theme: Theme
    ) {
      val context = binding.root.context
      val backgroundDrawableId = if (isAvailable) {
        R.drawable.bg_white_btn
      } else {
        R.drawable.bg_level_disabled
      }

      val source = getMatrixSourceColor(isAvailable)
      val target = getMatrixEndColor(isAvailable, theme)

      val background = DrawableFactory.createRecolored(
        context,
        backgroundDrawableId,
        source,
        target
      )
      binding.btnLevel.background = background

      val textColorId = if (isAvailable) {
        com.mbridge.msdk.R.color.black
      } else {
        R.color.wenge
      }
      binding.btnLevel.setTextColor(ContextCompat.getColor(context, textColorId))
    }

    fun bindCornerIcon(
      cornerIconType: CornerIconType,
      theme: Theme
    ) {
      // INVISIBLE rather than GONE keeps the icon's space in the layout, so the item does not
      // shift when the icon hides.
      binding.imvCornerIcon.visibility =
        if (cornerIconType == CornerIconType.Empty) {
          View.INVISIBLE
        } else {
          View.VISIBLE
        }

      // Only Locked gets a generated icon, recolored with pale_silver and the theme's disabled
      // color. Every other type, including a hidden Empty, gets the completed icon.
      if (cornerIconType == CornerIconType.Locked) {
        val context = binding.root.context
        val iconColor = context.colorFromAttrRes(R.color.pale_silver)
        val wallColorAttr = ThemeColors.disabledColorRes(theme)
        val wallColor = context.colorFromAttrRes(wallColorAttr)
        val icon = DrawableFactory.createRecolored(
          context,
          R.drawable.ic_level_locked_small,
          iconColor,
          wallColor
        )
        binding.imvCornerIcon.setImageDrawable(icon)
      } else {
        binding.imvCornerIcon.setImageResource(
          R.drawable.ic_level_completed
        )
      }
    }

    fun bindText(text: String) {
      binding.btnLevel.text = text
    }
  }
}
