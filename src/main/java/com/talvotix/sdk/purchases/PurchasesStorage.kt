/*
 * Stores the purchase record list as one JSON payload through FileStorage, read back whole with
 * Gson and written with saveList.
 */
package com.talvotix.sdk.purchases

import android.content.Context

import com.google.gson.reflect.TypeToken

import com.talvotix.sdk.utils.FileStorage
import com.talvotix.sdk.utils.JsonUtils

import purchase.sync.PurchaseRecord

class PurchasesStorage(
    context: Context
) : FileStorage(context, "purchases", "purchase_records") {

    fun loadRecords(): List<PurchaseRecord> {
        // The anonymous TypeToken keeps the element type, so Gson builds PurchaseRecord objects.
        val listType = object : TypeToken<List<PurchaseRecord>>() {}.type
        // A null from load or from parsing yields an empty list.
        return load()?.let {
            JsonUtils.instance.fromJson<List<PurchaseRecord>>(it, listType)
        } ?: emptyList()
    }

    fun saveRecords(records: List<PurchaseRecord>) {
        saveList(records, PurchaseRecord::class.java)
    }
}
