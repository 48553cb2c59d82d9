/*
 * Shows up to two offer badges, one per top corner spot, and passes a badge click to
 * onLimitedOfferClick with that corner's CampaignEvent. Each setOffers call should carry the full
 * current list, because any spot without a matching offer is hidden.
 */
package com.jalralix.threetiles.game.lto

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import game.core.domain.events.CampaignEvent
import com.obnenor.gandalf.model.LtoInfo
import com.jalralix.threetiles.databinding.LtoContainerViewBinding
import app.utils.extensions.common.ltoType
import timber.log.Timber

class LtoContainerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val inflater = LayoutInflater.from(context)
    private val binding: LtoContainerViewBinding = LtoContainerViewBinding.inflate(inflater, this)
    private val badgesMap = mapOf(
        CampaignEvent.SPOT_TOP_LEFT to binding.leftBadge,
        CampaignEvent.SPOT_TOP_RIGHT to binding.rightBadge,
    )

    /**
     * The default only logs, so clicks do nothing until a host assigns this.
     */
    var onLimitedOfferClick: (CampaignEvent) -> Unit = {
        Timber.i("no click listener on lo click")
    }

    fun setOffers(offers: List<LtoInfo>) {
        badgesMap.forEach { (event, view) ->
            val offer = offers.firstOrNull { it.spot == event.spot }
            val type = offer?.badgeCreative?.ltoType()
            // An offer whose creative has no LtoType is hidden, the same as a missing offer.
            if (offer != null && type != null) {
                view.visibility = View.VISIBLE
                view.setOfferInfo(offer)
                // The listener reports the spot's event, not the offer.
                view.setOnClickListener { onLimitedOfferClick(event) }
            } else {
                view.visibility = View.GONE
            }
        }
    }

}
