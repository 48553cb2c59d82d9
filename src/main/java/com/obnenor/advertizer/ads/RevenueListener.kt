/*
 * Callback interface that receives an AppAdInfo whenever ad revenue is paid.
 */
package com.obnenor.advertizer.ads

import com.obnenor.advertizer.common.AppAdInfo

interface RevenueListener {
    fun onRevenuePaid(info: AppAdInfo)
}
