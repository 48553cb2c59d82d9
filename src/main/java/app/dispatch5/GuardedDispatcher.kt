/*
 * Routes a one-argument call to one of several unrelated handlers chosen by kind, casting the
 * captured target and the argument to the types that branch needs. A mismatched pair throws
 * ClassCastException. Some branches return Unit, and others return a computed value such as a
 * default session, a refresh result or a timestamp. Kind 15 fills the elements of a polymorphic
 * serial descriptor and is invoked by NullaryDispatcher kind 19 as its builder body. Any kind that
 * is not listed, including every value below 6, reaches the BackgroundTracker branch.
 */
package app.dispatch5

import android.util.Log
import androidx.datastore.core.CorruptionException
import appstate.BackgroundTracker
import campaigns.LevelCampaignLauncher
import com.jalralix.threetiles.gandalf.CampaignEvent
import com.jalralix.threetiles.norlatix.rush.data.ObraTraManager
import com.jalralix.threetiles.shop.vm.ShopViewModel
import com.google.firebase.sessions.SessionDataSerializer
import d00.u_2
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildSerialDescriptor
import app.levels.Level
import levelstate.LevelHolder
import rewarded.RewardedState
import rewarded.RewardsStorage
import rushgame.RushGame
import shopitems.ShopItem
import app.chest.getTleType
import java.io.Closeable
import kotlin.time.Duration.Companion.milliseconds

/**
 * One-argument function with one captured value; the body is selected by [kind].
 */
class GuardedDispatcher(@JvmField val target: Any?, @JvmField val kind: Int) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? =
        when (kind) {
            6 -> {
                val launcher = target as LevelCampaignLauncher

                val level = arg as Level

                // Launches LEVEL_OPENED_LTO, narrowed by forTle to the type getTleType derives
                // from the level's season, for this level; the trailing true is passed through
                // unchanged.
                launcher.launchCampaignEvent(CampaignEvent.LEVEL_OPENED_LTO.forTle(getTleType(level.season)), level, true)
                Unit
            }

            7 -> ShopViewModel.handleItem(target as ShopViewModel, arg as ShopItem)
            8 -> { // falls back to the default session data when the stored data is corrupted
                val serializer = target as SessionDataSerializer
                val exception = arg as CorruptionException
                Log.w("FirebaseSessions", "CorruptionException in session data DataStore", exception)
                serializer.defaultValue
            }

            9 -> {
                val client = target as xz.b_2

                // Cancels client.b only when a non-null argument arrives; a null argument leaves
                // it untouched, and either way the branch returns Unit.
                if (arg != null) {
                    client.b.cancel()
                }

                Unit
            }

            10 -> { // installs a plugin into the client and records it as installed
                val plugin = target as d00.t_2<Any, Any>

                val client = arg as xz.b_2

                // The installed-plugins collection is read from the client attributes and is built
                // by ProviderDispatcher(15) only when no entry exists yet, so later installs reuse
                // the same instance.
                val installed = client.attributes.computeIfAbsent(
                    u_2.getPLUGIN_INSTALLED_LIST(),
                    ProviderDispatcher(15) as () -> p00.b_2
                )

                // The !! throws NullPointerException when the client config has no entry for this
                // plugin key, so nothing is prepared or installed in that case.
                val config = client.config.b[plugin.key]!!
                
                // prepare has to run before install because install receives its result, and that
                // same result is then recorded under the plugin key.
                val pluginData = plugin.prepare(config as Any.() -> Unit)
                plugin.install(pluginData, client)

                installed.put(plugin.key, pluginData)

                Unit
            }
            11 -> {
                // Closes the captured target and ignores the argument.
                val closeable: Closeable = target as a00.a_2
                closeable.close()
                Unit
            }
            12 -> {
                // A null state throws NullPointerException here, before anything is logged.
                val state = (arg as RewardedState?)!!

                timber.log.Timber.Forest.d("rewarded state : " + state.code)
                Unit
            }
            13 -> {
                val storage = target as RewardsStorage
                // Returns whatever refresh returns instead of Unit.
                storage.refresh()
            }
            14 -> { // copies the fallback serializer's annotations into the descriptor
                val serializer = target as y60.a_2<*>
                val builder = arg as a70.a_2
                val fallback: KSerializer<*>? = serializer.b
                var list: List<Annotation>? = null
                // A missing fallback serializer or descriptor leaves list null, which becomes an
                // empty list below, so builder.annotations is never set to null.
                if (fallback != null) {
                    val descriptor: SerialDescriptor? = fallback.descriptor
                    if (descriptor != null) {
                        list = descriptor.annotations
                    }
                }
                if (list == null) {
                    list = emptyList()
                }
                builder.annotations = list
                Unit
            }
            15 -> { // "type" and "value" elements of a polymorphic descriptor
                val serializer = target as y60.d<*>
                val builder = arg as a70.a_2

                // For a base class whose simpleName is Shape, the value element's descriptor is
                // named kotlinx.serialization.Polymorphic<Shape>, and the serializer's own b list
                // becomes the annotations.
                builder.element("type", String.serializer().descriptor)
                builder.element(
                    "value",
                    buildSerialDescriptor(
                        "kotlinx.serialization.Polymorphic<" + serializer.baseClass.simpleName + ">",
                        a70.j.a_2
                    )
                )
                builder.annotations = serializer.b

                Unit
            }
            16 -> {
                val holder = target as LevelHolder
                val level = arg as Level

                // Only the holder's level is replaced; nothing else is read or changed.
                holder.level = level
                Unit
            }
            17 -> { // time of the next automatic tile batch, or null
                val updater = target as ObraTraManager.StatusUpdate
                val event = arg as RushGame.Event

                // Only a Progress event with no result yet produces a time; a finished Progress or
                // any other event gives null.
                when (event) {
                    is RushGame.Event.Progress -> {
                        if (event.result == null) {
                            // The enemy with the most targetTiles sets the pace, and maxBy throws
                            // NoSuchElementException on an empty list. For example, a maximum of
                            // 30 gives 10 batches, and a duration of 20000 gives 2000 per batch,
                            // which is kept at no less than 5. The result is currentTime + 2000,
                            // capped at endTime.
                            val tileFrequencyMax = event.enemies.maxBy { it.targetTiles }
                            val frequencyTiles = tileFrequencyMax.targetTiles / 3
                            val tileNewBatchTime = event.duration / frequencyTiles
                            val tileNewBatchTimeDefaultDelta = 5.milliseconds.inWholeMilliseconds
                            val autoTileTime = tileNewBatchTime.coerceAtLeast(tileNewBatchTimeDefaultDelta)
                            val tilesTime = updater.currentTime + autoTileTime
                            tilesTime.coerceAtMost(event.endTime)
                        } else null
                    }
                    else -> null
                }
            }
            else -> { // on background start the emitter, otherwise remember the time
                // arg must be a Boolean, because a null or non-Boolean value fails the cast below
                // before either action runs.
                val tracker = target as BackgroundTracker
                if (arg as Boolean) {
                    tracker.scope.launch(block = BackgroundTracker.BackgroundTimeEmitter(tracker, null))
                } else {
                    tracker.backgroundTime.set(System.currentTimeMillis())
                }
                Unit
            }
        }
}
