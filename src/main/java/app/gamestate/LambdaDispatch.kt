package app.gamestate

/**
 * The behaviour is picked by kind. Each branch casts input to the type it expects, so a mismatched
 * input throws ClassCastException.
 */
internal class LambdaDispatch(private val kind: Int) : (Any) -> Any {
    /**
     * Any kind not listed below, including negative values, falls through to the else branch.
     */
    override fun invoke(input: Any): Any = when (kind) {
        0 -> (input as kotlinx.serialization.json.JsonBuilder).run { ignoreUnknownKeys = true }
        1 -> com.jalralix.threetiles.norlatix.race.data.model.ValraNorConfig.Race.toChestEntry(input as com.jalralix.threetiles.norlatix.race.data.model.ValraNorConfig.Booster)
        2 -> tiles.isStone((input as app.game.model.FieldItem).tile)
        // Kinds 3 and 4 are identical: both are true for every category except Full.
        3 -> (input as com.jalralix.threetiles.tle.data.TleCategory) != com.jalralix.threetiles.tle.data.TleCategory.Full
        4 -> (input as com.jalralix.threetiles.tle.data.TleCategory) != com.jalralix.threetiles.tle.data.TleCategory.Full
        5 -> com.inmobi.media.B1.a(input as com.google.android.gms.appset.AppSetIdInfo)
        6 -> com.inmobi.media.Mh.a(input as com.inmobi.media.I2)
        7 -> com.inmobi.media.Og.a(input as String)
        8 -> com.inmobi.media.Og.b(input as String)
        9 -> com.inmobi.media.Rf.a(input as java.lang.ref.WeakReference<*>)
        10 -> com.inmobi.media.Ue.a(input as Map.Entry<*, *>)
        11 -> com.inmobi.media.Yg.a(input as com.inmobi.media.Zg)
        12 -> com.inmobi.media.bk_2.a(input as com.inmobi.media.I2)
        13 -> com.inmobi.media.f6_2.a(input as Int)
        14 -> com.inmobi.media.gi_2.a(input as org.json.JSONObject)
        15 -> com.inmobi.media.gi_2.b(input as com.inmobi.media.oi_2)
        16 -> com.inmobi.media.gi_2.a(input as com.inmobi.media.oi_2)
        17 -> com.inmobi.media.gi_2.c(input as com.inmobi.media.oi_2)
        18 -> com.inmobi.media.t7_2.a(input as com.inmobi.media.gi_2)
        19 -> com.inmobi.media.y3_2.a(input as com.inmobi.media.I2)
        20 -> (input as app.game.model.TrayItem).tripleId == null
        21 -> app.game.isEasyLevelSupported(input as com.jalralix.threetiles.tle.data.TleCategory)
        // Kinds 22 and 25 set exactly the same options. Like the other option branches, they
        // return Unit.
        22 -> (input as app.dialog.DialogOptions).run { showInFragment = true; waitResumedActivity = true }
        23 -> (input as app.dialog.DialogOptions).run { singleInstance = true; showInFragment = true; waitResumedActivity = true; waitNoDialogs = true }
        24 -> app.chest.isActual(input as app.chest.TleInfo)
        25 -> (input as app.dialog.DialogOptions).run { showInFragment = true; waitResumedActivity = true }
        26 -> (input as app.dialog.DialogOptions).run { shouldCancelAllDialogs = true }
        27 -> (input as app.dialog.DialogOptions).run { waitNoDialogs = true; waitResumedActivity = true }
        // Logs the corruption and returns the serializer's default value instead of rethrowing.
        28 -> {
            val e = input as androidx.datastore.core.CorruptionException
            android.util.Log.w("FirebaseSessions", "CorruptionException in session configs DataStore", e)
            com.google.firebase.sessions.settings.SessionConfigsSerializer.defaultValue
        }
        else -> com.jalralix.threetiles.gandalf.GandalfManager.configureRewardDialog(input as app.dialog.DialogOptions)
    }
}
