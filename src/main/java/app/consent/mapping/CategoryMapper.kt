/*
 * Contract turning an a_2 item, an optional main SwitchGroup and a ToggleMediator into one
 * CategoryPM.
 */
package app.consent.mapping

import com.usercentrics.sdk.models.settings.a_2
import sections.CategoryPM
import toggle.SwitchGroup
import toggle.ToggleMediator

interface CategoryMapper {
    fun map(
        category: a_2, mainGroup: SwitchGroup?, toggleMediator: ToggleMediator
    ): CategoryPM
}
