/*
 * Holds two unrelated callbacks in one class, selected by the constructor used. The banner
 * constructor forwards Lottie animator events to the banner. The channel constructor copies byte
 * buffers into a channel under a byte limit of amount. Its LongRef counter persists across calls,
 * so consecutive buffers add up toward that limit.
 */
package com.jalralix.threetiles.dialogs

import android.animation.Animator
import com.airbnb.lottie.LottieAnimationView
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.channels.WritableByteChannel
import kotlin.jvm.internal.Ref

class PromoBannerTransferFunction private constructor(
    val kind: Int,
    val amount: Long,
    val first: Any,
    val second: Any
) : (Any?) -> Any? {

    constructor(amount: Long, written: Ref.LongRef, channel: WritableByteChannel) : this(1, amount, written, channel)

    constructor(banner: PromoBannerView, amount: Long, lottie: LottieAnimationView) : this(0, amount, banner, lottie)

    override fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> {
                val banner = first as PromoBannerView
                val lottie = second as LottieAnimationView
                val animator = arg as Animator
                return PromoBannerView.onLottieAnimationEvent(banner, amount, lottie, animator)
            }

            else -> {
                // Writes the buffer to the channel, never exceeding [amount] bytes in total
                val written = first as Ref.LongRef
                val channel = second as WritableByteChannel
                val buffer = arg as ByteBuffer
                val left = amount - written.element
                // Example: amount 100, 90 already written, 25 bytes remaining. The limit is cut to
                // position plus 10, those 10 bytes are written and the limit is restored, so 15
                // bytes stay unread in the buffer.
                if (left < buffer.remaining()) {
                    val oldLimit = buffer.limit()
                    (buffer as Buffer).limit(buffer.position() + left.toInt())
                    while (buffer.hasRemaining()) {
                        channel.write(buffer)
                    }
                    (buffer as Buffer).limit(oldLimit)
                    written.element += left
                } else {
                    var total = 0L
                    while (buffer.hasRemaining()) {
                        total += channel.write(buffer).toLong()
                    }
                    written.element += total
                }
                return Unit
            }
        }
    }
}
