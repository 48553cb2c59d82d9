package com.jalralix.threetiles.core

import android.os.Looper
import app.auth.Environment
import app.billing.model.ProductPurchaseResult
import app.billing.model.PurchaseError
import backend.GameServer
import io.reactivex.Observable
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** A test of the real App against the stand-in of the game's servers, which runs for the test alone. */
@RunWith(AppTestRunner::class)
abstract class AppOnServerTest {

    private val server by lazy { GameServer(0, config()) }

    private val defaultConfig: Path = Paths.get("src/main/assets/default-config.json")

    /** The config the stand-in serves. */
    open fun config(): Path = defaultConfig

    /** The served config with [old] replaced by [new], for a test's [config] that needs another value. */
    fun configWith(old: String, new: String): Path = Files.createTempFile("config", ".json").also {
        Files.writeString(it, Files.readString(defaultConfig).replace(old, new))
    }

    @Before
    fun useServer() {
        System.setProperty(Environment.BASE_URL_PROPERTY, server.url())
    }

    @After
    fun stopServer() {
        System.clearProperty(Environment.BASE_URL_PROPERTY)
        server.stop()
    }

    /** Lets host time pass while the App's background threads run. */
    fun idle(seconds: Number) {
        repeat((seconds.toDouble() * 20).toInt()) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
    }

    /** Lets host time pass until [done] holds, at most a minute (a loaded machine runs the App's threads slower). */
    fun idleUntil(done: () -> Boolean) = repeat(60) { if (!done()) idle(1.0) }

    /** Waits for the end of the purchase that [buy] starts: unpaid, as the store's stand-in ends each. */
    fun assertEndsUnpaid(activity: MainActivity, buy: () -> Unit) {
        val results = mutableListOf<ProductPurchaseResult>()
        val billing = activity.billingManager
        val subscription = Observable.merge(billing.getPurchaseResultsStream(), billing.getSubscriptionPurchaseResultsStream()).subscribe { results += it }
        buy()
        idleUntil { results.isNotEmpty() }
        subscription.dispose()
        assertEquals(PurchaseError.BillingNotSupported, results.single().error)
    }
}
