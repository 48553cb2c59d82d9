/*
 * On the tutorial pipeline's single emission, marks the tutorial as shown, then opens it through
 * the owner's dialog manager.
 */
package evbeza

import app.dialog.showSingleInFragment
import com.jalralix.threetiles.joker_streak.tutor.JokersStreakTutorDialogFactory
import io.reactivex.rxjava3.functions.Consumer

class TutorShownConsumer(private val owner: EvbeZaManager) : Consumer<Boolean> {
    override fun accept(t: Boolean) {
        owner.generalPrefs.isEvbeZaTutorShown().set(true)
        owner.dialogManager.showSingleInFragment(JokersStreakTutorDialogFactory())
    }
}
