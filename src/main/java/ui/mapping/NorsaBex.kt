/*
 * Assembles the full layers model: a labels model, plus the first and second layer models mapped
 * from the same settings and customization. map builds the labels first, then runs
 * FirstLayerMapper and SecondLayerMapper in that order, each on its own new instance. The first
 * layer needs only the settings, customization and toggle value. The second also takes the
 * controller ID, categories, services and translations. Both mappers receive the same
 * optOutToggleInitialValue, so both layers start with the same toggle state.
 */
package ui.mapping

import com.usercentrics.sdk.v2.settings.data.UsercentricsCategory
import com.usercentrics.sdk.v2.settings.data.UsercentricsSettings
import com.usercentrics.sdk.v2.translation.data.LegalBasisLocalization
import on.LabelsProvider
import model.ButtonLabels
import uimodel.CustomizationModel
import models.LabelsModel
import qn.LayersModel
import uimodel.ServiceModel

class NorsaBex(
    private val settings: UsercentricsSettings,
    private val customization: CustomizationModel,
    private val labels: LabelsProvider,
    private val controllerId: String,
    private val categories: List<UsercentricsCategory>,
    private val services: List<ServiceModel>,
    private val optOutToggleInitialValue: Boolean,
    private val translations: LegalBasisLocalization,
) {
    fun map(): LayersModel {
        // This local shadows the labels provider property for the rest of map.
        val labels = labels()
        val firstLayer = FirstLayerMapper(
            settings = settings,
            customization = customization,
            optOutToggleInitialValue = optOutToggleInitialValue,
        ).map()
        val secondLayer = SecondLayerMapper(
            settings = settings,
            customization = customization,
            controllerId = controllerId,
            categories = categories,
            services = services,
            optOutToggleInitialValue = optOutToggleInitialValue,
            translations = translations
        ).map()
        return LayersModel(
            customization = customization,
            labels = labels,
            firstLayer = firstLayer,
            secondLayer = secondLayer
        )
    }

    /**
     * The more and save button labels come from the CCPA block. Accept-all and deny-all come from
     * the provider's general labels. Throws NullPointerException when settings.ccpa is null.
     */
    fun labels() = LabelsModel(
        general = labels.general,
        service = labels.service,
        buttons = ButtonLabels(
            acceptAll = labels.general.acceptAll,
            denyAll = labels.general.denyAll,
            more = settings.ccpa!!.btnMoreInfo,
            save = settings.ccpa!!.btnSave
        ),
        null,
        ariaLabels = labels.ariaLabels
    )
}
