package app.dispatch5

import com.inmobi.media.Kl
import org.xmlpull.v1.XmlPullParser

/**
 * Zero-argument function that runs one of two [Kl] parsing steps, selected by [kind].
 */
class XmlNullaryDispatcher(
    @JvmField val parser: XmlPullParser,
    @JvmField val source: Kl,
    @JvmField val ref: kotlin.jvm.internal.v0<*>,
    @JvmField val kind: Int
) : () -> Any? {
    /**
     * Only kind 0 runs Kl.b, and every other value runs Kl.a.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> Kl.b(parser, source, ref)
        else -> Kl.a(parser, source, ref)
    }
}
