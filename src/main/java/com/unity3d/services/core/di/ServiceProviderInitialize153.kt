/*
 * Builds a CommonIsOMActivated, typed as IsOMActivated, from the open measurement repository
 * alone.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.OpenMeasurementRepository
import com.unity3d.ads.core.domain.om.CommonIsOMActivated
import com.unity3d.ads.core.domain.om.IsOMActivated

internal class ServiceProviderInitialize153(private val registry: ServicesRegistry) : Function0<IsOMActivated> {
    /**
     * The single lookup happens each time invoke runs; a result of another type makes the as cast
     * throw ClassCastException.
     */
    override operator fun invoke(): IsOMActivated = CommonIsOMActivated(openMeasurementRepository = registry.resolveService(ServiceKey(name = "", clazz = OpenMeasurementRepository::class)) as OpenMeasurementRepository)
}
