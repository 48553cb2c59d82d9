/*
 * Gson-mapped badge style settings, read by key. The color fields stay null when absent, and
 * needHideBody defaults to false.
 */
package promo.badge

import com.google.gson.annotations.SerializedName

class BadgeStyle {

    /**
     * Colors are kept as raw strings, and nothing here parses them.
     */
    @SerializedName("labelBgColor")
    var labelBgColor: String? = null

    @SerializedName("labelTextColor")
    var labelTextColor: String? = null

    @SerializedName("timerLabelBgColor")
    var timerLabelBgColor: String? = null

    @SerializedName("timerLabelTextColor")
    var timerLabelTextColor: String? = null

    @SerializedName("titleLabelTextColor")
    var titleLabelTextColor: String? = null

    @SerializedName("titleLabelShadowColor")
    var titleLabelShadowColor: String? = null

    @SerializedName("needHideBody")
    var needHideBody: Boolean = false
}
