/*
 * Adapts one target object to many callback interfaces; each method casts target to the type it
 * needs and delegates to it. The ordinal, fixed at construction, chooses a branch only in create
 * and test, and the other methods ignore it. A caller must therefore pair each target with the
 * method that will be invoked on it, or the cast throws ClassCastException.
 */
package app.navigation

import android.os.Bundle
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.optional.putEnum
import captions.CaptionDecoder
import com.amazon.aps.ads.util.ApsMraidHandler
import com.amazon.device.ads.DTBMRAIDCloseButtonListener
import com.jalralix.threetiles.collections.list.CollectionStatus
import com.jalralix.threetiles.collections.unavailable.UnavailableCollectionFragment
import com.jalralix.threetiles.memories.memory.view.MemoryFragment
import com.jalralix.threetiles.theme.Theme
import cues.CueParser
import decoder.OutputBuffer
import extractor.SeiStreamReader
import fragmentscreens.ScreenFactory
import functions.ThrowingPredicate
import app.fn.UnaryFunction
import media.TrackSet
import parsing.DimFadeEndListener
import parsing.ParsableBytes
import sei.SeiPayloads
import sessions.SessionEventCodec
import sessions.SessionRecord
import subtitles.SubtitleSampleWriter
import subtitles.TimedCues
import tracks.TrackPicker
import transport.AnimationUpdateListener

// ordinal selects which callback behaviour applies to target
class FactoryCallbacks(
    @JvmField val target: Any,
    @JvmField val ordinal: Int,
): ScreenFactory<FragmentFactory, Fragment>, AnimationUpdateListener, CueParser.Consumer, TrackPicker.TrackInfo.Factory,
    DTBMRAIDCloseButtonListener, ThrowingPredicate, OutputBuffer.Owner, DimFadeEndListener {
    /**
     * Ordinal 0 expects a CollectionStatus and stores it under ARG_COLLECTION_STATUS in a new
     * unavailable-collection fragment; any other ordinal expects a Theme. The FragmentFactory
     * argument is not used.
     */
    override fun create(argument: FragmentFactory): Fragment {
        return when(ordinal) {
            0 -> {
                val collectionStatus = target as CollectionStatus
                val fragment =  UnavailableCollectionFragment()
                fragment.arguments = Bundle().apply {
                    putEnum("ARG_COLLECTION_STATUS", collectionStatus)
                }
                fragment
            }
            else -> {
                val theme = target as Theme
                MemoryFragment.newInstance(theme)
            }
        }
    }

    override fun consume(startedMs: Long, input: ParsableBytes) {
        // Target must be a SeiStreamReader, whose outputs are passed along with the timestamp and
        // the payload bytes.
        with(target as SeiStreamReader) {
            SeiPayloads.consume(startedMs, input, outputs)
        }
    }

    override fun releaseOutputBuffer(outputBuffer: OutputBuffer) {
        with(target as CaptionDecoder) {
            val buffer = outputBuffer as CaptionDecoder.CaptionOutputBuffer
            // Clears the buffer before returning it to the decoder's pool of available buffers, so
            // a reused buffer starts empty.
            buffer.clear()
            availableOutputBuffers.add(buffer)
        }
    }

    override fun create(rendererIndex: Int, trackGroup: TrackSet, formatSupport: IntArray): List<*> {
        // Target must hold the selection Parameters, and the result list is built entirely by
        // GroupTrackInfo.createForTrackGroup.
        return TrackPicker.GroupTrackInfo.createForTrackGroup(rendererIndex, trackGroup, target as TrackPicker.Parameters, formatSupport)
    }

    override fun accept(value: Any?) {
        with(target as SubtitleSampleWriter) {
            val timedCues = value as TimedCues
            val sample = SubtitleSampleWriter.Sample(timedCues.startTimeUs, cueEncoder.encode(timedCues.cues, timedCues.durationUs))
            // Every cue batch is encoded and added to samples, even when the seek check below
            // stops it from being written.
            samples.add(sample)
            val seekTime = seekTimeUs
            // -9223372036854775807L marks an unset seek time
            if (seekTime != -9223372036854775807L && timedCues.startTimeUs < seekTime) return
            writeSample(sample)
         }
    }

    override fun test(value: Any?): Boolean {
        // Every ordinal casts target to UnaryFunction and casts its result to Boolean, so a
        // non-Boolean result throws.
        return when(ordinal) {
            6 -> (target as UnaryFunction).invoke(value) as Boolean
            7 -> (target as UnaryFunction).invoke(value) as Boolean
            else -> (target as UnaryFunction).invoke(value) as Boolean
        }
    }

    override fun useCustomButtonUpdated() {
        ApsMraidHandler.e(target as ApsMraidHandler)
    }

    override fun apply(t: Any?): Any {
        val sessionRecord = t as SessionRecord
        // Encodes the record with the shared session event encoder, logs the event type, and
        // returns the encoded text as UTF-8 bytes.
        val sessionEvent = SessionEventCodec.SESSION_EVENT_ENCODER.encode(sessionRecord)
        Log.d("FirebaseSessions", "Session Event Type: ${sessionRecord.eventType.name}")
        return sessionEvent.toByteArray(Charsets.UTF_8)
    }
}
