/*
 * Picks the behaviour of every interface method from the integer kind fixed at construction, so
 * one class can act as a consumer, extractor factory, bundle reader, tab height calculator factory
 * or JSON object parser. Each method matches only a few kind values, and every other kind falls
 * through to that method's default branch. For example, kind 9 gives DynamicCardHeightCalculator,
 * and any other kind gives MaxCardHeightCalculator. The parsers nest: the thread-info branch hands
 * its frame array to a new instance with kind 21, which has no parse branch of its own and so uses
 * the default parser. The companion object holds stateless static helpers that keep no shared
 * state.
 */
package app.dispatch4

import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ColorSpace
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.util.Base64
import android.util.JsonReader
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Space

import com.google.android.exoplayer2.n
import com.google.android.exoplayer2.source.q_2
import com.yandex.div.internal.widget.tabs.DynamicCardHeightCalculator
import com.yandex.div.internal.widget.tabs.HeightCalculatorFactory
import com.yandex.div.internal.widget.tabs.MaxCardHeightCalculator
import com.yandex.div.internal.widget.tabs.ViewPagerFixedSizeLayout

import io.bidmachine.media3.exoplayer.source.t_2

import java.io.IOException
import java.lang.invoke.MethodHandles
import java.util.concurrent.CompletableFuture

import kotlin.jvm.internal.Intrinsics

import extract.ExtractorDefaults
import media.MediaConsumer
import report.ReportJson
import request.Request
import tracks.FormatGroup
import tracks.FormatGroupArray
import user.Report
import util.BundleUtil
import util.Consumer

/**
 * 根据 kind 选择各接口方法的具体实现。
 */
class TypeDispatcher(@JvmField val kind: Int) : AutoShowState.Factory, io.oblatec.internal.i.l, HeightCalculatorFactory, Consumer,
    com.google.android.exoplayer2.f.a_2, ReportJson.ObjectParser, MediaConsumer {

    /**
     * Only kinds 12 and 22 do anything here: they cast the value and release its b field. A value
     * of another type throws ClassCastException, and every other kind ignores the value.
     */
    override fun accept(value: Any?) {
        when (kind) {
            12 -> (value as q_2.b_2).b.release()
            22 -> (value as t_2.b_2).b.release()
            else -> { }
        }
    }

    /**
     * Ignores both kind and request contents beyond passing the request on, so every instance
     * builds its AutoShowState the same way.
     */
    override fun create(request: Request): AutoShowState {
        return AutoShowState.Factory.Companion.accessNoneLambda0(request)
    }

    /**
     * Kind 1 takes its extractor array from one source, and every other kind, including 0, takes
     * it from the other.
     */
    override fun createExtractors(): Array<io.oblatec.internal.i.h> {
        return when (kind) {
            1 -> io.oblatec.internal.l.b_2.c()
            else -> io.oblatec.internal.n.d.f()
        }
    }

    override fun fromBundle(bundle: Bundle): com.google.android.exoplayer2.f {
        return when (kind) {
            14 -> {
                // A bundle with no format list yields an empty list, so the group is built with
                // zero formats instead of failing.
                val formatBundles = bundle.getParcelableArrayList<Parcelable>(FormatGroup.FIELD_FORMATS)
                val fromBundleList =
                    if (formatBundles == null) com.google.common.collect.t_2.of<n>()
                    else BundleUtil.fromBundleList(n.r0, formatBundles)
                // The zero-length array passed to toArray only gives the element type; toArray
                // allocates an array of the list's size.
                FormatGroup(bundle.getString(FormatGroup.FIELD_ID, ""), fromBundleList.toArray(arrayOfNulls<n>(0)))
            }
            else -> {
                val groupBundles = bundle.getParcelableArrayList<Parcelable>(FormatGroupArray.FIELD_GROUPS)
                // A bundle without the groups key gives an empty FormatGroupArray rather than
                // null.
                if (groupBundles != null) {
                    FormatGroupArray(BundleUtil.fromBundleList(FormatGroup.CREATOR, groupBundles).toArray(arrayOfNulls<FormatGroup>(0)))
                } else {
                    FormatGroupArray()
                }
            }
        }
    }

    override fun getCardHeightCalculator(viewGroup: ViewGroup?, measureTabHeightFn: HeightCalculatorFactory.MeasureTabHeightFn?, getTabCountFn: HeightCalculatorFactory.GetTabCountFn?): ViewPagerFixedSizeLayout.HeightCalculator {
        return when (kind) {
            9 -> DynamicCardHeightCalculator(viewGroup, measureTabHeightFn, getTabCountFn)
            else -> MaxCardHeightCalculator(viewGroup, measureTabHeightFn, getTabCountFn)
        }
    }

    /**
     * Kinds 16 to 20 each read exactly one JSON object, from its begin brace to its end brace.
     * They fail with NullPointerException on a null reader and skip any unknown key with
     * skipValue, so the reader stays aligned. Any other kind hands the reader to
     * ReportJson.parseDefault.
     */
    @Throws(IOException::class)
    override fun parse(jsonReader: JsonReader?): Any? {
        return when (kind) {
            16 -> {
                val builder = Report.NativeInfo.BuildIdMapping.builder()
                jsonReader!!.beginObject()
                while (jsonReader.hasNext()) {
                    when (jsonReader.nextName()) {
                        "libraryName" -> builder.setLibraryName(jsonReader.nextString())
                        "arch" -> builder.setArch(jsonReader.nextString())
                        "buildId" -> builder.setBuildId(jsonReader.nextString())
                        else -> jsonReader.skipValue()
                    }
                }
                // Consuming the closing brace before build leaves the reader just past this
                // object, so a caller reading an array can go on to the next element.
                jsonReader.endObject()
                builder.build()
            }
            17 -> {
                val builder = Report.Files.File.builder()
                jsonReader!!.beginObject()
                while (jsonReader.hasNext()) {
                    when (jsonReader.nextName()) {
                        "filename" -> builder.setFilename(jsonReader.nextString())
                        "contents" -> builder.setContents(Base64.decode(jsonReader.nextString(), 2))
                        else -> jsonReader.skipValue()
                    }
                }
                jsonReader.endObject()
                builder.build()
            }
            18 -> {
                val builder = Report.Session.Event.Rollout.builder()
                jsonReader!!.beginObject()
                while (jsonReader.hasNext()) {
                    when (jsonReader.nextName()) {
                        "parameterKey" -> builder.setParameterKey(jsonReader.nextString())
                        "templateVersion" -> builder.setTemplateVersion(jsonReader.nextLong())
                        "rolloutVariant" -> {
                            val variantBuilder = Report.Session.Event.Rollout.Variant.builder()
                            // The nested variant object is read inline with its own begin and end
                            // calls and its own skip of unknown keys. It is then built and set on
                            // the outer builder as one value.
                            jsonReader.beginObject()
                            while (jsonReader.hasNext()) {
                                when (jsonReader.nextName()) {
                                    "variantId" -> variantBuilder.setVariantId(jsonReader.nextString())
                                    "rolloutId" -> variantBuilder.setRolloutId(jsonReader.nextString())
                                    else -> jsonReader.skipValue()
                                }
                            }
                            // The inner object must be closed here, or the outer loop's next
                            // nextName call would fail because the reader would still be inside
                            // the variant.
                            jsonReader.endObject()
                            builder.setRolloutVariant(variantBuilder.build())
                        }
                        "parameterValue" -> builder.setParameterValue(jsonReader.nextString())
                        else -> jsonReader.skipValue()
                    }
                }
                jsonReader.endObject()
                builder.build()
            }
            19 -> {
                val builder = Report.Session.Event.Application.Execution.ThreadInfo.builder()
                jsonReader!!.beginObject()
                while (jsonReader.hasNext()) {
                    // For frames, each array element is parsed by a new TypeDispatcher(21). Kind
                    // 21 matches no branch of parse, so every frame goes through
                    // ReportJson.parseDefault.
                    when (jsonReader.nextName()) {
                        "frames" -> builder.setFrames(ReportJson.parseArray(jsonReader, TypeDispatcher(21)))
                        "name" -> builder.setName(jsonReader.nextString())
                        "importance" -> builder.setImportance(jsonReader.nextInt())
                        else -> jsonReader.skipValue()
                    }
                }
                jsonReader.endObject()
                builder.build()
            }
            20 -> {
                val builder = Report.Session.Event.Application.Execution.BinaryImage.builder()
                jsonReader!!.beginObject()
                while (jsonReader.hasNext()) {
                    // uuid arrives as Base64 text, and its decoded bytes go to
                    // setUuidFromUtf8Bytes. size and baseAddress are read as longs.
                    when (jsonReader.nextName()) {
                        "name" -> builder.setName(jsonReader.nextString())
                        "size" -> builder.setSize(jsonReader.nextLong())
                        "uuid" -> builder.setUuidFromUtf8Bytes(Base64.decode(jsonReader.nextString(), 2))
                        "baseAddress" -> builder.setBaseAddress(jsonReader.nextLong())
                        else -> jsonReader.skipValue()
                    }
                }
                jsonReader.endObject()
                builder.build()
            }
            else -> ReportJson.parseDefault(jsonReader)
        }
    }

    override fun createExtractors(uri: Uri?, map: Map<out String, List<String>>?): Array<io.oblatec.internal.i.h> {
        // Passes this dispatcher itself, together with the uri and header map, so the shared
        // defaults can call back into it.
        return ExtractorDefaults.createExtractors(this, uri, map)
    }

    companion object {
        private fun nop0(o1: Any?) {}
        private fun nop1(o1: Any?) {}

        // 供其他类调用的公共辅助方法
        @JvmStatic
        fun outConfig(options: BitmapFactory.Options): Bitmap.Config? {
            return options.outConfig
        }

        @JvmStatic
        fun completableFutureClass(): Class<*> {
            return CompletableFuture::class.java
        }

        @JvmStatic
        fun checkedAnimatedValue(animator: ValueAnimator?, paramName: String?, message: String?): Any? {
            // Checks the animator parameter first, under paramName, and only then reads and checks
            // the animated value, under message. A null animator therefore fails before
            // animatedValue is read.
            Intrinsics.checkNotNullParameter(animator, paramName)
            val animatedValue = animator!!.animatedValue
            Intrinsics.checkNotNull(animatedValue, message)
            return animatedValue
        }

        @JvmStatic
        fun concat(prefix: String, builder: StringBuilder?): String {
            // A null builder is appended as the text null, so concat("a", null) returns "anull".
            return StringBuilder(prefix).append(builder as Any?).toString()
        }

        @JvmStatic
        fun concatBoolean(prefix: String, value: Boolean): String {
            // The boolean is appended as true or false, e.g. concatBoolean("x=", true) gives
            // "x=true".
            return StringBuilder(prefix).append(value).toString()
        }

        @JvmStatic
        fun asLookup(value: Any?): MethodHandles.Lookup? {
            // A null value passes through as null. A non-null value that is not a Lookup throws
            // ClassCastException.
            return value as MethodHandles.Lookup?
        }

        @JvmStatic
        fun addSpace(width: Int, height: Int, weight: Float, layout: sg.bigo.ads.p.a_2, space: Space) {
            // A fresh LayoutParams object is created on each call, so the width, height and weight
            // apply only to this space view.
            layout.addView(space, LinearLayout.LayoutParams(width, height, weight))
        }

        @JvmStatic
        fun callWithConcat(first: Int, second: Int, suffix: String?, prefix: String, tag: String?) {
            // A null suffix becomes the text null, so prefix "p" and a null suffix give "pnull".
            // Note that tag is passed before the joined string.
            sg.bigo.ads.bm.a_2.a(first, second, tag, prefix + suffix.toString())
        }

        @JvmStatic
        fun callWithAppended(first: Int, second: Int, text: String?, tag: String?, builder: StringBuilder) {
            // The caller's builder is changed: the text stays appended after the call, so repeated
            // calls with the same builder accumulate text.
            builder.append(text)
            sg.bigo.ads.bm.a_2.a(first, second, tag, builder.toString())
        }

        @JvmStatic
        fun setPreferredColorSpace(options: BitmapFactory.Options, inPreferredColorSpace: ColorSpace?) {
            options.inPreferredColorSpace = inPreferredColorSpace
        }

        @JvmStatic
        fun putPair(key: String?, value: String?, map: MutableMap<String?, String?>, countKey: String?, count: Int) {
            // Writes two entries, the count stored as its decimal string (3 becomes "3"). Existing
            // values under either key are replaced, and if key equals countKey, the count
            // overwrites value.
            map.put(key, value)
            map.put(countKey, count.toString())
        }

        @JvmStatic
        fun lookupClass(): Class<*> {
            return MethodHandles.Lookup::class.java
        }
    }
}
