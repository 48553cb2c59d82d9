/*
 * Packs several unrelated callback interfaces into one class. An instance can restore a g_2 from a
 * Bundle, notify an l0_2.c listener, extract a string from a Context, or validate single values
 * and lists for the div JSON parsers. Each method reads only the selector and its own argument, so
 * an instance holds no other state. Callers must pass a selector that the method they call
 * handles, because any other value silently takes that method's else branch instead of failing.
 */
package app.parsing

import android.content.Context
import android.os.Build
import android.os.Bundle
import app.platform.PlatformInfo
import com.google.firebase.FirebaseCommonRegistrar
import com.yandex.div.internal.parser.JsonFieldParser
import com.yandex.div.internal.parser.JsonParser
import com.yandex.div.internal.parser.JsonParsers
import com.yandex.div.internal.parser.ListValidator
import com.yandex.div.internal.parser.ValueValidator
import io.oblatec.internal.d.g_2
import io.oblatec.internal.d.k0_2
import io.oblatec.internal.d.l0_2
import io.oblatec.internal.d.m_2
import io.oblatec.internal.d.n
import io.oblatec.internal.d.o0_2
import io.oblatec.internal.d.p
import io.oblatec.internal.d.t_2
import io.oblatec.internal.d.v0
import io.oblatec.internal.d.v_2
import io.oblatec.internal.d.x0
import io.oblatec.internal.d.y0_2
import io.oblatec.internal.d.z0_2
import io.oblatec.internal.d.z_2
import io.oblatec.internal.s0.o_2
import kotlinx.serialization.json.JsonElement

// The selector decides which of the merged callbacks this instance performs.
class SwitchDispatcher(val selector: Int) : g_2.a_2<g_2>, o_2.a_2<l0_2.c>, PlatformInfo.Extractor<Context>,
    ValueValidator<Any?>, ListValidator<Any?> {

    /**
     * Only selector 6 calls onSeekProcessed; every other selector hands the listener to p.b.
     */
    override operator fun invoke(listener: l0_2.c) {
        when (selector) {
            6 -> listener.onSeekProcessed()
            else -> p.b(listener)
        }
    }

    /**
     * Selectors 0 to 5 and 8 to 18 each map to one factory. Any other selector, including 6 and 7,
     * reaches z0_2.a_2.a.
     */
    override fun fromBundle_2(bundle: Bundle): g_2 {
        return when (selector) {
            0 -> k0_2.a(bundle)
            1 -> l0_2.b_2.a(bundle)
            2 -> l0_2.f.a(bundle)
            3 -> m_2.a(bundle)
            4 -> n(bundle)
            5 -> o0_2.a(bundle)
            8 -> t_2.a(bundle)
            9 -> v_2.b(bundle)
            10 -> v0.b(bundle)
            11 -> x0.b(bundle)
            12 -> y0_2.a(bundle)
            13 -> y0_2.b_2.a(bundle)
            14 -> y0_2.d.a(bundle)
            15 -> z_2.a(bundle)
            16 -> z_2.d.a(bundle)
            17 -> z_2.g_2.a(bundle)
            18 -> z0_2.a(bundle)
            else -> z0_2.a_2.a(bundle)
        }
    }

    /**
     * The branches fall back to "" when the value they look for is missing, instead of returning
     * null.
     */
    override fun extract(context: Context): String {
        return when (selector) {
            // applicationInfo is treated as nullable, and the target SDK is turned into text, so
            // 34 becomes "34".
            21 -> context.applicationInfo?.targetSdkVersion?.toString() ?: ""
            22 -> FirebaseCommonRegistrar.a(context)
            // The checks run in order and the first match wins, so a device reporting both
            // television and watch features gives "tv". The embedded feature is only queried from
            // API 26 on.
            23 -> if (context.packageManager.hasSystemFeature("android.hardware.type.television")) {
                "tv"
            } else if (context.packageManager.hasSystemFeature("android.hardware.type.watch")) {
                "watch"
            } else if (context.packageManager.hasSystemFeature("android.hardware.type.automotive")) {
                "auto"
            } else if (Build.VERSION.SDK_INT >= 26 && context.packageManager.hasSystemFeature("android.hardware.type.embedded")) {
                "embedded"
            } else {
                ""
            }
            else -> context.packageManager.getInstallerPackageName(
                context.packageName
            )?.let {
                // Every selector other than 21 to 23 reads the installer package name. A null name
                // skips this call and yields "".
                FirebaseCommonRegistrar.b(
                    it
                )
            } ?: ""
        }
    }

    /**
     * Selectors 25 and 27 cast the value to String, so callers using them must pass strings or the
     * cast throws.
     */
    override fun isValid(value: Any?): Boolean {
        return when (selector) {
            25 -> JsonFieldParser.a(value as String)
            26 -> JsonParser.b(value)
            27 -> JsonParser.d(value as String)
            else -> JsonParsers.d(value)
        }
    }

    /**
     * The selector is ignored here, so every instance validates lists with JsonParser.c.
     */
    override fun isValid(list: List<Any?>): Boolean {
        return when (selector) {
            else -> JsonParser.c(list)
        }
    }

    companion object {
        @JvmStatic
        fun appendClassNames(
            clazz: Class<*>,
            builder: StringBuilder,
            prefix: String,
            value: JsonElement,
            suffix: String
        ) {
            // Appends the class's simple name, the prefix, the runtime class name of value, then
            // the suffix. For example, class Foo with "(", a JsonObject and ")" gives
            // "Foo(JsonObject)". A null simpleName is written as "null".
            builder.append(clazz.kotlin.simpleName).append(prefix).append(value::class.simpleName)
                .append(suffix)
        }
    }
}
