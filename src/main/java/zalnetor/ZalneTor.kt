package zalnetor

import bits.BitVector
import fields.FieldSize
import values.numbers.IntValue

/**
 * Bit vectors are stored as strings. The first maxId characters hold the max id, then one
 * encoding-type field. After that come either one character per bit or an entry count followed by
 * range entries.
 */
class ZalneTor {
    companion object {

        /**
         * The returned vector's bit length is set to the number of characters consumed, not to
         * maxNum.
         */
        fun decode(value: String): BitVector {
            var l = 0
            var nextStartIndex = FieldSize.maxId.integer

            //Max num is encoded in the first maxId characters
            var maxNum = IntCodec.decode(value.substring(0, nextStartIndex), FieldSize.maxId.integer).toInt()

            //Determine if field or range encoding was used
            val rawValue = value[nextStartIndex]
            var valueInt = IntCodec.decode(rawValue.toString(), FieldSize.encodingType.integer).toInt()
            val encodingType = LevelIndexQuery.getVectorEncodingTypeByValue(valueInt)
            var startIndex = FieldSize.maxId.integer + FieldSize.encodingType.integer

            //For a range encoded vector we need to decode Start and End
            //limits into a BitVector
            return if (encodingType == LevelIndexQuery.RANGE) {
                val bv = BitVector()
                val numberOfEntries = IntCodec.decode(value.substring(startIndex, startIndex + FieldSize.numEntries.integer), FieldSize.numEntries.integer).toInt()
                startIndex += FieldSize.numEntries.integer
                // The post-increment makes the loop run exactly numberOfEntries times, and not at
                // all when the count is zero.
                loop@ while (l++ < numberOfEntries) {
                    // The flag is true for a start/end pair and false for a single id.
                    val singleOrRange = BoolCoder.decode(value[startIndex].toString())
                    startIndex += FieldSize.singleOrRange.integer
                    var startId: Int = IntCodec.decode(value.substring(startIndex, startIndex + FieldSize.vendorId.integer), FieldSize.vendorId.integer).toInt()
                    startIndex += FieldSize.vendorId.integer
                    if(singleOrRange){
                        val end = IntCodec.decode(value.substring(startIndex, startIndex + FieldSize.vendorId.integer), FieldSize.vendorId.integer).toInt()
                        startIndex += FieldSize.vendorId.integer

                        // An entry whose start exceeds its end, or whose end exceeds maxNum, is
                        // skipped. Its characters are already consumed, so later entries stay
                        // aligned.
                        if(startId> end || end > maxNum)continue@loop
                        for (j in startId..end){
                            bv.set(j)
                        }
                        continue@loop
                    }
                    // Single ids are set without a check against maxNum.
                    bv.set(startId)
                }
                bv.setBitLength(startIndex)
                bv
            } else {
                //For field encoding the maxNum bits follow the encoding type
                nextStartIndex = startIndex + maxNum
                // Each of the next maxNum characters is one bit.
                val fieldBits = value.substring(startIndex, nextStartIndex)
                val bitVector = AutoShowState.decode(fieldBits, maxNum)
                bitVector.setBitLength(nextStartIndex)
                return bitVector
            }
        }

        /**
         * Range form is chosen only while it stays shorter than the field form, which costs one
         * character per bit.
         */
        fun encode(value: BitVector): String {
            var temp = ""
            var range = false
            val groups1 = ArrayList<List<Int>>()
            var group1 = ArrayList<Int>()
            var startIndex = FieldSize.maxId.integer
            val maxNum = IntCodec.encode(IntValue(value.maxId), FieldSize.maxId.integer)

            //The coded entries of a range encoding start after the max id
            //and the encoding type
            startIndex += FieldSize.encodingType.integer
            val numberEntriesStart = startIndex

            //Size of the number of entries and one range entry
            val maxRangeSize = 2 * FieldSize.vendorId.integer + FieldSize.singleOrRange.integer  + FieldSize.numEntries.integer

            //Add to startIndex the size of the number of entries
            startIndex += FieldSize.numEntries.integer

            //Range encoding is used while the max id is greater than maxRangeSize
            //and the range entries so far are shorter than the field encoding
            //(which takes max id characters).
            value.forEach { bit, i ->
                temp += BoolCoder.encode(bit)
                // This is recomputed on every bit, so the value after the last bit decides the
                // format. An empty vector never enters the loop and is field encoded. startIndex
                // holds the projected length of the range form.
                range = value.maxId > maxRangeSize && startIndex < numberEntriesStart + value.maxId
                if (range && bit) {
                    // A run opens at a set bit whose next bit is also set, costing a flag and a
                    // start id. It closes at its last set bit with an end id. An isolated bit
                    // skips the open step and becomes a one-element group. Example: bits 3, 4, 5
                    // and 9 give groups [3, 5] and [9].
                    if (value.has(i + 1)) {
                        if (group1.size == 0) {
                            group1.add(i)
                            startIndex += FieldSize.singleOrRange.integer + FieldSize.vendorId.integer
                        }
                    } else{
                        if (group1.size == 0) startIndex += FieldSize.singleOrRange.integer
                        group1.add(i)
                        startIndex += FieldSize.vendorId.integer
                        // A copy is stored before group1 is reset for the next run.
                        groups1.add(group1.toMutableList())
                        group1.clear()
                        group1 = ArrayList()
                    }
                }
            }

            return if (range) {
                val t = maxNum + LevelIndexQuery.RANGE.value
                //gather all the ranges
                var rangeString = IntCodec.encode(IntValue(groups1.size), FieldSize.numEntries.integer)
                groups1.forEach { grp ->
                    //A group with a single element is a single vendor,
                    //else it is a range
                    if (grp.size == 1) {
                        rangeString += BoolCoder.encode(false)
                        rangeString += IntCodec.encode(IntValue(grp[0]), FieldSize.vendorId.integer)
                    } else {
                        rangeString += BoolCoder.encode(true)

                        //add the start and the end of the range
                        rangeString += IntCodec.encode(IntValue(grp[0]), FieldSize.vendorId.integer)
                        rangeString += IntCodec.encode(IntValue(grp[1]), FieldSize.vendorId.integer)
                    }

                }
                t + rangeString
            } else {
                maxNum + LevelIndexQuery.FIELD.value + temp
            }
        }
    }
}
