/*
 * Turns second-layer settings, categories and services into the model of the consent-management
 * screen. It produces a SecondLayerModel for phones or a SpinHintEndListener for TV. Two flags
 * read at construction steer most branches. hideDataProcessingServices drops the legal links, the
 * services tab and the per-category service lists, and moves controller info into the category
 * section. hideTogglesForServices removes service switches. buildCategoriesLayer is shared by both
 * phone tab layouts, and getDenyButtonLabel is shared by the phone and TV paths.
 */
package app.norsabex

import bannersettings.LogoPosition
import com.usercentrics.sdk.models.settings.a_2
import com.usercentrics.sdk.models.settings.c
import com.usercentrics.sdk.v2.settings.data.UsercentricsCategory
import com.usercentrics.sdk.v2.settings.data.UsercentricsSettings
import com.usercentrics.sdk.v2.translation.data.LegalBasisLocalization
import app.ui2.CategoryMapper
import app.ui2.LegalLinkType
import extensions.emptyToNull
import extensions.isMultiple
import mappers.BaseMapper
import mappers.ButtonsMapper
import mappers.PoweredByMapper
import uimodel.ButtonConfig
import uimodel.ButtonType
import uimodel.CategorySection
import uimodel.CategoryTabs
import uimodel.ControllerInfo
import uimodel.CustomizationModel
import uimodel.LanguageItem
import uimodel.LanguageSwitch
import uimodel.LayerSettings
import uimodel.LegalLink
import uimodel.PoweredBy
import uimodel.SecondLayerContent
import uimodel.SecondLayerModel
import uimodel.ServiceItem
import uimodel.ServiceLabels
import uimodel.ServiceList
import uimodel.ServiceModel
import uimodel.ServicesLayout
import uimodel.SpecialFeatureLabels
import uimodel.SpinHintEndListener
import uimodel.SpinHintListener
import uimodel.SwitchSettings
import uimodel.TabContent

internal class SecondLayerMapper(
    private val settings: UsercentricsSettings,
    private val translations: LegalBasisLocalization,
    private val customization: CustomizationModel,
    private val controllerId: String,
    private val categories: List<UsercentricsCategory>,
    private val services: List<ServiceModel>,
    private val serviceLabels: ServiceLabels
) : BaseMapper(settings) {

    /**
     * Copied once from settings.secondLayer when the mapper is created; both map and mapTV use
     * this stored value.
     */
    private val hideTogglesForServices: Boolean = settings.secondLayer.hideTogglesForServices
    /**
     * When true, only categories are shown: no legal links, no services tab and no service list
     * inside each category.
     */
    private val hideDataProcessingServices: Boolean = settings.secondLayer.hideDataProcessingServices

    fun map(): SecondLayerModel {
        // The description falls back to headerModal when emptyToNull yields null for the
        // second-layer HTML. Legal links are kept or dropped by their label text alone, and the
        // list is empty whenever services are hidden.
        val content = SecondLayerContent(
            title = settings.labels.secondLayerTitle.orEmpty(),
            description = settings.labels.secondLayerDescriptionHtml.emptyToNull() ?: settings.labels.headerModal,
            legalLinks = if (hideDataProcessingServices) emptyList()
            else listOf(
                LegalLink.legalLinkUrl(
                    label = settings.labels.privacyPolicyLinkText,
                    url = settings.privacyPolicyUrl,
                    type = LegalLinkType.PRIVACY_POLICY_LINK
                ),
                LegalLink.legalLinkUrl(
                    label = settings.labels.imprintLinkText,
                    url = settings.imprintUrl,
                    type = LegalLinkType.IMPRINT_LINK
                )
            ).filter { it.label.isNotEmpty() },
            logoPosition = DEFAULT_LOGO_POSITION,
            logoUrl = settings.customization?.logoUrl,
            languageSwitch = if (settings.secondLayer.hideLanguageSwitch != true && settings.languagesAvailable.isMultiple()) {
                // The language switch appears only if it is not explicitly hidden and isMultiple
                // holds for the available languages. The items are sorted with
                // TranslationNameComparator, and settings.language is passed separately as its own
                // LanguageItem.
                val languageItems = settings.languagesAvailable.map { LanguageItem(translation = it) }
                    .sortedWith(TranslationNameComparator())
                LanguageSwitch(languageItems, LanguageItem(settings.language))
            } else null,
            null,
            null,
        )

        // Only hideButtonDeny == true removes the deny button here; a null flag keeps it.
        val denyAllButtonConfig = if (settings.secondLayer.hideButtonDeny == true) {
            null
        } else {
            // Because hidden cases are already excluded, getDenyButtonLabel always takes its
            // non-empty branch at this point.
            ButtonConfig(getDenyButtonLabel(), ButtonType.DENY_ALL, customization.color.denyAllButton)
        }
        // A null or blank custom accept text falls back to the generic label; for example "  "
        // yields btnAcceptAll, while "Allow" is kept as is.
        val acceptAllButtonConfig = ButtonConfig(
            settings.secondLayer.acceptButtonText.takeUnless { it.isNullOrBlank() } ?: settings.labels.btnAcceptAll,
            ButtonType.ACCEPT_ALL,
            customization.color.acceptAllButton
        )
        // Save settings is configured unconditionally, next to accept all and the optional deny
        // button.
        val saveSettingsButtonConfig = ButtonConfig(
            settings.labels.btnSave,
            ButtonType.SAVE_SETTINGS,
            customization.color.saveButton
        )

        val buttons = ButtonsMapper(
            acceptAllButtonConfig = acceptAllButtonConfig,
            denyAllButtonConfig = denyAllButtonConfig,
            saveSettingsButtonConfig = saveSettingsButtonConfig
        )

        val layerSettings = LayerSettings(
            poweredBy = PoweredByMapper.mapPoweredBy(PoweredBy(isActive = settings.enablePoweredBy)),
            buttons = buttons.mapButtons(),
            buttonsLandscape = buttons.mapButtonsLandscape()
        )

        // With services hidden there is a single untitled tab holding the categories. Otherwise a
        // categories tab is followed by a services tab, and that services section carries the
        // controller info.
        return SecondLayerModel(
            content = content,
            layerSettings = layerSettings,
            tabContent = if (hideDataProcessingServices)
                listOf(
                    TabContent(
                        "",
                        CategoryTabs(listOf(buildCategoriesLayer())),
                    )
                )
            else
                listOf(
                    TabContent(
                        settings.secondLayer.tabsCategoriesLabel,
                        CategoryTabs(listOf(buildCategoriesLayer()))
                    ),
                    TabContent(
                        settings.secondLayer.tabsServicesLabel,
                        ServicesLayout(services = listOf(
                            CategorySection(
                                null,
                                services.filterNot { it.isHidden }.map {
                                    // Services marked isHidden are skipped. Each remaining service
                                    // gets a SwitchSettings unless toggles are hidden, and its
                                    // preselected consent is derived by predefinedUIServiceConsent
                                    // from the service's own consent value.
                                    a_2(
                                        it,
                                        if (hideTogglesForServices) null else SwitchSettings(it),
                                        c(
                                            it,
                                            serviceItemDisplayMode = settings.dpsDisplayFormat,
                                            preselectedConsent = predefinedUIServiceConsent(
                                                it.consent
                                            )
                                        ).let(::ServiceItem)
                                    )
                                },
                                controllerInfo = ControllerInfo(
                                    id = translations.labels.controllerIdTitle,
                                    description = controllerId
                                )
                            )
                        ))
                    )
                )
        )
    }

    /**
     * Builds the category section from CategoryMapper.mapCategories. Each category's services are
     * listed only while services are shown, and every entry receives hideTogglesForServices as
     * isHidden along with the configured display format and its preselected consent.
     */
    private fun buildCategoriesLayer(): CategorySection {
        return CategorySection(
            null,
            CategoryMapper.mapCategories(
                categories = categories,
                services = services
            ).map {
                a_2(
                    category = it,
                    services = if (!hideDataProcessingServices) ServiceList(
                        serviceSettings = it.services.map {
                            c(
                                it, isHidden = hideTogglesForServices,
                                serviceItemDisplayMode = settings.dpsDisplayFormat,
                                preselectedConsent = predefinedUIServiceConsent(it.consent)
                            )
                        }
                    ) else null,
                    description = it.category.description,
                )
            },
            controllerInfo = if (!hideDataProcessingServices) null else ControllerInfo(
                id = translations.labels.controllerIdTitle,
                description = controllerId
            )
        )
    }

    /**
     * Returns an empty string when the deny button is hidden. Otherwise it returns the custom deny
     * text unless that is null or blank, and then the generic btnDeny. For example "Reject" yields
     * "Reject", while "" or "  " yields btnDeny.
     */
    private fun getDenyButtonLabel(): String {
        if (settings.secondLayer.hideButtonDeny == true) {
            return ""
        }

        val denyButtonTextEntry = settings.secondLayer.denyButtonText.takeUnless { it.isNullOrBlank() }
        return denyButtonTextEntry ?: settings.labels.btnDeny
    }

    // region TV

    fun mapTV(): SpinHintEndListener {
        // The TV model reuses getDenyButtonLabel, so a hidden deny button arrives as an empty
        // label rather than a missing field. Special-feature toggle labels default to "On" and
        // "Off" when tcf2 settings or their texts are absent. The single tab entry comes from
        // TabsMapper applied to the same mapped categories and services.
        return SpinHintEndListener(
            title = settings.labels.secondLayerTitle.orEmpty(),
            saveConsentLabel = settings.labels.btnSave,
            denyAllLabel = getDenyButtonLabel(),
            specialFeatureLabels = SpecialFeatureLabels(
                enabledLabel = settings.tcf2?.togglesSpecialFeaturesToggleOn ?: "On",
                disabledLabel = settings.tcf2?.togglesSpecialFeaturesToggleOff ?: "Off"
            ),
            content = SpinHintListener.Content(
                tabContent = listOf(
                    TabsMapper(
                        categoriesLabel = settings.secondLayer.tabsCategoriesLabel,
                        servicesLabel = settings.secondLayer.tabsServicesLabel,
                        consentTitle = settings.labels.consent,
                        hideServiceToggles = hideTogglesForServices,
                        settings = settings,
                        serviceLabels = serviceLabels,
                        translations = translations
                    ).map(CategoryMapper.mapCategories(categories, services)),
                )
            )
        )
    }

    // endregion

    companion object {
        /**
         * Second-layer content always uses this position; the logo position from the settings is
         * never read in this mapper.
         */
        internal val DEFAULT_LOGO_POSITION = LogoPosition.LEFT
    }
}
