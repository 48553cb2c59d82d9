/*
 * Builds a CategoryPM from an a_2 category. The main toggle is bound to the caller's main group,
 * and each switch setting gets a group from the ToggleMediator keyed by the category id. The
 * sections depend on the runtime type of the content. A service list becomes one toggle entry per
 * service, simple cards and vendor content become text sections, and any other content yields no
 * sections.
 */
package app.consent.mapping

import com.usercentrics.sdk.models.settings.PredefinedUISimpleCardContent
import com.usercentrics.sdk.models.settings.a_2
import models.ServiceList
import models.VendorContent
import sections.CategoryPM
import sections.TextSectionPM
import sections.ToggleEntryPM
import toggle.SwitchGroup
import toggle.ToggleMediator
import app.ui.ToggleSettings

class DefaultCategoryMapper : CategoryMapper {

    override fun map(
        category: a_2,
        mainGroup: SwitchGroup?,
        toggleMediator: ToggleMediator
    ): CategoryPM {
        // Null when the category has no main switch settings; otherwise bound to the supplied main
        // group, which may itself be null.
        val mainToggle = category.mainSwitchSettings?.let {
            ToggleSettings(it, mainGroup)
        }
        // Stays null, not empty, when switchSettings is null; each setting's group is looked up
        // under the category id.
        val serviceToggles = category.switchSettings?.map {
            ToggleSettings(
                it,
                toggleMediator.getServiceGroupLegacy(category.id, it)
            )
        }
        return CategoryPM(
            category.id,
            category.title,
            category.shortDescription,
            mainToggle,
            when (val content = category.content) {
                is ServiceList -> {
                    // Capacity is preset to the service count because exactly one entry is added
                    // per service; per-service toggles are keyed by service.id rather than the
                    // category id.
                    buildList(content.services.size) {
                        content.services.mapTo(this) { service ->
                            ToggleEntryPM(
                                service.id,
                                service.name,
                                service.mainSwitchSettings?.let {
                                    ToggleSettings(
                                        it,
                                        toggleMediator.getServiceGroupLegacy(service.id, it)
                                    )
                                }
                            )
                        }
                    }
                }

                is PredefinedUISimpleCardContent -> buildSimpleItems(content)
                is VendorContent -> {
                    // Vendor content gives the examples' description, then their title/value pair
                    // if the value is not blank, then one line joining the vendors' title and
                    // value with a colon; a title Vendors and a value 12 give "Vendors: 12".
                    buildSimpleItems(content.examples) + listOf(
                        TextSectionPM(
                            title = "${content.vendors.title}: ${content.vendors.value}"
                        )
                    )
                }

                else -> emptyList()
            },
            serviceToggles
        )
    }

    companion object {
        /**
         * Always adds an untitled description section first; the titled value section follows only
         * when value is not blank, so the result holds one or two entries.
         */
        fun buildSimpleItems(content: PredefinedUISimpleCardContent): MutableList<TextSectionPM> {
            val result = mutableListOf<TextSectionPM>()
            result += TextSectionPM(content = content.description)
            if (content.value.isNotBlank()) {
                result += TextSectionPM(
                    title = content.title,
                    content = content.value
                )
            }
            return result
        }
    }
}
