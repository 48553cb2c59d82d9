/*
 * Forwards game mode, max level and level to the holder's gandalf object and logs each change.
 * Each setter stores the field before forwarding, so the getter already returns the new value
 * during that call. Only setLevel emits on levelUpdated. setLevelSilently applies the same level
 * without notifying anyone.
 */
package app.levels2

import app.campaign.promo.GandalfHolder
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

@Singleton
class GandalfLevelSetter @Inject constructor(
    private val gandalfHolder: GandalfHolder
) {

    /**
     * A PublishSubject replays nothing, so subscribers see only the level changes made after they
     * subscribe.
     */
    private val levelUpdateSubject = PublishSubject.create<Unit>()

    val levelUpdated: Observable<Unit> = levelUpdateSubject

    var mode: String = ""
        set(value) {
            Timber.Forest.tag("GandalfLevelSetter").d("setMode: $value")
            field = value
            gandalfHolder.gandalf.setGameMode(value)
        }

    var maxLevel: Int = 0
        set(value) {
            Timber.Forest.tag("GandalfLevelSetter").d("setMaxLevel: $value")
            field = value
            gandalfHolder.gandalf.setGameMaxLevel(value)
        }

    // The setter gets its own JVM name so that setLevel stays free for the notifying variant.
    @set:JvmName("applyLevel")
    var level: Int? = 0
        private set(value) {
            Timber.Forest.tag("GandalfLevelSetter")
                .d("setLevel: $value")
            field = value
            gandalfHolder.gandalf.setGameLevel(value)
        }

    fun setLevel(level: Int?) {
        this.level = level
        // This emits after the level is applied, so listeners that read level see the new value.
        levelUpdateSubject.onNext(Unit)
    }

    fun setLevelSilently(level: Int?) {
        this.level = level
    }
}
