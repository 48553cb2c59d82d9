/*
 * Seeds the stored total of finished levels from the count of completed regular levels, but only
 * while the stored value is zero or below.
 */
package app.initializers

import android.annotation.SuppressLint
import app.data.LevelRepository
import app.prefs.GamePrefs
import io.reactivex.rxjava3.functions.Consumer
import javax.inject.Inject
import moduleinit.InitializableModule
import com.f2prateek.rx.preferences2.Preference

class TotalFinishedLevelsInitializer @Inject constructor(
    private val generalPrefs: GamePrefs,
    private val levelRepository: LevelRepository
) : InitializableModule() {

    @SuppressLint("CheckResult")
    override fun initialize() {
        val totalFinishedLevels = generalPrefs.totalFinishedLevelsCount
        // A positive stored count means seeding has already happened, so the repository is not
        // queried.
        if (totalFinishedLevels.get() > 0) return

        // Only the first emitted count is used. A first count of 0 writes nothing, while a first
        // count of 12 sets the preference to 12.
        levelRepository.observeCompleteRegularLevelsCount()
            .take(1L)
            .filter { it > 0 }
            .subscribe(TotalFinishedLevelsConsumer(totalFinishedLevels))
    }

    private class TotalFinishedLevelsConsumer(
        private val totalFinishedLevels: Preference<Int>
    ): Consumer<Int> {
        override fun accept(it: Int) {
            totalFinishedLevels.set(it)
        }

    }
}
