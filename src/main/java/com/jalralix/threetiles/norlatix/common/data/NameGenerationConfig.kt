package com.jalralix.threetiles.norlatix.common.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * How the enemies of races and rushes get their names: the kinds of name and how often each is
 * picked, the word lists they are made from, and the formats applied to them.
 */
@Keep
data class NameGenerationConfig(
    @SerializedName("defaultName")
    val defaultName: String = "Player%d",
    @SerializedName("defaultChance")
    val defaultChance: Double = 0.0,
    @SerializedName("nameTypes")
    val nameTypes: List<Weighted<NameType>> = emptyList(),
    @SerializedName("nameFormats")
    val nameFormats: List<Weighted<FormatType>> = emptyList(),
    @SerializedName("adjectiveFormats")
    val adjectiveFormats: List<Weighted<FormatType>> = emptyList(),
    @SerializedName("realNames")
    val realNames: List<String> = emptyList(),
    @SerializedName("doubleChance")
    val doubleChance: Double = 0.0,
    @SerializedName("adjectivesBefore")
    val adjectivesBefore: List<String> = emptyList(),
    @SerializedName("adjectivesAfter")
    val adjectivesAfter: List<String> = emptyList(),
    @SerializedName("generatedNameLengthMin")
    val generatedNameLengthMin: Int = 3,
    @SerializedName("generatedNameLengthMax")
    val generatedNameLengthMax: Int = 8,
    @SerializedName("nameLengthMax")
    val nameLengthMax: Int = 16,
) {
    /** One choice and its share of the roll. */
    @Keep
    data class Weighted<T>(
        @SerializedName("type")
        val type: T,
        @SerializedName("chance")
        val chance: Double,
    )

    enum class NameType {
        RealName,
        GeneratedName,
        GeneratedNameWithAdjectivesAfter,
        RealNameWithAdjectivesAfter,
        GeneratedNameWithAdjectivesBefore,
        RealNameWithAdjectivesBefore
    }

    enum class FormatType {
        ToLower,
        ToUpper,
        CapitalizeRandom,
        Capitalize,
        ReplaceWithNumbers,
        ToLower123,
        CapitalizeConsonants
    }
}
