package app.media3

import android.content.ContentProviderClient
import android.content.res.TypedArray
import android.drm.DrmManagerClient
import android.graphics.Bitmap
import android.media.MediaDrm
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Bundle
import android.text.Layout
import com.google.android.exoplayer2.drm.c
import com.google.android.exoplayer2.f
import com.yandex.div.data.DivParsingEnvironment
import com.yandex.div.evaluable.Evaluable
import com.yandex.div.json.ParsingEnvironment
import com.yandex.div.json.TemplateParsingEnvironment
import dv.j
import io.oblatec.internal.d.g_2
import io.oblatec.internal.i.h
import io.oblatec.internal.i.l
import io.oblatec.internal.p0.i_2
import `j$`.util.stream.Stream
import kotlin.jvm.internal.Intrinsics
import mf.r_2
import org.json.JSONObject
import java.lang.reflect.Constructor
import java.util.concurrent.ExecutorService

class ComponentFactory(val type: Int) :
    g_2.a_2<g_2>,
    c.b_2,
    f.a_2<f>,
    TemplateParsingEnvironment.TemplateFactory<Any>,
    j,
    l,
    zd.g_2.a_2.a_3 {

    companion object {
        /**
         * Maps 1..5 to the bit flags 1, 2, 4, 8 and 16.
         */
        @JvmStatic
        fun flagForIndex(index: Int): Int = when (index) {
            1 -> 1
            2 -> 2
            3 -> 4
            4 -> 8
            5 -> 16
            else -> throw NullPointerException()
        }

        @JvmStatic
        fun sumWithLength(first: Int, second: Int, text: String): Int {
            return text.length + first + second
        }

        @JvmStatic
        fun checkedGet(
            evaluable: Evaluable?,
            evaluableName: String,
            args: List<*>?,
            argsName: String,
            index: Int
        ): Any? {
            Intrinsics.checkNotNullParameter(evaluable, evaluableName)
            Intrinsics.checkNotNullParameter(args, argsName)
            return args!![index]
        }

        @JvmStatic
        fun checkedFirst(
            evaluable: Evaluable?,
            evaluableName: String,
            args: List<*>?,
            argsName: String,
            values: List<*>
        ): Any? {
            Intrinsics.checkNotNullParameter(evaluable, evaluableName)
            Intrinsics.checkNotNullParameter(args, argsName)
            return values.first()
        }

        @JvmStatic
        fun logWarning(prefix: String, suffix: String, tag: String) {
            r_2.w(tag, StringBuilder(prefix).append(suffix).toString())
        }

        /**
         * Closes or releases the given resource according to its type.
         */
        @JvmStatic
        @Throws(Exception::class)
        fun closeResource(stream: Stream?) {
            // checks against unrelated types need a plain Any? view of the argument
            val resource: Any? = stream
            if (resource is AutoCloseable) {
                resource.close()
                return
            }
            if (resource is ExecutorService) {
                androidx.core.provider.c.a(resource)
                return
            }
            if (resource is TypedArray) {
                resource.recycle()
                return
            }
            if (resource is MediaMetadataRetriever) {
                resource.release()
                return
            }
            if (resource is MediaDrm) {
                resource.release()
                return
            }
            if (resource is DrmManagerClient) {
                resource.release()
                return
            }
            if (resource !is ContentProviderClient) {
                throw IllegalArgumentException()
            }
            resource.release()
        }
    }

    override fun accept(value: Any?) {
        (value as ExecutorService).shutdown()
    }

    override fun create(
        environment: ParsingEnvironment,
        topLevel: Boolean,
        json: JSONObject
    ): Any {
        return DivParsingEnvironment.a(environment, topLevel, json)
    }

    override fun createExtractors(): Array<h> {
        return io.oblatec.internal.q.c.a()
    }

    override fun fromBundle(bundle: Bundle): g_2 {
        return when (type) {
            0 -> i_2.c.a(bundle)
            else -> io.oblatec.internal.p0.j.a(bundle)
        }
    }

    override fun getConstructor(): Constructor<out zd.j>? {
        when (type) {
            10 -> {
                // touches g_2 so that its static initializer has run
                zd.g_2.p
                return if (true == Class.forName("com.google.android.exoplayer2.ext.flac.FlacLibrary")
                        .getMethod("isAvailable").invoke(null)
                ) {
                    Class.forName("com.google.android.exoplayer2.ext.flac.FlacExtractor")
                        .asSubclass(zd.j::class.java).getConstructor(Int::class.java)
                } else {
                    null
                }
            }
            else -> {
                // touches g_2 so that its static initializer has run
                zd.g_2.p
                return Class.forName("com.google.android.exoplayer2.decoder.midi.MidiExtractor")
                    .asSubclass(zd.j::class.java).getConstructor()
            }
        }
    }

    override fun release() {
    }

    override fun createExtractors(
        uri: Uri,
        map: Map<String, List<String>>
    ): Array<h> {
        return m10.b_2.a(this, uri, map)
    }

    override fun fromBundle(bundle: Bundle): f {
        val builder = ye.a_2.a_3()
        val text = bundle.getCharSequence(ye.a_2.u)
        if (text != null) {
            builder.setText(text)
        }
        val textAlignment = bundle.getSerializable(ye.a_2.v) as Layout.Alignment?
        if (textAlignment != null) {
            builder.setTextAlignment(textAlignment)
        }
        val multiRowAlignment = bundle.getSerializable(ye.a_2.w) as Layout.Alignment?
        if (multiRowAlignment != null) {
            builder.setMultiRowAlignment(multiRowAlignment)
        }
        val bitmap = bundle.getParcelable<Bitmap>(ye.a_2.x)
        if (bitmap != null) {
            builder.setBitmap(bitmap)
        }
        val lineKey = ye.a_2.y
        if (bundle.containsKey(lineKey)) {
            val lineTypeKey = ye.a_2.z
            if (bundle.containsKey(lineTypeKey)) {
                builder.setLine(
                    bundle.getFloat(lineKey),
                    bundle.getInt(lineTypeKey)
                )
            }
        }
        val lineAnchorKey = ye.a_2.A
        if (bundle.containsKey(lineAnchorKey)) {
            builder.setLineAnchor(bundle.getInt(lineAnchorKey))
        }
        val positionKey = ye.a_2.B
        if (bundle.containsKey(positionKey)) {
            builder.setPosition(bundle.getFloat(positionKey))
        }
        val positionAnchorKey = ye.a_2.C
        if (bundle.containsKey(positionAnchorKey)) {
            builder.setPositionAnchor(bundle.getInt(positionAnchorKey))
        }
        val textSizeKey = ye.a_2.E
        if (bundle.containsKey(textSizeKey)) {
            val textSizeTypeKey = ye.a_2.D
            if (bundle.containsKey(textSizeTypeKey)) {
                builder.setTextSize(
                    bundle.getFloat(textSizeKey),
                    bundle.getInt(textSizeTypeKey)
                )
            }
        }
        val sizeKey = ye.a_2.F
        if (bundle.containsKey(sizeKey)) {
            builder.setSize(bundle.getFloat(sizeKey))
        }
        val bitmapHeightKey = ye.a_2.G
        if (bundle.containsKey(bitmapHeightKey)) {
            builder.setBitmapHeight(bundle.getFloat(bitmapHeightKey))
        }
        val windowColorKey = ye.a_2.H
        if (bundle.containsKey(windowColorKey)) {
            builder.setWindowColor(bundle.getInt(windowColorKey))
        }
        if (!bundle.getBoolean(ye.a_2.I, false)) {
            builder.clearWindowColor()
        }
        val verticalTypeKey = ye.a_2.J
        if (bundle.containsKey(verticalTypeKey)) {
            builder.setVerticalType(bundle.getInt(verticalTypeKey))
        }
        val shearDegreesKey = ye.a_2.K
        if (bundle.containsKey(shearDegreesKey)) {
            builder.setShearDegrees(bundle.getFloat(shearDegreesKey))
        }
        return builder.build()
    }
}
