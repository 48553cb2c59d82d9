// The enum serializer and descriptor classes are internal to kotlinx.serialization.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.jalralix.threetiles.tle.data

import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.EnumDescriptor
import kotlinx.serialization.internal.EnumSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

// Builds the TleType enum serializer, using the serial name of each entry.
object DescriptorFactory : () -> KSerializer<TleType> {

    /**
     * Each call builds a new descriptor and serializer. Names are paired with TleType.values() by
     * index, so the list must follow the enum's declaration order.
     */
    override fun invoke(): KSerializer<TleType> {
        val types = TleType.values()
        val names = arrayOf(
            "Halloween", "Xmas", "Lunar", "Valentine", "Patrick", "Easter", "Mexico", "Summer", "Museum",
            "Dreamland", "Autumn", "GoldenWeek", "DayOfTheDead", "Squid", "Galaxy", "Fantasy", "AdventChristmas",
            "AdventValentine", "AdventPatrick", "AdventEarthDay", "AdventMuseum", "AdventTreasureHunt", "Sweets",
            "Magic", "Chemistry"
        )
        val entryAnnotations = arrayOfNulls<Array<Annotation>>(25)
        val descriptor: PluginGeneratedSerialDescriptor =
            EnumDescriptor("com.jalralix.threetiles.tle.data.TleType", types.size)
        types.forEachIndexed { i, type ->
            val name = names.getOrNull(i) ?: type.name
            descriptor.addElement(name, false)
            // pushAnnotation applies to the element just added, so it must come after addElement.
            // Every slot here is null, so nothing is pushed.
            entryAnnotations.getOrNull(i)?.forEach { annotation ->
                descriptor.pushAnnotation(annotation)
            }
        }
        // Uses the same serial name as the descriptor.
        return EnumSerializer("com.jalralix.threetiles.tle.data.TleType", types, descriptor)
    }
}
