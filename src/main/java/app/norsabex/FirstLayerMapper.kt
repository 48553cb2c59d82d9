/*
 * Converts the loaded banner settings, customization colors and localized labels into the model of
 * the first consent layer. It produces a FirstLayerModel for phone layouts or a
 * CardSlideEndListener for TV. Neither method changes the mapper's fields, so map and mapTV can be
 * called in any order and more than once. The phone path first assembles text content and legal
 * links. It then hands up to three ButtonConfig values to one ButtonsMapper, whose portrait and
 * landscape rows are stored together in LayerSettings.
 */
package app.norsabex

import bannersettings.CloseOption
import bannersettings.FirstLayerMobileVariant
import bannersettings.LogoPosition
import bannersettings.SecondLayerTrigger
import com.usercentrics.sdk.v2.settings.data.UsercentricsSettings
import app.ui2.LegalLinkType
import extensions.emptyToNull
import localization.LabelsProvider
import mappers.ButtonsMapper
import mappers.PoweredByMapper
import uimodel.ButtonConfig
import uimodel.ButtonType
import uimodel.CampaignModule
import uimodel.CardSlideEndListener
import uimodel.CustomizationModel
import uimodel.DimFadeEndListener
import uimodel.FirstLayerContent
import uimodel.FirstLayerModel
import uimodel.LayerSettings
import uimodel.LegalLink
import uimodel.PoweredBy

internal class FirstLayerMapper(
    private val settings: UsercentricsSettings,
    private val customization: CustomizationModel,
    private val labels: LabelsProvider,
) {

    fun map(): FirstLayerModel {
        // Falls back to FirstLayerModel.defaultLayout when the settings carry no first layer or
        // that layer has no mobile variant.
        val layout: FirstLayerMobileVariant = settings.firstLayer?.mobileVariant ?: FirstLayerModel.defaultLayout
        // The mobile description is used only while the mobile-description switch is on; otherwise
        // it is null, while descriptionDesktop below is still filled, with an empty string when
        // the desktop HTML is null.
        val description: String? = if (settings.bannerMobileDescriptionIsActive) settings.firstLayerMobileDescriptionHtml else null
        // The continue-without-accepting label is taken only for the LINK close option and is then
        // passed through emptyToNull before it reaches the content.
        val denyAllLabel: String? = if (settings.firstLayer?.closeOption == CloseOption.LINK) labels.general.continueWithoutAccepting else null

        // Legal links keep a fixed order: privacy policy, imprint, then a more link only when the
        // second layer is opened by a link. listOfNotNull drops null entries, and the filter drops
        // any link reporting isEmpty.
        val content = FirstLayerContent(
            title = settings.labels.firstLayerTitle,
            descriptionMobile = description,
            descriptionDesktop = settings.firstLayerDescriptionHtml.orEmpty(),
            legalLinks = listOfNotNull(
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
                if (settings.firstLayer?.secondLayerTrigger == SecondLayerTrigger.LINK)
                    LegalLink.moreLink(settings.labels.btnMore)
                else
                    null
            ).filter { !it.isEmpty },
            logoPosition = settings.firstLayer?.logoPosition ?: DEFAULT_LOGO_POSITION,
            logoUrl = settings.customization?.logoUrl,
            null,
            btnContinueWithoutConsent = denyAllLabel.emptyToNull(),
            isBtnDenyVisibleMobile = settings.firstLayer?.closeOption?.let {
                // True for the ICON close option and false for any other option; it stays null
                // when there is no first layer or no close option.
                it == CloseOption.ICON
            },
            btnReadMoreLabel = settings.labels.btnBannerReadMore,
        )

        // Accept all is configured unconditionally; the manage and deny buttons below depend on
        // first-layer flags and may be null.
        val acceptAllButtonConfig = ButtonConfig(
            settings.labels.btnAcceptAll,
            ButtonType.ACCEPT_ALL,
            customization.color.acceptAllButton
        )
        // Manage settings becomes a button only for the BUTTON trigger; with the LINK trigger it
        // shows up as the more link in legalLinks instead.
        val manageSettingsButtonConfig = if (settings.firstLayer?.secondLayerTrigger == SecondLayerTrigger.BUTTON)
            ButtonConfig(
                settings.labels.btnMore,
                ButtonType.MANAGE_SETTINGS,
                customization.color.manageButton
            )
        else
            null
        // The deny button is added only when hideButtonDeny is exactly false, so a missing first
        // layer or a null flag leaves it out.
        val denyAllButtonConfig = if (settings.firstLayer?.hideButtonDeny == false)
            ButtonConfig(
                settings.labels.btnDeny,
                ButtonType.DENY_ALL,
                customization.color.denyAllButton
            )
        else
            null
        // One ButtonsMapper instance serves both mapButtons and mapButtonsLandscape, so both
        // orientations are built from the same configs.
        val buttons = ButtonsMapper(
            acceptAllButtonConfig = acceptAllButtonConfig,
            denyAllButtonConfig = denyAllButtonConfig,
            manageSettingsButtonConfig = manageSettingsButtonConfig
        )

        val layerSettings = LayerSettings(
            poweredBy = PoweredByMapper.mapPoweredBy(
                PoweredBy(
                    isActive = settings.enablePoweredBy
                )
            ),
            buttons = buttons.mapButtons(),
            buttonsLandscape = buttons.mapButtonsLandscape()
        )

        // The first layer carries no categories, so categorySection is always an empty list here.
        return FirstLayerModel(
            mobileVariant = layout,
            content = content,
            layerSettings = layerSettings,
            categorySection = emptyList()
        )
    }

    // region TV

    fun mapTV(): CardSlideEndListener {
        // On TV the mobile description wins when its switch is on and emptyToNull leaves a value;
        // otherwise the desktop HTML is shown, or an empty string if that is null.
        val mobileDescription: String? =
            if (settings.bannerMobileDescriptionIsActive) settings.firstLayerMobileDescriptionHtml.emptyToNull() else null

        // Actions are ordered accept all, deny, more; deny uses the same hideButtonDeny == false
        // rule as the phone path, and any action whose label is empty is removed.
        return CardSlideEndListener(
            title = settings.labels.firstLayerTitle,
            descriptionHtml = mobileDescription ?: settings.firstLayerDescriptionHtml.orEmpty(),
            logoUrl = settings.customization?.logoUrl,
            links = listOfNotNull(
                DimFadeEndListener(
                    label = settings.labels.btnAcceptAll,
                    module = CampaignModule.AcceptAll
                ),
                if (settings.firstLayer?.hideButtonDeny == false)
                    DimFadeEndListener(
                        label = settings.labels.btnDeny,
                        module = CampaignModule.DenyAll
                    )
                else
                    null,
                DimFadeEndListener(
                    label = settings.labels.btnMore,
                    module = CampaignModule.More()
                )
            ).filter { it.label.isNotEmpty() },
            legalLinks = listOfNotNull(
                settings.privacyPolicyUrl?.let {
                    // A legal link is built only when its URL is present, and like the actions it
                    // is dropped when its label text is empty.
                    DimFadeEndListener(
                        label = settings.labels.privacyPolicyLinkText,
                        module = CampaignModule.Url(it)
                    )
                },
                settings.imprintUrl?.let {
                    DimFadeEndListener(
                        label = settings.labels.imprintLinkText,
                        module = CampaignModule.Url(it)
                    )
                }
            ).filter { it.label.isNotEmpty() }
        )
    }

    // endregion

    companion object {
        /**
         * Used when the first layer has no logo position of its own, or when there is no first
         * layer at all.
         */
        internal val DEFAULT_LOGO_POSITION = LogoPosition.LEFT
    }
}
