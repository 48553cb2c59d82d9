/*
 * Produces random enemy display names from a remotely configured NameGenerationConfig.
 * generateNames fetches the config and calls pickName until it has the requested number of
 * distinct names. pickName either fills in the configured default name with a three-digit number
 * or makes a weighted choice of name type, which buildNameOfType turns into a real or generated
 * name, optionally joined with an adjective and cut to the maximum length. Every piece then goes
 * through applyNameFormats, which applies at most one weighted casing or character format.
 */
package naming

import app.remoteconfig.RemoteConfig
import app.remoteconfig.RemoteConfigKey
import com.jalralix.threetiles.norlatix.common.data.NameGenerationConfig
import com.jalralix.threetiles.norlatix.common.data.NameGenerationConfig.FormatType
import com.jalralix.threetiles.norlatix.common.data.NameGenerationConfig.NameType
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlin.random.Random

class EnemyNameGenerator @Inject constructor(
    val remoteConfig: RemoteConfig
) {

    val vowels = listOf('a', 'e', 'i', 'o', 'u', 'y')
    val consonants = listOf('b', 'c', 'd', 'f', 'g', 'h', 'j', 'k', 'l', 'm', 'n', 'p', 'r', 's', 't', 'v', 'w', 'z')
    val nameSuffixes = listOf("son", "ian", "a", "o", "us", "or", "an", "el", "is", "on")
    val leetReplacements = mapOf('o' to '0', 'i' to '1', 'e' to '3', 'a' to '4')

    /**
     * Weighted pick: decision falls in [0, total + 0.001) and the first format whose running sum
     * reaches it is applied, e.g. chances 0.2 and 0.8 with decision 0.5 skip the first and apply
     * the second; a decision above the total applies none and returns the text unchanged.
     */
    fun String.applyNameFormats(formats: List<NameGenerationConfig.Weighted<FormatType>>): String {
        var result = this
        val totalFormatChance = formats.sumOf { it.chance }
        val decision = Random.nextDouble(totalFormatChance + 0.001)
        var runningChance = 0.0
        formats@ for (format in formats) {
            runningChance += format.chance
            if (decision > runningChance) continue@formats
            when (format.type) {
                FormatType.ToLower -> {
                    result = result.lowercase()
                    break@formats
                }
                FormatType.ToUpper -> {
                    result = result.uppercase()
                    break@formats
                }
                FormatType.CapitalizeRandom -> {
                    result = result.map {
                        if (Random.nextBoolean()) it.uppercaseChar()
                        else it.lowercaseChar()
                    }.joinToString(separator = "")
                    break@formats
                }
                FormatType.Capitalize -> {
                    result = result.replaceFirstChar { it.uppercaseChar() }
                    break@formats
                }
                FormatType.ReplaceWithNumbers -> {
                    result = result.map { leetReplacements[it] ?: it }.joinToString(separator = "")
                    break@formats
                }
                FormatType.ToLower123 -> {
                    result = result.lowercase() + Random.nextInt(1, 1000)
                    break@formats
                }
                FormatType.CapitalizeConsonants -> {
                    // The consonant list is lowercase, so only lowercase consonants become
                    // uppercase; 'y' counts as a vowel, and an uppercase letter such as 'B' is not
                    // found and becomes lowercase.
                    result = result.map {
                        if (consonants.contains(it)) it.uppercaseChar()
                        else it.lowercaseChar()
                    }.joinToString(separator = "")
                    break@formats
                }
            }
        }
        return result
    }

    fun buildAdjective(config: NameGenerationConfig, adjectives: List<String>): String {
        return adjectives.randomOrNull(Random).orEmpty()
            .applyNameFormats(config.adjectiveFormats)
    }

    /**
     * The suffix is chosen first and shrinks the allowed base length, e.g. min 4, max 8 and suffix
     * "son" give a 4 to 5 letter base and 7 to 8 letters in total.
     */
    fun buildGeneratedName(config: NameGenerationConfig): String {
        val suffix = if (Random.nextBoolean()) nameSuffixes.random(Random) else ""
        val baseLengthMin = config.generatedNameLengthMin
        val baseLengthMax = config.generatedNameLengthMax - suffix.length
        if (baseLengthMin > baseLengthMax) {
            // When the suffix leaves no room, only the suffix is returned, unformatted and
            // possibly empty.
            return suffix
        }
        val baseLength = Random.nextInt(baseLengthMin, baseLengthMax + 1)
        return buildString {
            repeat(baseLength) {
                append(
                    if (Random.nextBoolean()) vowels.random(Random) else consonants.random(Random)
                )
            }
            append(suffix)
        }.applyNameFormats(config.nameFormats)
    }

    fun buildRealName(config: NameGenerationConfig): String {
        // nextInt(101) / 100.0 yields 0.00 to 1.00 in steps of 0.01, so a doubleChance of 0.3
        // succeeds for 30 of 101 outcomes; a doubled name repeats with no separator, e.g. "Ann"
        // becomes "AnnAnn".
        val doubleName = Random.nextInt(101) / 100.0 < config.doubleChance
        val baseName = config.realNames.randomOrNull(Random).orEmpty()
        return (if (doubleName) baseName + baseName else baseName).applyNameFormats(config.nameFormats)
    }

    fun pickName(config: NameGenerationConfig): String? {
        if (Random.nextInt(101) / 100.0 < config.defaultChance) {
            val randomNumber = Random.nextInt(100, 1000)
            // defaultName is a format pattern that receives a number from 100 to 999.
            return config.defaultName.format(randomNumber)
        } else {
            val totalChance = config.nameTypes.sumOf { it.chance }
            val decision = Random.nextDouble(totalChance + 0.001)
            var runningChance = 0.0
            for (nameType in config.nameTypes) {
                runningChance += nameType.chance
                if (decision > runningChance) continue

                return buildNameOfType(config, nameType)
            }
            // if chances are inconsistent, pick the last one with a positive chance
            return config.nameTypes.findLast { it.chance > 0 }?.let { buildNameOfType(config, it) }
        }
    }

    /**
     * Adjectives are concatenated with no added separator, and the truncation to nameLengthMax
     * happens after all formats, so an appended number or adjective can be cut off.
     */
    fun buildNameOfType(config: NameGenerationConfig, nameType: NameGenerationConfig.Weighted<NameType>) =
        when (nameType.type) {
            NameType.RealName -> buildRealName(config)
            NameType.GeneratedName -> buildGeneratedName(config)
            NameType.GeneratedNameWithAdjectivesAfter -> buildGeneratedName(config) +
                    buildAdjective(config, config.adjectivesAfter)
            NameType.RealNameWithAdjectivesAfter -> buildRealName(config) +
                    buildAdjective(config, config.adjectivesAfter)
            NameType.GeneratedNameWithAdjectivesBefore -> buildAdjective(
                config,
                config.adjectivesBefore
            ) + buildGeneratedName(config)
            NameType.RealNameWithAdjectivesBefore -> buildAdjective(
                config,
                config.adjectivesBefore
            ) + buildRealName(config)
        }.take(config.nameLengthMax)

    suspend fun generateNames(count: Int): List<String> {
        val config = remoteConfig.getCustomObject(RemoteConfigKey.NameGenerationConfig, NameGenerationConfig::class.java)
        // The loop only ends once count distinct names exist; a missing config or a failed pick
        // yields "Player" followed by 0 to 99, while cancellation is rethrown so coroutine
        // cancellation still propagates.
        val names = mutableSetOf<String>() // set to exclude duplicates
        while (names.size < count) {
            val name = try {
                config?.let { pickName(it) }
            } catch (ce: CancellationException) {
                throw ce
            } catch (t: Throwable) {
                null
            }
                ?: ("Player" + Random.nextInt(100))
            names.add(name)
        }
        return names.toList()
    }

    companion object
}
