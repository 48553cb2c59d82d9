package com.jalralix.threetiles.inapp_update

import com.jalralix.threetiles.core.AppTestRunner
import com.jalralix.threetiles.core.MainActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog

/** The game asks Play for a downloaded or pending update when it resumes; this host has no store (-9), so no update. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class InAppUpdateTest {

    private fun answers() = ShadowLog.getLogsForTag("PlayCore").filter { it.msg.contains("AppUpdateService : onError(-9)") }

    @Test
    fun theResumeAsksForAnUpdateAndThisHostHasNone() {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        AppTestRunner.play(60) { answers().isNotEmpty() }
        assertTrue(answers().isNotEmpty())
    }
}
