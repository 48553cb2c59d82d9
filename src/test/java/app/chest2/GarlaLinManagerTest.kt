/*
 * Checks the chest manager's progress cycle. A counted win fills the one-slot chest, and the full
 * chest then waits as collectedChest until it is obtained. The progress is stored, so a new
 * manager reads it back. manager() builds a fresh manager over the same application's chest
 * preferences and a remote config with no fetched values.
 */
package app.chest2

import android.app.Application
import app.campaign.promo.GandalfHolder
import app.di.AppConfig
import app.gdpr.GdprConsent
import app.prefs.GamePrefs
import app.remoteconfig.RemoteConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GarlaLinManagerTest {

    private val app: Application = RuntimeEnvironment.getApplication()

    private fun manager() = GarlaLinManager(
        ChestPreferences(app),
        RemoteConfig(GandalfHolder(app, AppConfig(), GamePrefs(app, GdprConsent(app)))),
    )

    @Test
    fun wonLevelFillsTheChestAndTheFullChestWaitsToBeOpened() {
        // Without remote config there is one silver chest; its zero slots count as one.
        val chests = manager()
        val first = chests.status.value!!
        assertEquals(1, first.step)

        // A level that doesn't count for the chest leaves the status exactly as it was.
        chests.onLevelComplete(countsForChest = false)
        assertEquals(first, chests.status.value)

        chests.onLevelComplete(countsForChest = true)
        val afterWin = chests.status.value!!
        assertEquals(first.chest, afterWin.collectedChest)
        assertTrue(afterWin.isStepIncremented)
        // With a single slot, one counted win fills the chest and the stored step wraps back to 0.
        assertEquals(0, chests.currentStep.get())

        chests.onCollectedChestObtained()
        assertNull(chests.status.value!!.collectedChest)
        // A new manager reads the stored progress: the next chest starts empty.
        assertEquals(1, manager().status.value!!.step)
    }
}
