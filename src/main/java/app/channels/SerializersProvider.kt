/*
 * Builds values for one shared provider type, chosen by id, and returns them as Any?. The values
 * include kotlinx.serialization serializers for the app's sealed class, enums, maps and lists,
 * empty lists, Unit, and a few app objects. Enum serializers pair serial names with values() by
 * position, and the sealed serializer pairs subclasses with their serializers the same way. Most
 * branches construct a new instance on each call.
 */
package app.channels

import androidx.savedstate.compose.LocalSavedStateRegistryOwnerKt
import app.core.AppComponent
import app.gdpr.GdprConsent
import app.lambdas.BillingManager
import app.onboarding.onboardingRoute
import app.strings.StringData
import app.strings.StringEntry
import com.jalralix.threetiles.badge.config.BadgeConfig
import com.jalralix.threetiles.boosters.BoosterType
import com.jalralix.threetiles.content.data.TileMap
import com.jalralix.threetiles.content.tile.Tile
import com.jalralix.threetiles.database.entity.GameMode
import com.jalralix.threetiles.game.view.new_theme.NewThemeDialog
import com.jalralix.threetiles.game.vm.state.HistoryStep
import com.jalralix.threetiles.game.vm.state.PersistedTrayItem
import com.jalralix.threetiles.tle.data.TleCategory
import com.jalralix.threetiles.tle.data.TleType
import io.ktor.http.CookieEncoding
import kotlinx.serialization.SealedClassSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.internal.ArrayListSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.LinkedHashMapSerializer
import kotlinx.serialization.internal.ObjectSerializer
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.createAnnotatedEnumSerializer
import kotlinx.serialization.internal.createSimpleEnumSerializer

/**
 * Shared no-argument provider; [id] selects which value is built on [invoke].
 */
class SerializersProvider(
    @JvmField val id: Int,
) : () -> Any? {
    /**
     * The result is untyped, so each caller must cast it to the type its id yields; a wrong id
     * only fails at that cast.
     */
    override fun invoke(): Any? {
        // Ids 0 and 20 both give Unit, 7 and 8 give the same list serializer, and 14 and 15 both
        // give a new empty list. Any unmatched id, including negatives or anything above 28,
        // reaches the else branch.
        return when (id) {
            0 -> Unit
            // The subclass array and the serializer array are matched by index, so a new subclass
            // must go into both at the same position. Lto is the only subclass here that uses its
            // generated serializer instead of an ObjectSerializer. The last empty array means no
            // class annotations.
            1 -> SealedClassSerializer<BadgeConfig>(
                "com.jalralix.threetiles.badge.config.BadgeConfig",
                BadgeConfig::class,
                arrayOf(
                    BadgeConfig.IxreRio::class,
                    BadgeConfig.DailyWheel::class,
                    BadgeConfig.Lto::class,
                    BadgeConfig.ValraNor::class,
                    BadgeConfig.ObraTra::class,
                    BadgeConfig.Unknown::class,
                ),
                arrayOf(
                    ObjectSerializer("com.jalralix.threetiles.badge.config.BadgeConfig.IxreRio", BadgeConfig.IxreRio, arrayOf()),
                    ObjectSerializer("com.jalralix.threetiles.badge.config.BadgeConfig.DailyWheel", BadgeConfig.DailyWheel, arrayOf()),
                    BadgeConfig.Lto.serializer(),
                    ObjectSerializer("com.jalralix.threetiles.badge.config.BadgeConfig.ValraNor", BadgeConfig.ValraNor, arrayOf()),
                    ObjectSerializer("com.jalralix.threetiles.badge.config.BadgeConfig.ObraTra", BadgeConfig.ObraTra, arrayOf()),
                    ObjectSerializer("com.jalralix.threetiles.badge.config.BadgeConfig.Unknown", BadgeConfig.Unknown, arrayOf()),
                ),
                arrayOf(),
            )
            // Ids 2 to 6 give standalone serializers for the object subclasses, with the same
            // serial names they carry inside the sealed serializer.
            2 -> ObjectSerializer("com.jalralix.threetiles.badge.config.BadgeConfig.IxreRio", BadgeConfig.IxreRio, arrayOf())
            3 -> ObjectSerializer("com.jalralix.threetiles.badge.config.BadgeConfig.DailyWheel", BadgeConfig.DailyWheel, arrayOf())
            4 -> ObjectSerializer("com.jalralix.threetiles.badge.config.BadgeConfig.ValraNor", BadgeConfig.ValraNor, arrayOf())
            5 -> ObjectSerializer("com.jalralix.threetiles.badge.config.BadgeConfig.ObraTra", BadgeConfig.ObraTra, arrayOf())
            6 -> ObjectSerializer("com.jalralix.threetiles.badge.config.BadgeConfig.Unknown", BadgeConfig.Unknown, arrayOf())
            // The list encodes each element through BadgeConfig's companion serializer.
            7 -> ArrayListSerializer(BadgeConfig.serializer())
            8 -> ArrayListSerializer(BadgeConfig.serializer())
            // Serial names map onto TleCategory.values() by declaration order, so their count and
            // order must match the constants. The nulls mean no per-constant annotations, and the
            // final null means no class annotations.
            9 -> createAnnotatedEnumSerializer(
                "com.jalralix.threetiles.tle.data.TleCategory",
                TleCategory.values(),
                arrayOf("full", "short", "advent"),
                arrayOf(null, null, null),
                null,
            )
            // The same index rule applies here: forty names and forty nulls line up with
            // TleType.values(), so reordering or adding a constant needs the same edit in both
            // arrays.
            10 -> createAnnotatedEnumSerializer(
                "com.jalralix.threetiles.tle.data.TleType",
                TleType.values(),
                arrayOf(
                    "Halloween", "Xmas", "Lunar", "Valentine", "Patrick", "Easter", "Mexico", "Summer",
                    "Museum", "Dreamland", "Autumn", "GoldenWeek", "DayOfTheDead", "Squid", "Galaxy", "Fantasy",
                    "Underwater", "Pets", "EarthDay", "Fall", "AdventChristmas", "AdventValentine", "AdventPatrick",
                    "AdventEarthDay", "AdventMuseum", "AdventTreasureHunt", "AdventDreamland", "AdventBackToSchool",
                    "AdventFall", "AdventDayOfTheDead", "AdventSquid", "AdventEaster", "AdventMexico",
                    "AdventSummer", "AdventUnderwater", "AdventHalloweenTle", "AdventFantasy", "Sweets", "Magic",
                    "Chemistry",
                ),
                arrayOf(
                    null, null, null, null, null, null, null, null, null, null,
                    null, null, null, null, null, null, null, null, null, null,
                    null, null, null, null, null, null, null, null, null, null,
                    null, null, null, null, null, null, null, null, null, null,
                ),
                null,
            )
            11 -> NewThemeDialog.create()
            // This uses the plain enum serializer, so each CookieEncoding constant is written
            // under its own constant name.
            12 -> createSimpleEnumSerializer("io.ktor.http.CookieEncoding", CookieEncoding.values())
            // String keys map to nullable string values, and entry order is kept when decoding.
            13 -> LinkedHashMapSerializer(StringSerializer, StringSerializer.nullable)
            // Each call returns a separate new list, so mutating it affects no other caller.
            14 -> ArrayList<Any?>()
            15 -> ArrayList<Any?>()
            16 -> onboardingRoute(k00.l(8))
            // Builds a string entry flagged both as text and as not localized.
            17 -> StringEntry(StringData(text = true, notLocalized = true))
            // GameMode serial names follow the same positional pairing with values().
            18 -> createAnnotatedEnumSerializer(
                "com.jalralix.threetiles.database.entity.GameMode",
                GameMode.values(),
                arrayOf("co", "fu", "sh", "ad"),
                arrayOf(null, null, null, null),
                null,
            )
            19 -> LocalSavedStateRegistryOwnerKt.a()
            20 -> Unit
            21 -> BillingManager
            22 -> ArrayListSerializer(StringSerializer)
            23 -> AppComponent(GdprConsent.app)
            24 -> fh.a_2.getAnalytics(eh.c.a)
            // BoosterType serial names pair with its constants by index in the same way.
            25 -> createAnnotatedEnumSerializer(
                "com.jalralix.threetiles.boosters.BoosterType",
                BoosterType.values(),
                arrayOf("un", "hi", "sh", "ce", "re"),
                arrayOf(null, null, null, null, null),
                null,
            )
            // Outer keys use GameMode's serializer, and each value is an inner map from
            // BoosterType to Int.
            26 -> LinkedHashMapSerializer(
                GameMode.serializer(),
                LinkedHashMapSerializer(BoosterType.serializer(), IntSerializer),
            )
            // TileMap is generic, so its serializer takes Tile's serializer for the type argument.
            27 -> TileMap.serializer(Tile.serializer())
            // Id 28 gives a list of PersistedTrayItem, and every other unmatched id gives a list
            // of HistoryStep.
            28 -> ArrayListSerializer(PersistedTrayItem.serializer())
            else -> ArrayListSerializer(HistoryStep.serializer())
        }
    }
}
