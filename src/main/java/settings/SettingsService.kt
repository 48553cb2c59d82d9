/*
 * Builds a SettingsSnapshot in two steps. First it fetches settings, drops deactivated consent
 * templates and records etag changes into the shared cache-bypass resolver. Then it collects
 * template refs for templates whose category exists, asks the aggregator for those services with
 * the resolver's bypass flag, and merges category and template fields into each service. The
 * resolver must be updated before shouldBypassCache is read, which resolveSettings guarantees by
 * running first. The snapshot is assigned only after both steps complete, so a failing fetch
 * leaves the previous value in place.
 */
package settings

import com.usercentrics.sdk.core.settings.SettingsInitializationParameters
import com.usercentrics.sdk.v2.settings.data.UsercentricsService
import com.usercentrics.sdk.v2.settings.data.UsercentricsSettings
import model.SettingsSnapshot
import model.TemplateRef
import repository.AggregatorRepository
import repository.SettingsRepository

class SettingsService(
    private val settingsRepository: SettingsRepository,
    private val aggregatorRepository: AggregatorRepository,
    private val cacheBypassResolver: CacheBypassResolver,
) : SettingsLoader {
    /**
     * Stays null until the first loadSettings completes; each later call replaces it.
     */
    override var settings: SettingsSnapshot? = null

    private suspend fun resolveSettings(settingsInitializationParameters: SettingsInitializationParameters): UsercentricsSettings {
        val settings = settingsRepository.fetchSettings(settingsInitializationParameters)

        // Called after fetchSettings returns, so settingsEtagChanged is read only once the fetch
        // is done.
        cacheBypassResolver.update(
            languageEtagChanged = settingsInitializationParameters.languageEtagChanged,
            settingsEtagChanged = settingsRepository.settingsEtagChanged,
        )

        // Only templates whose isDeactivated is exactly true are removed; false or null stay.
        return settings.copy(consentTemplates = settings.consentTemplates.filterNot { it.isDeactivated == true })
    }

    override suspend fun loadSettings(settingsInitializationParameters: SettingsInitializationParameters) {
        val usercentricsSettings = resolveSettings(settingsInitializationParameters)

        val (services, enabledCategoriesCount) = getServices(
            jsonFileLanguage = settingsInitializationParameters.jsonFileLanguage,
            usercentricsSettings = usercentricsSettings,
            bypassCache = cacheBypassResolver.shouldBypassCache(),
        )

        this.settings = SettingsSnapshot(
            settings = usercentricsSettings,
            services = services,
            enabledCategoriesCount = enabledCategoriesCount,
        )
    }

    internal suspend fun getServices(
        jsonFileLanguage: String,
        usercentricsSettings: UsercentricsSettings,
        bypassCache: Boolean,
    ): Pair<List<UsercentricsService>, Int> {
        val categoriesMap = usercentricsSettings.categories.orEmpty().associateBy { it.categorySlug }
        var enabledCategoriesCount = 0
        val templateIdList: MutableList<TemplateRef> = mutableListOf()

        // Example: with categories {a}, a template T1 in a with one sub-consent and a template T2
        // in b give a count of 1 and two refs.
        usercentricsSettings.consentTemplates.forEach { consentTemplate ->
            if (!categoriesMap.containsKey(consentTemplate.categorySlug)) return@forEach
            enabledCategoriesCount += 1

            templateIdList += TemplateRef(
                templateId = consentTemplate.templateId,
                version = consentTemplate.version,
            )
            templateIdList += consentTemplate.subConsents.map { subConsent ->
                TemplateRef(
                    templateId = subConsent.templateId,
                    version = subConsent.version,
                )
            }
        }

        val sortedTemplateRefs = templateIdList.sortedWith(TemplateIdComparator())
        // No matching templates means no aggregator call; the count is 0 here too.
        if (sortedTemplateRefs.isEmpty()) return Pair(listOf(), 0)

        val aggregatorServices = aggregatorRepository.fetchServices(
            language = jsonFileLanguage,
            templateRefs = sortedTemplateRefs,
            bypassCache = bypassCache,
        )

        val templates = usercentricsSettings.consentTemplates
        // find takes the first top-level template with the service's templateId; services matching
        // none, such as ones fetched only for a sub-consent ref, are dropped.
        val filteredServices = aggregatorServices
            .map { service -> service to templates.find { it.templateId == service.templateId } }
            .mapNotNull { (service, template) ->
                val category = categoriesMap[template?.categorySlug]
                if (template != null && category != null) {
                    // The template's legalBasisList wins when it is non-empty; the service is
                    // hidden if either the category or the template is hidden; essential comes
                    // from the category.
                    service.copy(
                        legalBasisList = if (!template.legalBasisList.isNullOrEmpty()) template.legalBasisList else service.legalBasisList,
                        categorySlug = category.categorySlug,
                        isHidden = category.isHidden || template.isHidden,
                        isDeactivated = template.isDeactivated,
                        isAutoUpdateAllowed = template.isAutoUpdateAllowed,
                        disableLegalBasis = template.disableLegalBasis,
                        isEssential = category.isEssential,
                    )
                } else {
                    null
                }
            }
        return Pair(
            filteredServices,
            enabledCategoriesCount,
        )
    }
}
