/*
 * Contract mapping one a_2 service, with its main SwitchGroup, ToggleMediator and LabelsModel,
 * into a CategoryPM.
 */
package app.consent.mapping

import com.usercentrics.sdk.models.settings.a_2
import models.LabelsModel
import sections.CategoryPM
import toggle.SwitchGroup
import toggle.ToggleMediator

interface ServiceMapper {
    fun map(
        service: a_2,
        mainGroup: SwitchGroup?,
        toggleMediator: ToggleMediator,
        labels: LabelsModel
    ): CategoryPM
}
