/*
 * Callback interface that receives an AppAdInfo for each ad impression.
 */
package com.obnenor.advertizer.ads

import com.obnenor.advertizer.common.AppAdInfo

interface ImpressionListener {
    fun onImpression(info: AppAdInfo)
}
