/*
 * Rx mapper that ignores the incoming Boolean and always emits an ImpressionRequest built from its
 * four constructor values in order: enabled, campaign name, bonus source and amount.
 */
package app.game

import io.reactivex.rxjava3.functions.Function

internal class CampaignDataMapper(
    private val enabled: Boolean,
    private val campaignName: String,
    private val bonusSource: AddCellBubbleConfig,
    private val amount: Int
) : Function<Boolean, AddCellBubbleViewModel.ImpressionRequest> {
    override fun apply(it: Boolean) = AddCellBubbleViewModel.ImpressionRequest(
        enabled,
        campaignName,
        bonusSource,
        amount,
    )
}
