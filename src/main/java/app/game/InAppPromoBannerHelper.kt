/*
 * Handles a purchase made from a promo banner, choosing what happens next by the banner's source.
 * For the next-level button, it shows a purchase success dialog when onboarding allows the main
 * screen; closing that dialog exits to the main screen. Otherwise, and for the lose-dialog button,
 * it allows refill and waits until no obstacle is active before calling the host-set callback. The
 * host assigns the three callback properties, and successDialogShown links onProductPurchased to
 * onSuccessDialogClosed.
 */
package app.game

import com.jalralix.threetiles.dialogs.manager.DialogManager
import com.jalralix.threetiles.inapps.ProductBonusController
import com.jalralix.threetiles.inapps.model.ProductBonus
import app.dispatch5.ValueSupplier
import app.obstacles.ObstacleManager
import app.onboarding.OnboardingManager
import purchase.PurchaseSuccessDialog
import javax.inject.Inject
import kotlin.NoWhenBranchMatchedException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take

class InAppPromoBannerHelper @Inject constructor(
    private val dialogManager: DialogManager,
    private val productBonusController: ProductBonusController,
    private val obstacleManager: ObstacleManager,
    private val onboardingManager: OnboardingManager,
) {
    /**
     * Set only after the success dialog is shown; onSuccessDialogClosed reads it and then clears
     * it, so exit fires at most once per shown dialog.
     */
    private var successDialogShown = false

    var openNextLevel: () -> Unit = { ValueSupplier(8).invoke() }
    var exitToMainScreen: () -> Unit = { ValueSupplier(9).invoke() }
    var openLoseDialog: () -> Unit = { ValueSupplier(10).invoke() }

    fun destroy() {
        // Replaces all three callbacks with other ValueSupplier lambdas, so the host must assign
        // them again if the helper is used after destroy.
        openNextLevel = { ValueSupplier(6).invoke() }
        exitToMainScreen = { ValueSupplier(7).invoke() }
        openLoseDialog = { ValueSupplier(5).invoke() }
    }

    fun onProductPurchased(
        scope: CoroutineScope,
        product: ProductBonus,
        promoBannerSource: PromoBannerSource,
    ) {
        when (promoBannerSource) {
            PromoBannerSource.NEXT_LEVEL_BUTTON -> {
                // A null onboarding state counts as not allowed, because the comparison is with
                // true.
                val isMainScreenAllowed = onboardingManager.state.value?.isMainScreenAllowed == true
                if (isMainScreenAllowed) {
                    val dialog = PurchaseSuccessDialog(product, true)
                    dialogManager.show(dialog) {
                        onSuccessDialogClosed()
                    }
                    successDialogShown = true
                } else {
                    awaitObstaclesAndRefill(scope) { openNextLevel() }
                }
            }
            // Unlike the next-level case, this never shows the success dialog, so
            // successDialogShown stays unchanged.
            PromoBannerSource.LOSE_DIALOG_BUTTON -> awaitObstaclesAndRefill(scope) { openLoseDialog() }
            // Nothing to do for this source.
            PromoBannerSource.PAUSE_DIALOG_BUTTON -> Unit
        }
    }

    /**
     * Also safe to call when no dialog was shown: with the flag false it only resets the flag.
     */
    fun onSuccessDialogClosed() {
        if (successDialogShown) {
            exitToMainScreen()
        }
        successDialogShown = false
    }

    /**
     * The action runs at most once, inside the given scope; cancelling that scope before the flow
     * emits false means the action never runs.
     */
    private fun awaitObstaclesAndRefill(
        coroutineScope: CoroutineScope,
        action: () -> Unit,
    ) {
        // Refill is allowed first, before the wait for obstacles begins.
        productBonusController.allowRefill()
        // Run the action once no obstacle is active anymore.
        obstacleManager.observeIsAnyObstacleActiveFlow(200L)
            .filter { !it }
            .take(1)
            .onEach { action() }
            .launchIn(coroutineScope)
    }
}
