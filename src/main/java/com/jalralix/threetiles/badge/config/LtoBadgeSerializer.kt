/*
 * Reads a BadgeConfig.Lto from an object whose only known field is the string placement. Fields
 * are read in the order the decoder reports them until it signals done. Any other index, or a
 * missing placement, throws SerializationException.
 */
package com.jalralix.threetiles.badge.config

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder

object LtoBadgeSerializer : DeserializationStrategy<BadgeConfig.Lto> {

    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("LtoBadge") {
        element<String>("placement")
    }

    override fun deserialize(decoder: Decoder): BadgeConfig.Lto {
        val dec: CompositeDecoder = decoder.beginStructure(descriptor)
        var placement: String? = null

        loop@ while (true) {
            // Only index 0 is in the descriptor, so any other result, such as an unknown-name
            // code, ends decoding with an error.
            when (val i = dec.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@loop
                0 -> placement = dec.decodeStringElement(descriptor, i)  // 0 is just the ordinal in the serial descriptor
                else -> throw SerializationException("Unexpected index $i")
            }
        }

        // This check runs before endStructure, so an object without placement aborts decoding.
        if (placement == null) {
            throw SerializationException("Missing field")
        }
        val red = BadgeConfig.Lto(placement)

        dec.endStructure(descriptor)
        return red
    }
}
