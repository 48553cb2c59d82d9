/*
 * Builds a CategoryPM for a single service card. For single-service content, the sections come
 * from the service's own serviceContentSection list, mapped entry by entry, when that list is
 * present. When it is null, they come from a fixed sequence of CardActions builders whose null
 * results are dropped, and the short display format keeps only six of them. URL and storage
 * sections go through CardActions, which holds the onOpenUrl and onShowCookiesDialog callbacks
 * given to the constructor. Simple card content gives a description-only category without toggles,
 * and any other content type throws.
 */
package app.consent.mapping

import com.usercentrics.sdk.models.settings.PredefinedUISimpleCardContent
import com.usercentrics.sdk.models.settings.PredefinedUISingleServiceCardContent
import com.usercentrics.sdk.models.settings.a_2
import display.DpsDisplayFormat
import links.UrlAction
import models.LabelsModel
import models.StorageContent
import models.StorageInformation
import models.TextSectionContent
import models.UrlSectionContent
import sections.CategoryPM
import sections.SectionPM
import sections.TextSectionPM
import toggle.SwitchGroup
import toggle.ToggleMediator
import app.ui.ToggleSettings

class DefaultServiceMapper(
    onOpenUrl: (String) -> Unit,
    onShowCookiesDialog: (StorageInformation) -> Unit,
) : ServiceMapper {
    /**
     * Created once per mapper, so every URL and storage section that map builds shares the same
     * two callbacks.
     */
    private val actions = CardActions(onOpenUrl, onShowCookiesDialog)

    override fun map(
        service: a_2,
        mainGroup: SwitchGroup?,
        toggleMediator: ToggleMediator,
        labels: LabelsModel
    ): CategoryPM {
        return when (val content = service.content) {
            is PredefinedUISingleServiceCardContent -> {
                val serviceItemEntity = content.service

                val contentSection: List<SectionPM> =
                    if (serviceItemEntity.serviceContentSection != null) {
                        // A service's own section list fully replaces the builder sequence below,
                        // so storageInformationContentSection is not used on this path.
                        serviceItemEntity.serviceContentSection.map { section ->
                            when (val contentSection = section.content) {
                                is TextSectionContent -> TextSectionPM(
                                    title = section.title,
                                    content = contentSection.content
                                )
                                is UrlSectionContent -> TextSectionPM(
                                    title = section.title,
                                    action = UrlAction(
                                        text = contentSection.url,
                                        action = actions.createUrlCallback(contentSection.url)
                                    )
                                )
                                is StorageContent -> {
                                    // Built from the whole section rather than only its content,
                                    // unlike the text and URL branches.
                                    actions.storageInformation(section)
                                }
                            }
                        }
                    } else {
                        // Computed before the format check but placed only in the full list; the
                        // short list leaves it out.
                        val storageSection =
                            serviceItemEntity.storageInformationContentSection?.let {
                                actions.storageInformation(it)
                            }

                        // The short format shows only a subset of the sections.
                        if (serviceItemEntity.dpsDisplayFormat != null && serviceItemEntity.dpsDisplayFormat == DpsDisplayFormat.SHORT) {
                            // listOfNotNull drops every builder result that is null, so a service
                            // lacking one of these parts just gets fewer sections; argument order
                            // is display order.
                            listOfNotNull(
                                actions.getServiceDescription(serviceItemEntity, labels),
                                actions.getProcessingCompany(serviceItemEntity, labels),
                                actions.getDataPurposes(serviceItemEntity, labels),
                                actions.getDataCollected(serviceItemEntity, labels),
                                actions.getDataRecipients(serviceItemEntity, labels),
                                actions.getHistory(serviceItemEntity, labels))
                        } else {
                            // Full format adds legal basis, processing location, retention,
                            // third-party countries, the policy and opt-out links, the processing
                            // agreement and storage to the short set, with history still last.
                            listOfNotNull(
                                actions.getServiceDescription(serviceItemEntity, labels),
                                actions.getProcessingCompany(serviceItemEntity, labels),
                                actions.getDataPurposes(serviceItemEntity, labels),
                                actions.getTechnologiesUsed(serviceItemEntity, labels),
                                actions.getDataCollected(serviceItemEntity, labels),
                                actions.getLegalBasis(serviceItemEntity, labels),
                                actions.getProcessingLocation(serviceItemEntity, labels),
                                actions.getRetentionPeriod(serviceItemEntity, labels),
                                actions.getThirdPartyCountriesDistribution(
                                    serviceItemEntity,
                                    labels
                                ),
                                actions.getDataRecipients(serviceItemEntity, labels),
                                actions.getPrivacyPolicy(serviceItemEntity, labels),
                                actions.getCookiePolicy(serviceItemEntity, labels),
                                actions.getOptOutLink(serviceItemEntity, labels),
                                actions.getDataProcessingAgreement(serviceItemEntity, labels),
                                storageSection,
                                actions.getHistory(serviceItemEntity, labels)
                            )
                        }
                    }

                // Toggles follow the same rules as DefaultCategoryMapper: the main toggle is bound
                // to mainGroup, each switch setting gets a group keyed by service.id, and both
                // stay null when their settings are null.
                CategoryPM(
                    service.id,
                    service.title,
                    service.shortDescription,
                    service.mainSwitchSettings?.let {
                        ToggleSettings(it, mainGroup)
                    },
                    contentSection,
                    service.switchSettings?.map {
                        ToggleSettings(
                            it,
                            toggleMediator.getServiceGroupLegacy(service.id, it)
                        )
                    }
                )
            }

            is PredefinedUISimpleCardContent -> {
                // Shows only the description, and both toggle slots are null even if the service
                // has switch settings.
                CategoryPM(
                    id = service.id,
                    title = service.title,
                    shortDescription = service.shortDescription,
                    mainToggle = null,
                    sections = listOf(
                        TextSectionPM(
                            title = null,
                            content = content.description
                        )
                    ),
                    serviceToggles = null
                )
            }
            else -> {
                // Any other content type stops mapping with an exception rather than producing an
                // empty category.
                throw c50.p("Not supported card content")
            }
        }
    }
}
