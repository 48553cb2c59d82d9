/*
 * Puts many unrelated orderings behind one Comparator, choosing the ordering by the integer passed
 * at construction, so each instance keeps a single ordering for its whole life. compare switches
 * on that integer, casts both arguments to the type that branch expects and returns a negative,
 * zero or positive result. Some branches build a ComparisonChain, where a later field is checked
 * only when every earlier field ties. Others compare a few fields by hand in a fixed order, and
 * many pass both values to a static helper.
 */
package comparators

import collect.ComparisonChain
import collect.Ordering
import com.yandex.div.core.state.DivStatePath
import crashshield.CrashShield
import java.io.File
import java.util.Comparator
import ranking.RankedEntry
import records.Record
import user.Report
import scopes.ScopedResult
import sorters.RecordSorter
import sorting.WeightedList
import yads.a13
import yads.b13
import yads.bf1
import yads.ef0
import yads.gj0
import yads.hf0
import yads.if0
import yads.jj0
import yads.jt
import yads.lo3
import yads.mo3
import yads.mx0
import yads.to3
import yads.to_2
import yads.uo_2
import yads.vo_2
import yads.xe0
import yads.zr

/** Compares two values with the comparison selected by [type]. */
class SortComparator(val type: Int) : Comparator<Any?> {
    /**
     * Each branch casts both arguments without a check, so a pair of the wrong type throws
     * ClassCastException instead of returning a result.
     */
    override fun compare(o1: Any?, o2: Any?): Int {
        // Any type outside 0 to 28, negatives included, reaches the else branch, which negates the
        // scope comparison so that ScopedResult values sort by descending scope.
        return when (type) {
            // A positive chain result ranks the first candidate higher, and compareFalseFirst puts
            // false before true, so a true flag wins once the earlier fields tie.
            0 -> {
                val first = o1 as CandidateSelector.Candidate
                val second = o2 as CandidateSelector.Candidate
                // preferredIndex uses a reversed natural ordering, so a candidate with index 0
                // beats one with index 2 when everything before it ties.
                val booleanCompare = ComparisonChain.start()
                    .compareFalseFirst(first.isSupported, second.isSupported)
                    .compare(first.preferenceScore, second.preferenceScore)
                    .compareFalseFirst(first.isPreferred, second.isPreferred)
                    .compareFalseFirst(first.isWithinMaxLimits, second.isWithinMaxLimits)
                    .compareFalseFirst(first.isWithinMinLimits, second.isWithinMinLimits)
                    .compare(first.preferredIndex, second.preferredIndex, Ordering.natural<Int>().reverse())
                    .compareFalseFirst(first.isPrimary, second.isPrimary)
                    .compareFalseFirst(first.isOptimized, second.isOptimized)
                // The optimizationScore tie-break is added only when the first argument is both
                // primary and optimized; otherwise the chain ends after isOptimized.
                if (first.isPrimary && first.isOptimized) {
                    return booleanCompare
                        .compare(first.optimizationScore, second.optimizationScore)
                        .result()
                } else {
                    return booleanCompare.result()
                }
            }
            1 -> {
                val first = o1 as CandidateSelector.Candidate
                val second = o2 as CandidateSelector.Candidate

                var outside = ComparisonChain.start()

                // The direction of the later size and rate comparisons depends only on the first
                // argument: natural when it is within max limits and supported, reversed
                // otherwise.
                val ordering = if (first.isWithinMaxLimits && first.isSupported)
                    CandidateSelector.VALUE_ORDERING
                else
                    CandidateSelector.VALUE_ORDERING.reverse()

                // Rate decides first, reversed when the first argument's settings set preferLowest
                // and otherwise with DEFAULT_ORDERING.
                if (first.settings.preferLowest) {
                    outside = outside.compare(first.rate, second.rate, CandidateSelector.VALUE_ORDERING.reverse())
                } else {
                    outside = outside.compare(first.rate, second.rate, CandidateSelector.DEFAULT_ORDERING)
                }

                // Size breaks any tie left by that first rate comparison.
                return outside
                    .compare(first.size, second.size, ordering)
                    .compare(first.rate, second.rate, ordering)
                    .result()
            }
            2 -> {
                val first = o1 as com.google.android.exoplayer2.ui.c.b_2
                val second = o2 as com.google.android.exoplayer2.ui.c.b_2
                // The arguments are swapped, so b sorts descending, and compareValues treats null
                // as less than any value, so a null b goes last. Ties fall to c and then d, both
                // ascending.
                val firstOffset: Int = compareValues(second.b, first.b)
                if (firstOffset == 0) {
                    val volumeDiff = first.c.compareTo(second.c)
                    if (volumeDiff == 0) {
                        first.d.compareTo(second.d)
                    } else volumeDiff
                } else firstOffset
            }
            3 -> {
                val first = o1 as com.google.android.exoplayer2.ui.c.b_2
                val second = o2 as com.google.android.exoplayer2.ui.c.b_2
                // All three keys are descending here: a, then c, then d, each with the arguments
                // swapped.
                val codecsDiff: Int = compareValues(second.a, first.a)
                if (codecsDiff == 0) {
                    val bitrateDiff: Int = second.c.compareTo(first.c)
                    if (bitrateDiff == 0) {
                        second.d.compareTo(first.d)
                    } else bitrateDiff
                } else codecsDiff
            }
            4 -> {
                val first = o1 as RankedEntry
                val second = o2 as RankedEntry
                // Ascending by rank, with label breaking ties.
                val bitrateValue: Int = first.rank.compareTo(second.rank)
                return if (bitrateValue == 0) first.label.compareTo(second.label) else bitrateValue
            }
            // Ascending position, where only the sign of the difference counts: 3 - 7 gives -4,
            // which puts position 3 first.
            5 ->
                return (o1 as WeightedList.Item).position - (o2 as WeightedList.Item).position

            6 ->
                return (o1 as WeightedList.Item).weight.compareTo((o2 as WeightedList.Item).weight)

            7 -> {
                val first = o1 as io.bidmachine.media3.ui.e.b_2
                val second = o2 as io.bidmachine.media3.ui.e.b_2
                // Same ordering as branch 2 for this type: b descending with nulls last, then c
                // and d ascending.
                val firstOffset: Int = compareValues(second.b, first.b)
                if (firstOffset == 0) {
                    val volumeDiff = first.c.compareTo(second.c)
                    if (volumeDiff == 0) {
                        first.d.compareTo(second.d)
                    } else volumeDiff
                } else firstOffset
            }
            8 -> {
                val first = o1 as io.bidmachine.media3.ui.e.b_2
                val second = o2 as io.bidmachine.media3.ui.e.b_2
                // Same as branch 3: a, c and d all descending.
                val codecsDiff: Int = compareValues(second.a, first.a)
                if (codecsDiff == 0) {
                    val bitrateDiff: Int = second.c.compareTo(first.c)
                    if (bitrateDiff == 0) {
                        second.d.compareTo(first.d)
                    } else bitrateDiff
                } else codecsDiff
            }

            // Branches 9 through 25 pass both values to a static comparison and return its result
            // unchanged.
            9 -> return DivStatePath.Companion.a(o1 as DivStatePath, o2 as DivStatePath)
            10 -> return b13.a(o1 as a13, o2 as a13)
            11 -> return b13.b(o1 as a13, o2 as a13)
            12 -> return bf1.a(o1 as zr, o2 as zr)
            13 -> return hf0.a(o1 as hf0, o2 as hf0)
            14 -> return hf0.b(o1 as hf0, o2 as hf0)
            15 -> return ef0.a(o1 as List<*>, o2 as List<*>)
            16 -> return xe0.a(o1 as List<*>, o2 as List<*>)
            17 -> return hf0.a(o1 as List<*>, o2 as List<*>)
            18 -> return if0.a(o1 as Int?, o2 as Int?)
            19 -> return if0.b(o1 as Int?, o2 as Int?)
            20 -> return jj0.a(o1 as gj0?, o2 as gj0?)
            21 -> return jt.a(o1 as jt, o2 as jt)
            22 -> return mo3.a(o1 as mo3, o2 as mo3)
            23 -> return to_2.a(o1 as mx0, o2 as mx0)
            24 -> return to3.a(o1 as lo3, o2 as lo3)
            25 -> return vo_2.a(o1 as uo_2?, o2 as uo_2?)
            26 -> {
                val first = o1 as Record?
                val second = o2 as Record?
                // Compared only while the crash shield has not disabled the sorter; failures count as equal.
                val objectCrashing = CrashShield.isObjectCrashing(RecordSorter::class.java)
                var result = 0
                if (!objectCrashing) {
                    try {
                        // A null argument fails at !! with a NullPointerException. That exception
                        // is caught and reported like any other failure, and the result stays 0.
                        result = first!!.compareTo(second!!)
                    } catch (e: Throwable) {
                        CrashShield.handleThrowable(e, RecordSorter::class.java)
                    }
                }
                return result
            }
            27 -> {
                val file = o1 as File
                // Newest first: the arguments are swapped, so a later lastModified sorts earlier,
                // and File.lastModified gives 0 for a missing file, which puts such files last.
                return compareValues((o2 as File).lastModified(), file.lastModified())
            }
            28 -> return (o1 as Report.Entry).key.compareTo((o2 as Report.Entry).key)
            else -> return -(o1 as ScopedResult).scope.compareTo((o2 as ScopedResult).scope)
        }
    }
}
