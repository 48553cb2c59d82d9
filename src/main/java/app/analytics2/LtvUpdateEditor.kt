/*
 * Used as a preferences edit block, it adds ltvAddition to the stored LTV and returns the old and
 * new totals through the two refs.
 */
package app.analytics2

import androidx.datastore.preferences.core.MutablePreferences
import kotlin.jvm.internal.Ref

class LtvUpdateEditor(
    private val previousLtv: Ref.DoubleRef,
    private val tracker: LtvTracker,
    private val newLtv: Ref.DoubleRef,
    private val ltvAddition: Double,
) : Function1<MutablePreferences, Unit> {
    override fun invoke(preferences: MutablePreferences) {
        // A missing LTV is read as 0.0.
        previousLtv.element = preferences[tracker.ltvPrefs.ltv] ?: 0.0 // Update LTV
        newLtv.element = previousLtv.element + ltvAddition
        preferences[tracker.ltvPrefs.ltv] = newLtv.element
    }
}
