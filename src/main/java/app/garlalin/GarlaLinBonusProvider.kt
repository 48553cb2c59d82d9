/*
 * Dialog factory for the GarlaLin bonus. getInstance builds a new GarlaLinBoxDialog on each call
 * and packs the level number, bonus, refill host and chest type into its arguments bundle.
 */
package app.garlalin

import android.os.Bundle
import app.chest.data.ChestType
import app.dialog.DialogCreator
import app.dialog.DialogType
import app.optional.putEnum
import app.purchase.RefillHost
import com.jalralix.threetiles.chest.bonus.view.GarlaLinBoxDialog
import com.jalralix.threetiles.inapps.model.ProductBonus

class GarlaLinBonusProvider(
        private val chestType: ChestType,
        private val levelNumber: Int,
        private val bonus: ProductBonus,
        private val refillHost: RefillHost
) : DialogCreator(DialogType.GarlaLinBonus) {

    override fun getInstance(): GarlaLinBoxDialog {
        return GarlaLinBoxDialog().apply {
            arguments = Bundle().apply {
                putInt("ARG_LEVEL_NUMBER", levelNumber)
                // The key strings must match the ones GarlaLinBoxDialog reads.
                putParcelable("ARG_BONUS", bonus)
                // Enums are written through the putEnum helper rather than a plain Bundle method.
                putEnum("refill_host", refillHost)
                putEnum("ARG_CHEST_TYPE", chestType)
            }
        }
    }
}
