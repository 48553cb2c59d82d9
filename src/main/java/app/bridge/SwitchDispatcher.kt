/*
 * Implements many unrelated callback interfaces in one class, with the constructor's kind choosing
 * the branch taken in accept, apply and invoke. All other overrides ignore kind and forward
 * straight to helper calls, passing this along where a helper needs it. The companion object holds
 * small stateless helpers for casting, type checks, formatting and a fixed file-visit option.
 */
package app.bridge

import android.database.Cursor
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.util.Base64

import io.bidmachine.media3.common.ParserException
import io.bidmachine.media3.exoplayer.image.ImageDecoderException

import java.io.IOException
import java.nio.channels.SeekableByteChannel
import java.nio.file.FileVisitOption
import java.nio.file.FileVisitResult
import java.util.Locale
import java.util.UUID
import java.util.concurrent.CompletionStage

import javax.net.ssl.X509ExtendedTrustManager

import pv.b_2

import yads.iz_2
import yads.me2
import yads.mf1
import yads.mn0
import yads.ok0
import yads.on0
import yads.u30_2
import yads.wq_2
import yads.wx0
import yads.xq_2
import yads.yl1
import yads.yr_2
import yads.zc0
import yads.zn0

/**
 * kind never changes after construction, so one instance always takes the same branch, and a
 * different behaviour needs a separate instance.
 */
class SwitchDispatcher(val kind: Int) : mf1, mn0, wq_2, yr_2, iz_2, b_2.a_2, io.oblatec.internal.i.l, qd.k.a_2, qe.a_2.a_3 {
    override fun a(x: u30_2): String {
        return FormatDescriber.describe(x)
    }

    override fun accept(p: Any?) {
        // Any argument that is not an ok0 fails here with a cast exception before any branch runs.
        val cast = p as ok0
        // Kind 6 passes the constant 3 and the value to zc0.a, kinds 7 and 8 call b and a, and
        // every other kind calls c.
        when (kind) {
            6 -> zc0.a(3, cast)
            7 -> cast.b()
            8 -> cast.a()
            else -> cast.c()
        }
    }

    /**
     * The return type depends on kind: kind 27 returns a Boolean for whether the cursor has any
     * rows, and all other kinds return a list built from the rows.
     */
    override fun apply(p: Any?): Any {
        val cast = p as Cursor
        return when (kind) {
            27 ->
                cast.count > 0

            else -> {
                val arrayList = ArrayList<hd.o_2>()
                // Iteration starts from the cursor's current position, so a cursor already on its
                // last row gives an empty list.
                while (cast.moveToNext()) {
                    val builder =
                        hd.o_2.builder()
                            .setBackendName(cast.getString(1))
                            .setPriority(td.a_2.valueOf(cast.getInt(2)))
                    // Column 3 may be null, and a null value is passed to setExtras as null;
                    // otherwise it is Base64-decoded with flags 0 (DEFAULT).
                    val string: String? = cast.getString(3)
                    val decode: ByteArray? = string?.let { Base64.decode(it, 0) }
                    arrayList.add(builder.setExtras(decode).build())
                }
                arrayList
            }
        }
    }

    override fun createExtractors(): Array<io.oblatec.internal.i.h> {
        return io.oblatec.internal.k.b_2.a()
    }

    override fun decode(data: ByteArray, length: Int): Bitmap {
        // Only ParserException and IOException are wrapped; the parser case keeps both the array
        // size and the requested length in its message, and any other exception propagates as is.
        try {
            return fv.b_2.decode(data, length, null, -1)
        } catch(e: ParserException) {
            throw ImageDecoderException(
                "Could not decode image data with BitmapFactory. (data.length = " + data.size + ", input length = " + length + ")",
                e
            )
        } catch(e: IOException) {
            throw ImageDecoderException(e)
        }
    }

    override fun evaluate(
        first: Int,
        second: Int,
        third: Int,
        fourth: Int,
        fifth: Int,
    ): Boolean {
        return false
    }

    override fun fromBundle(x: Bundle): xq_2 {
        return yl1.a(x)
    }

    override fun invoke(arg: Any?) {
        val listener = arg as me2
        // Kind 0 notifies the listener directly, while any other kind hands it to zn0.b instead.
        when (kind) {
            0 -> {
                listener.onRenderedFirstFrame()
            }

            else -> {
                zn0.b(listener)
            }
        }
    }

    override fun a(uuid: UUID): on0 {
        return wx0.b(uuid)
    }

    override fun createExtractors(uri: Uri, headers: Map<*, *>): Array<io.oblatec.internal.i.h> {
        return m10.b_2.a(this, uri, headers)
    }

    companion object {
        /**
         * Returns 1 to 4 unchanged and throws NullPointerException for any other input, including
         * 0 and negatives.
         */
        fun mapKind(x: Int): Int {
            return when(x) {
                1 -> 1
                2 -> 2
                3 -> 3
                4 -> 4
                else -> throw NullPointerException()
            }
        }

        fun formatLocalized(args: Array<Any?>, n: Int, locale: Locale, fmt: String, touristTax: String): String {
            // copyOf(n) keeps only the first n arguments, or pads with nulls when n exceeds the
            // array size, so the format string sees exactly n arguments.
            return String.format(locale, fmt, *args.copyOf(n))
        }

        /**
         * These casts throw for null or for a value of another type rather than returning null.
         */
        fun asSeekableByteChannel(x: Any?): SeekableByteChannel {
            return x as SeekableByteChannel
        }

        fun followLinksOption(): FileVisitOption {
            return FileVisitOption.FOLLOW_LINKS
        }

        fun asFileVisitResult(x: Any?): FileVisitResult {
            return x as FileVisitResult
        }

        fun asCompletionStage(x: Any?): CompletionStage<*> {
            return x as CompletionStage<*>
        }

        fun asTrustManager(x: Any?): X509ExtendedTrustManager {
            return x as X509ExtendedTrustManager
        }

        fun isTrustManager(x: Any?): Boolean {
            // Returns false for null as well as for other types.
            return x is X509ExtendedTrustManager
        }
    }
}
