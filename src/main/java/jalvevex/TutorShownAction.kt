/*
 * Saves the tutor as shown, which closes the gate on later launches, then opens the tutor dialog
 * as a single fragment.
 */
package jalvevex

import app.dialog.showSingleInFragment
import com.jalralix.threetiles.jalvevex.tutor.JalveVexTutorDialogFactory
import io.reactivex.rxjava3.functions.Consumer

internal class TutorShownAction(private val owner: ShuffleTutorController) : Consumer<Boolean> {
    override fun accept(it: Boolean) {
        owner.generalPrefs.isJalveVexTutorShown.set(true)
        owner.dialogManager.showSingleInFragment(JalveVexTutorDialogFactory())
    }
}
