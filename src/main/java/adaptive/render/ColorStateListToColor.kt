/*
 * Function object that maps a ColorStateList to its default colour, or null for a null list.
 */
package adaptive.render

import android.content.res.ColorStateList

object ColorStateListToColor : (ColorStateList?) -> Int? {

    override fun invoke(colorStateList: ColorStateList?): Int? {
        return colorStateList?.defaultColor
    }
}
