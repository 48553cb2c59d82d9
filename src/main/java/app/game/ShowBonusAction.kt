/*
 * Runs the handler's close or exit callback for the held promo action; other actions, and
 * callbacks left null, do nothing.
 */
package app.game

class ShowBonusAction(private val action: RvPromoBannerClickHandler.PromoAction, private val handler: RvPromoBannerClickHandler) {

    suspend operator fun invoke(state: Boolean) {
        when(action) {
            RvPromoBannerClickHandler.PromoAction.CLOSE -> handler.onClose?.invoke()
            RvPromoBannerClickHandler.PromoAction.Exit -> handler.onExit?.invoke()
            else -> {}
        }
    }
}
