/*
 * Holds one bonus entry of a wheel drop as Gson reads it, with each field filled from the JSON key
 * named on it.
 */
package app.wheel

class BonusEntry(
    @com.google.gson.annotations.SerializedName("type") val type: String,
    @com.google.gson.annotations.SerializedName("quantity") val quantity: Int,
    @com.google.gson.annotations.SerializedName("initialWeight") val initialWeight: Int,
    @com.google.gson.annotations.SerializedName("additionalWeight") val additionalWeight: Int
)
