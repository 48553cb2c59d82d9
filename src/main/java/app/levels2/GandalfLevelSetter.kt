package app.levels2

import app.campaign.promo.GandalfHolder
import javax.inject.Inject
import javax.inject.Singleton
import o70.a_2
import q30.b0_2
import u40.b_2

@Singleton
class GandalfLevelSetter @Inject constructor(
    private val gandalfHolder: GandalfHolder
) {

    private val levelUpdateSubject = b_2.create<Unit>()

    val levelUpdated: b0_2<Unit> = levelUpdateSubject

    /**
     * Each setter here logs, stores, then pushes the value to gandalf, even when it equals the old
     * one.
     */
    var mode: String = ""
        set(value) {
            a_2.a.tag("GandalfLevelSetter").d("setMode: $value")
            field = value
            gandalfHolder.gandalf.setGameMode(value)
        }

    var maxLevel: Int = 0
        set(value) {
            a_2.a.tag("GandalfLevelSetter").d("setMaxLevel: $value")
            field = value
            gandalfHolder.gandalf.setGameMaxLevel(value)
        }

    // The setter gets its own JVM name so that setLevel stays free for the notifying variant.
    var level: Int? = 0
        @set:JvmName("applyLevel")
        private set(value) {
            a_2.a.tag("GandalfLevelSetter")
                .d("setLevel: $value")
            field = value
            gandalfHolder.gandalf.setGameLevel(value)
        }

    /**
     * Only this path emits on levelUpdated; setLevelSilently changes the level without notifying.
     */
    fun setLevel(level: Int?) {
        this.level = level
        levelUpdateSubject.onNext(Unit)
    }

    fun setLevelSilently(level: Int?) {
        this.level = level
    }
}
