/*
 * One class implements many single-callback interfaces, and the constructor's type decides which
 * branch several overrides take, so each instance serves a role fixed at creation. Most calls hand
 * straight off to static helpers in other packages, and type is the only state. The shouldRetry
 * override builds a follow-up request from a redirect, while get returns either a fixed message or
 * the current year. The companion adds static helpers for autofill casting, tagged field specs,
 * preference writes and string building.
 */
package app.dispatch3

import android.content.SharedPreferences
import android.os.Bundle
import android.view.autofill.AutofillManager

import com.facebook.internal.n
import com.yandex.div.core.DivPreloader
import com.yandex.div.core.DivViewConfig
import com.yandex.div.internal.parser.JsonParsers
import com.yandex.div.internal.parser.JsonTemplateParserKt
import com.yandex.div.internal.parser.JsonTopologicalSorting
import com.yandex.div.internal.parser.ListValidator
import com.yandex.div.internal.parser.ValueValidator

import features.FeatureToggle

import fields.FieldSpec

import frames.TagDecoder

import io.bidmachine.Function
import io.oblatec.internal.d.g_2
import io.oblatec.internal.f.d
import io.oblatec.internal.s0.o_2
import io.oblatec.internal.t.j
import io.oblatec.internal.t.m_2

import logging.TransportLog

import retry.RetryPolicy

import schedule.ScheduleCallback

import supply.ValueSource

import tagging.FieldTag

import threading.MainThread

import transport.TransportBackend

import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

class DispatchAdapter(val type: Int) : ValueValidator<String>, ListValidator<Any?>, g_2.a_2<g_2>, ScheduleCallback,
    DivPreloader.Callback, DivViewConfig, Function<Any, String>, ValueSource<Any>,
    o_2.b_2<io.oblatec.internal.e.b_2>, m_2.g_2<j>, TagDecoder.FrameFilter, n.a_2,
    RetryPolicy<TransportBackend.Request, TransportBackend.Response> {

    override fun apply(value: Any): String = value.toString()

    // Matches the COMM and MLLT frame ids; the fourth character is ignored for major version 2.
    override fun evaluate(majorVersion: Int, id0: Int, id1: Int, id2: Int, id3: Int): Boolean =
        id0 == 67 && id1 == 79 && id2 == 77 && (id3 == 77 || majorVersion == 2) ||
            id0 == 77 && id1 == 76 && id2 == 76 && (id3 == 84 || majorVersion == 2)

    override fun finish(hasErrors: Boolean) {
        DivPreloader.a(hasErrors)
    }

    /**
     * Types 4, 5, 19 and 21 each pick their own bundle reader. Any other type falls to the last
     * reader, including the types meant for the other interfaces.
     */
    override fun fromBundle_2(bundle: Bundle): g_2 = when (type) {
        4 -> io.oblatec.internal.d0.a_2.a(bundle)
        5 -> io.oblatec.internal.d0.a_2.a_3.a(bundle)
        19 -> d.a(bundle)
        21 -> io.oblatec.internal.t0.b_2.a(bundle)
        else -> io.oblatec.internal.t0.m_2.a(bundle)
    }

    /**
     * Type 10 returns a fixed warning text. Every other type returns the current year as an Int
     * boxed to Any.
     */
    override fun get(): Any = when (type) {
        10 -> {
            // Reading the handler makes sure its holder is initialized.
            val handler = MainThread.handler
            "Manifest permission not found: android.permission.ACCESS_NETWORK_STATE. Check the integration."
        }
        else -> {
            // Reading the handler makes sure its holder is initialized.
            val handler = MainThread.handler
            // If the default Calendar throws, a US locale is tried next, then GMT with a US
            // locale. A throw from that last attempt reaches the caller.
            val instance: Calendar = try {
                Calendar.getInstance()
            } catch (e: Throwable) {
                try {
                    Calendar.getInstance(Locale.US)
                } catch (e1: Throwable) {
                    Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.US)
                }
            }
            instance.get(Calendar.YEAR)
        }
    }

    override fun getScore(info: j): Int = when (type) {
        13 -> m_2.a(info)
        else -> m_2.b(info)
    }

    override fun invoke(listener: io.oblatec.internal.e.b_2, flags: io.oblatec.internal.s0.l) {
        io.oblatec.internal.e.a_2.a(listener, flags)
    }

    /**
     * Types 0 and 2 have their own validators. Every other type, 1 included, uses the topological
     * sorting check.
     */
    override fun isValid(value: String): Boolean = when (type) {
        0 -> JsonParsers.a(value)
        2 -> JsonTemplateParserKt.a(value)
        else -> JsonTopologicalSorting.a(value)
    }

    /**
     * The early return makes sure that true only enables the toggle and false only disables it.
     */
    override fun onCompleted(enabled: Boolean) {
        if (enabled) {
            FeatureToggle.enable()
            return
        }
        FeatureToggle.disable()
    }

    // Nothing to do once the event has been scheduled.
    override fun onSchedule(e: Exception?) {}

    /**
     * A non-null redirect URL gives a new request to that URL that reuses the original body and
     * API key. Returning null tells the caller not to retry.
     */
    override fun shouldRetry(
        request: TransportBackend.Request,
        response: TransportBackend.Response
    ): TransportBackend.Request? {
        val redirectUrl = response.redirectUrl
        if (redirectUrl != null) {
            TransportLog.d("CctTransportBackend", "Following redirect to: %s", redirectUrl)
            return TransportBackend.Request(response.redirectUrl, request.body, request.apiKey)
        }
        return null
    }

    /**
     * Lists go through one validator, whatever the type.
     */
    override fun isValid(list: List<Any?>): Boolean = JsonParsers.c(list)

    companion object {

        // A null value returns null. A non-null value of another class throws ClassCastException.
        @JvmStatic
        fun asAutofillManager(value: Any?): AutofillManager? = value as AutofillManager?

        @JvmStatic
        fun buildTaggedField(tag: Int, builder: FieldSpec.Builder): FieldSpec =
            builder.withProperty(FieldTag.builder().tag(tag).build()).build()

        @JvmStatic
        fun autofillManagerClass(): Class<*> = AutofillManager::class.java

        // A null suffix is appended as the text null, so concat(5, null) gives 5null.
        @JvmStatic
        fun concat(value: Long, suffix: String?): String = value.toString() + suffix

        // apply updates the in-memory preferences at once and writes to disk in the background,
        // without reporting whether the write succeeded.
        @JvmStatic
        fun putString(preferences: SharedPreferences, key: String?, value: String?) {
            val editor = preferences.edit()
            editor.putString(key, value)
            editor.apply()
        }

        // Nulls are appended as the text null. So appendRange(sb, 1, "-", 3, ")") adds 1-3), and a
        // null end adds 1-null).
        @JvmStatic
        fun appendRange(builder: StringBuilder, start: Int?, separator: String?, end: Int?, suffix: String?) {
            builder.append(start)
            builder.append(separator)
            builder.append(end)
            builder.append(suffix)
        }
    }

}
