/*
 * Gson-mapped x2 button settings: an enable flag and a starting core level number, both read-only
 * outside this class.
 */
package app.meta.layers

import com.google.gson.annotations.SerializedName

class LayeredImageX2Config {

    @SerializedName("layeredImageAssembledChestX2AvailableFromCoreLevelNumber")
    var fromLevel: Int = 0
        private set

    @SerializedName("layeredImageAssembledChestX2ButtonEnabled")
    var isX2Enabled: Boolean = false
        private set
}
