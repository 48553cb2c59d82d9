/*
 * Builds the first consent layer's screen model from the settings' CCPA block, the customization
 * colors and the opt-out toggle's starting value. map calls mapLayout, mapContent and
 * mapLayerSettings in that order. Each helper reads the settings on its own, and they share no
 * mutable state. mapLayout reads ccpa null-safely, but mapContent and mapLayerSettings
 * force-unwrap settings.ccpa, so map throws a NullPointerException when ccpa is null. Every model
 * this mapper builds has an empty category section list.
 */
package ui.mapping

import com.usercentrics.sdk.v2.settings.data.UsercentricsSettings
import mappers.ButtonsMapper
import mappers.PoweredByMapper
import bannersettings.CloseOption
import kq.LayoutType
import bannersettings.LogoPosition
import app.ui2.LegalLinkType
import uimodel.ButtonConfig
import uimodel.ButtonType
import uimodel.CategorySection
import uimodel.CustomizationModel
import uimodel.FirstLayerContent
import uimodel.FirstLayerModel
import uimodel.LayerSettings
import uimodel.LegalLink
import qn.OptOutNotice
import uimodel.PoweredBy

class FirstLayerMapper(
    private val settings: UsercentricsSettings,
    private val customization: CustomizationModel,
    private val optOutToggleInitialValue: Boolean
) {

    // region: Main
    fun map(): FirstLayerModel {
        val layout = mapLayout()
        val content = mapContent()
        val layerSettings = mapLayerSettings()
        // Category sections are always an empty list for this layer.
        val categorySections = emptyList<CategorySection>()

        return FirstLayerModel(
            layout = layout,
            content = content,
            layerSettings = layerSettings,
            categorySections = categorySections,
        )
    }
    // endregion

    // region: Layout
    private fun mapLayout(): LayoutType = settings.ccpa?.firstLayerMobileVariant ?: FirstLayerModel.defaultLayout
    // endregion

    // region: Content

    private fun mapContent(): FirstLayerContent {
        val title = mapTitle()
        val mobileDescription = mapMobileDescription()
        val description = mapDescription()
        val links = mapLegalLinks()
        val logoPosition = mapLogoPosition()
        val logoUrl = mapLogoUrl()
        val isIconBox = mapIsIconBox()
        val readMoreLabel = mapReadMoreLabel()

        // The two unnamed null arguments fill, by position, the constructor parameters between
        // logoUrl and isIconBox. Reordering that constructor would shift them silently.
        return FirstLayerContent(
            title = title,
            mobileDescription = mobileDescription,
            description = description,
            links = links,
            logoPosition = logoPosition,
            logoUrl = logoUrl,
            null,
            null,
            isIconBox = isIconBox,
            readMoreLabel = readMoreLabel
        )
    }

    /**
     * Throws NullPointerException when settings.ccpa is null.
     */
    private fun mapTitle(): String = settings.ccpa!!.firstLayerTitle

    private fun mapMobileDescription(): String? {
        val ccpa = settings.ccpa!!
        // The mobile text is returned only when its active flag is true. Otherwise the result is
        // null even if the text itself is set.
        return if (ccpa.firstLayerMobileDescriptionIsActive) ccpa.firstLayerMobileDescription else null
    }

    private fun mapDescription(): String {
        val ccpa = settings.ccpa!!
        // A missing app description becomes an empty string, so the content always gets a non-null
        // description.
        return ccpa.appFirstLayerDescription ?: ""
    }

    /**
     * Falls back to LEFT when either firstLayer or its logoPosition is null.
     */
    private fun mapLogoPosition(): LogoPosition = settings.firstLayer?.logoPosition ?: defaultLogoPosition

    private fun mapLogoUrl(): String? = settings.customization?.logoUrl

    private fun mapLegalLinks(): List<LegalLink> {
        // Builds the privacy policy and imprint links in that order. Any link whose isEmpty()
        // reports true is dropped, so the list may hold zero, one or two entries.
        return listOf(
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
    }

    private fun mapIsIconBox(): Boolean? {
        val closeOption = settings.firstLayer?.closeOption
        // Gives three results: true when closeOption is ICON, false for any other non-null option,
        // and null when firstLayer or its closeOption is missing.
        return if (settings.firstLayer != null && closeOption != null) {
            closeOption == CloseOption.ICON
        } else {
            null
        }
    }

    /**
     * The read-more label is taken from the general labels, not from the CCPA block.
     */
    private fun mapReadMoreLabel(): String = settings.labels.btnBannerReadMore
    // endregion

    // region: Layer settings
    private fun mapLayerSettings(): LayerSettings {
        val poweredBy = mapPoweredBy()
        val optOutNotice = mapOptOutNotice()
        // The caller's initial toggle state is passed through unchanged.
        val isToggleOn = this.optOutToggleInitialValue
        // Portrait and landscape buttons come from the same mapper
        val buttonsMapper = createButtonsMapper()
        // Both lists come from the single mapper instance, so they share the same two button
        // configs.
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

    private fun mapPoweredBy() = run {
        // Wraps the enablePoweredBy flag and returns whatever PoweredByMapper produces from it.
        val poweredBy = PoweredBy(settings.enablePoweredBy)
        PoweredByMapper.mapPoweredBy(poweredBy)
    }

    private fun mapOptOutNotice(): OptOutNotice? {
        // When removeDoNotSellToggle is true, no opt-out notice is shown. Otherwise the notice
        // carries the CCPA opt-out label.
        return if (settings.ccpa!!.removeDoNotSellToggle) {
            null
        } else {
            OptOutNotice(label = settings.ccpa!!.optOutNoticeLabel)
        }
    }

    private fun createButtonsMapper(): ButtonsMapper {
        // The OK button is labelled with ccpa.btnSave and the MANAGE_SETTINGS button with
        // ccpa.btnMoreInfo. Each takes its color from customization.color.
        return ButtonsMapper(
            okButton = ButtonConfig(
                settings.ccpa!!.btnSave,
                ButtonType.OK,
                customization.color.okButton
            ),
            moreInfoButton = ButtonConfig(
                settings.ccpa!!.btnMoreInfo,
                ButtonType.MANAGE_SETTINGS,
                customization.color.manageButton
            )
        )
    }
    // endregion

    companion object {
        /**
         * Used whenever the settings supply no first-layer logo position.
         */
        val defaultLogoPosition = LogoPosition.LEFT
    }
}
