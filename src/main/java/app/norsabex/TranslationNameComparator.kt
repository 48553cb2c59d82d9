/*
 * Orders language items by fullName using compareValues, which compares strings case-sensitively
 * and places nulls first.
 */
package app.norsabex

import uimodel.LanguageItem

internal class TranslationNameComparator : Comparator<LanguageItem> {
    override fun compare(item1: LanguageItem, item2: LanguageItem): Int {
        return compareValues(item1.fullName, item2.fullName)
    }
}
