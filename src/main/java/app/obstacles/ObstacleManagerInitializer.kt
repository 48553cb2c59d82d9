/*
 * Keeps named obstacles on ObstacleManager in step with app state once the module initializes.
 * Each of these keeps one obstacle flag up to date: activity resume state, dialog visibility and
 * pending main-screen bonuses. When a dialog attaches, the POSTED_DIALOG obstacle is removed. A
 * timeout obstacle for app resumption processing is added last.
 */
package app.obstacles

import activity.ActivityTracker
import app.obstacle.addTimeoutObstacle
import app.purchase.RefillHost
import appscope.AppScope
import com.jalralix.threetiles.dialogs.DialogObserver
import com.jalralix.threetiles.inapps.ProductBonusController
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import moduleinit.InitializableModule

class ObstacleManagerInitializer @Inject constructor(
    private val obstacleManager: ObstacleManager,
    private val activityTracker: ActivityTracker,
    private val dialogObserver: DialogObserver,
    private val productBonusController: ProductBonusController,
    private val appScope: AppScope
) : InitializableModule() {

    override fun initialize() {
        super.initialize()

        // The flag is the inverse of the emitted value, so a false emission marks
        // ANY_ACTIVITY_PAUSED as active. The next subscription, called with true, drives
        // OWN_ACTIVITY_PAUSED the same way.
        activityTracker.observeIsResumed().subscribe {
            obstacleManager.setObstacleStatus("ANY_ACTIVITY_PAUSED", !it)
        }
        activityTracker.observeIsResumed(true).subscribe {
            obstacleManager.setObstacleStatus("OWN_ACTIVITY_PAUSED", !it)
        }
        dialogObserver.observeIsDialogOnScreen().subscribe {
            obstacleManager.setObstacleStatus("DIALOG_ON_SCREEN", it)
        }
        // Collected in appScope rather than through subscribe, so it runs for as long as that
        // scope is active.
        dialogObserver.dialogAttachedEvent
            .onEach {
                obstacleManager.removeObstacle("POSTED_DIALOG")
            }
            .launchIn(appScope)

        productBonusController.observeHasPendingBonuses(RefillHost.Main).subscribe {
            obstacleManager.setObstacleStatus("PENDING_BONUS_FOR_MAIN_SCREEN", it)
        }

        obstacleManager.addTimeoutObstacle("APP_RESUMPTION_PROCESSING", 5000)
    }
}
