package com.jalralix.threetiles.login

import android.view.KeyEvent
import androidx.appcompat.widget.SwitchCompat
import app.auth.Environment
import app.menu.MenuTab
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.jalralix.threetiles.core.DevBuild
import com.jalralix.threetiles.game.GameScreenPlayer
import com.jalralix.threetiles.login.logout.view.LogoutDialog
import com.jalralix.threetiles.login.success.view.LoginSuccessDialog
import com.jalralix.threetiles.menu.view.MenuFragment
import com.jalralix.threetiles.settings.SettingsFragment
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.GraphicsMode
import tile.master.connect.matching.game.R

/**
 * In Settings the player logs in with Play Games (its stand-in signs in a local player), the success
 * dialog shows, and the next won level is saved on the stand-in of the game's servers, where a fresh start that logs
 * in as the same player gets the first start's client and its saved game. Logging out (tried between two logins)
 * turns sync off.
 */
@DevBuild // Settings shows the sync row once the tutorial is over; a dev build's debug menu ends it.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LoginSyncTest : GameScreenPlayer() {

    @Test
    fun logoutStopsSyncAndALevelWonAfterLoginIsSavedForThePlayer() {
        playHome()
        closeIntros()
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU))
        idle(2.0)
        click(R.id.disableOnboardingBtn)
        activity.onBackPressedDispatcher.onBackPressed()
        idle(3.0)
        tab(MenuTab.Settings)
        logIn()
        click(R.id.btnSync)
        assertNotNull("logout dialog", dialog<LogoutDialog>())
        click(R.id.yesBtn)
        val settings = (screen() as MenuFragment).currentPage as SettingsFragment
        assertTrue("sync off", until { settings.viewModel.syncStatus.value?.isEnabledByUser == false })
        assertFalse(settings.requireView().findViewById<SwitchCompat>(R.id.switchSync).isChecked)

        logIn()
        val social = JsonObject().apply {
            addProperty("type", "play_services")
            addProperty("id", activity.loginManager.status.value!!.account!!.userId)
        }
        val freshStart = JsonObject().apply { addProperty("clientId", "fresh-start"); add("social", social) }
        val token = call("getToken", null, freshStart).get("result").asString
        val savedGame = { call("getProgress", token, JsonObject()).getAsJsonObject("result").get("progress") }
        assertTrue("nothing saved before the win", savedGame().isJsonNull)
        tab(MenuTab.Main)
        startTheNextLevel()
        winStoneLast()
        assertTrue("saved game on the server", until { !savedGame().isJsonNull })
    }

    private fun logIn() {
        click(R.id.btnSync)
        click(R.id.pgsBtn)
        assertTrue("success dialog", until { dialog<LoginSuccessDialog>() != null })
        click(R.id.okBtn)
    }

    private fun tab(tab: MenuTab) {
        (screen() as MenuFragment).menu.selectItem(tab.id, true)
        idle(2.0)
    }

    private fun until(condition: () -> Boolean) = (1..120).any { idle(0.5); condition() }

    private fun call(method: String, token: String?, params: JsonObject): JsonObject {
        val body = JsonObject().apply {
            addProperty("id", "1")
            addProperty("method", method)
            add("params", params)
        }
        val request = Request.Builder().url(System.getProperty(Environment.BASE_URL_PROPERTY)!!)
            .apply { token?.let { header("Authorization", "JWT $it") } }.post(body.toString().toRequestBody()).build()
        return OkHttpClient().newCall(request).execute().use { JsonParser.parseString(it.body!!.string()).asJsonObject }
    }
}
