/*
 * Builds the second consent layer's model: header content, layer settings with a single OK button,
 * and two tabs. map always yields the categories tab first and the services tab second. Both tabs
 * wrap one CategorySection of CardViewModel entries, and the services tab's section ends with a
 * controller ID footer. Service consent states come from predefinedUIServiceConsent, which this
 * class inherits rather than defines. Most helpers force-unwrap settings.ccpa, so a null ccpa
 * makes map throw.
 */
package ui.mapping

import extensions.isMultiple
import com.usercentrics.sdk.models.settings.CardViewModel
import com.usercentrics.sdk.models.settings.ServiceViewModel
import com.usercentrics.sdk.v2.settings.data.UsercentricsCategory
import com.usercentrics.sdk.v2.settings.data.UsercentricsSettings
import com.usercentrics.sdk.v2.translation.data.LegalBasisLocalization
import mappers.BaseMapper
import mappers.ButtonsMapper
import mappers.PoweredByMapper
import bannersettings.LogoPosition
import app.ui2.CategoryMapper
import app.ui2.LegalLinkType
import uimodel.ButtonConfig
import uimodel.ButtonType
import qn.CategoriesLayout
import uimodel.CategorySection
import uimodel.ControllerInfo
import uimodel.CustomizationModel
import uimodel.LanguageItem
import uimodel.LanguageSwitch
import uimodel.LayerSettings
import uimodel.LegalLink
import qn.OptOutNotice
import uimodel.PoweredBy
import uimodel.SecondLayerContent
import uimodel.SecondLayerModel
import uimodel.ServiceItem
import uimodel.ServiceList
import uimodel.ServiceModel
import uimodel.ServicesLayout
import uimodel.TabContent

class SecondLayerMapper(
    private val settings: UsercentricsSettings,
    private val customization: CustomizationModel,
    private val controllerId: String,
    private val categories: List<UsercentricsCategory>,
    private val services: List<ServiceModel>,
    private val optOutToggleInitialValue: Boolean,
    private val translations: LegalBasisLocalization
) : BaseMapper(settings) {
    fun map(): SecondLayerModel {
        val content = mapContent()
        val layerSettings = mapLayerSettings()
        // Tab order is fixed: categories at index 0, services at index 1.
        val tabs = listOf(mapTabContentCategories(), mapTabContentServices())

        return SecondLayerModel(
            content = content,
            layerSettings = layerSettings,
            tabs = tabs
        )
    }

    private fun mapContent(): SecondLayerContent {
        val title = mapTitle()
        val description = mapDescription()
        val languageSwitch = mapLanguageSwitch()
        val logoUrl = mapLogoUrl()
        val links = mapLegalLinks()
        val logoPosition = mapLogoPosition()
        // The two trailing unnamed nulls fill the constructor's last two parameters by position.
        return SecondLayerContent(
            title = title,
            description = description,
            links = links,
            logoPosition = logoPosition,
            logoUrl = logoUrl,
            languageSwitch = languageSwitch,
            null,
            null
        )
    }

    private fun mapLayerSettings(): LayerSettings {
        val poweredBy = mapPoweredBy()
        val optOutNotice = mapOptOutNotice()
        val isToggleOn = this.optOutToggleInitialValue
        // Portrait and landscape buttons come from the same mapper
        val buttonsMapper = createButtonsMapper()
        val buttons = buttonsMapper.mapButtons()
        val landscapeButtons = buttonsMapper.mapButtonsLandscape()

        return LayerSettings(
            poweredBy = poweredBy,
            optOutNotice = optOutNotice,
            isToggleOn = isToggleOn,
            portraitButtons = buttons,
            landscapeButtons = landscapeButtons
        )
    }

    private fun mapTabContentCategories(): TabContent {
        val categories = mapCategories()
        // All categories go into one section whose first argument, its header slot by position, is
        // null.
        val serviceList = CategoriesLayout(
            sections = listOf(
                CategorySection(
                    null,
                    services = categories
                )
            )
        )

        return TabContent(
            title = settings.secondLayer.tabsCategoriesLabel,
            content = serviceList
        )
    }

    private fun mapTabContentServices(): TabContent {
        val vendors = mapVendors()
        val layout = ServicesLayout(
            sections = listOf(
                CategorySection(
                    null,
                    services = vendors,
                    footer = mapControllerInfo()
                )
            )
        )

        return TabContent(
            title = settings.secondLayer.tabsServicesLabel,
            content = layout
        )
    }

    private fun mapTitle(): String = settings.ccpa!!.secondLayerTitle

    private fun mapLegalLinks(): List<LegalLink> = listOf(
        LegalLink.legalLinkUrl(
            settings.labels.privacyPolicyLinkText,
            settings.privacyPolicyUrl,
            LegalLinkType.PRIVACY_POLICY_LINK
        ),
        LegalLink.legalLinkUrl(
            settings.labels.imprintLinkText,
            settings.imprintUrl,
            LegalLinkType.IMPRINT_LINK
        ),
    ).filter { !it.isEmpty() }

    private fun mapLogoUrl() = settings.customization?.logoUrl

    private fun mapLanguageSwitch(): LanguageSwitch? {
        // Each available language code becomes a LanguageItem. Items are sorted by full name, not
        // by code.
        val languages = settings.languagesAvailable.map { LanguageItem(it) }.sortedWith(FullNameComparator())

        // Returns no switch when the CCPA block hides it or when isMultiple reports false for the
        // sorted list. The selected option is built fresh from settings.language rather than
        // picked out of the options list.
        return if (settings.ccpa!!.secondLayerHideLanguageSwitch || !languages.isMultiple()) null
        else LanguageSwitch(
            options = languages,
            selectedOption = LanguageItem(settings.language)
        )
    }

    private fun mapDescription(): String = settings.ccpa!!.secondLayerDescription

    /**
     * Always LEFT. Unlike the first layer, this ignores settings.firstLayer.
     */
    private fun mapLogoPosition(): LogoPosition = defaultLogoPosition

    private fun mapCategories(): List<CardViewModel> {
        // CategoryMapper pairs the raw categories with the service models. Each resulting
        // category's services are then wrapped for display.
        val categories = CategoryMapper.mapCategories(this.categories, this.services)

        return categories.map { category ->
            val services = category.services.map {
                // Every service view uses the settings' display format and a consent status
                // derived from that service's own consent.
                ServiceViewModel(
                    service = it,
                    null,
                    format = settings.dpsDisplayFormat,
                    consentStatus = predefinedUIServiceConsent(it.consent)
                )
            }

            val serviceList = ServiceList(
                services = services,
            )
            // The card description is the underlying category's description.
            CardViewModel(
                category = category,
                null,
                serviceList = serviceList,
                description = category.category.description
            )
        }
    }

    private fun mapVendors(): List<CardViewModel> {
        // Hidden services are skipped, and the rest keep their input order. For example, three
        // services with one hidden yield two cards.
        return this.services.filter { !it.isHidden }.map {
            val service = ServiceViewModel(
                service = it,
                null,
                format = settings.dpsDisplayFormat,
                consentStatus = predefinedUIServiceConsent(it.consent)
            )
            // Each vendor card holds the raw service plus a ServiceItem wrapping its view model.
            CardViewModel(
                service = it,
                null,
                ServiceItem(service),
            )
        }
    }

    private fun mapPoweredBy() = run {
        val poweredBy = PoweredBy(settings.enablePoweredBy)
        PoweredByMapper.mapPoweredBy(poweredBy)
    }

    private fun mapOptOutNotice(): OptOutNotice? {
        // When removeDoNotSellToggle is true, there is no notice. Otherwise the notice carries the
        // CCPA opt-out label.
        return if (settings.ccpa!!.removeDoNotSellToggle) {
            null
        } else {
            OptOutNotice(
                label = settings.ccpa!!.optOutNoticeLabel,
            )
        }
    }

    private fun mapControllerInfo(): ControllerInfo {
        return ControllerInfo(
            header = translations.labels.controllerIdTitle,
            id = controllerId
        )
    }

    private fun createButtonsMapper(): ButtonsMapper {
        // Unlike the first layer, only an OK button is configured, labelled with ccpa.btnSave and
        // colored by customization.color.okButton.
        return ButtonsMapper(
            okButton = ButtonConfig(
                settings.ccpa!!.btnSave,
                ButtonType.OK,
                customization.color.okButton
            ),
        )
    }

    companion object {
        val defaultLogoPosition = LogoPosition.LEFT
    }
}
