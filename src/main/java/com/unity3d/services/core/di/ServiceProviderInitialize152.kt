/*
 * Builds a CommonGetOmData, typed as GetOmData, whose sole dependency is the open measurement
 * repository.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.OpenMeasurementRepository
import com.unity3d.ads.core.domain.om.CommonGetOmData
import com.unity3d.ads.core.domain.om.GetOmData

internal class ServiceProviderInitialize152(private val registry: ServicesRegistry) : Function0<GetOmData> {
    /**
     * The repository is looked up on every invoke and cast with as, which throws if the type
     * differs.
     */
    override operator fun invoke(): GetOmData = CommonGetOmData(openMeasurementRepository = registry.resolveService(ServiceKey(name = "", clazz = OpenMeasurementRepository::class)) as OpenMeasurementRepository)
}
