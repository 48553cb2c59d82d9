/*
 * Orders language items by comparing their fullName values with compareValues.
 */
package ui.mapping

import uimodel.LanguageItem

class FullNameComparator : Comparator<LanguageItem> {
    override fun compare(a: LanguageItem, b: LanguageItem): Int {
        return compareValues(a.fullName, b.fullName)
    }
}
