/*
 * Holds the user's id and new-user flag, and tracks in preferences the set of default campaign
 * types already used. Adding rewrites the whole set under used_default_campaigns, and reset stores
 * an empty set.
 */
package com.obnenor.gandalf.model.config

import java.util.HashSet
import persistence.Storage

class User(val id: String, val isNewUser: Boolean, private val storage: Storage) {
    val usedDefaultCampaignTypes: Set<String>
        get() {
            // Returns the preferences' own set, which SharedPreferences callers must not modify,
            // so writers copy it first.
            val usedDefaultCampaignsSet = storage.preferences.getStringSet("used_default_campaigns", emptySet())!!
            return usedDefaultCampaignsSet
        }

    fun addUsedDefaultCampaignType(type: String) {
        // A fresh HashSet is needed for SharedPreferences to store the change. Adding a type
        // already present leaves the set as it was.
        val updatedSet = HashSet(usedDefaultCampaignTypes).also {
            it.add(type)
        }
        val editor = storage.preferences.edit()
        editor.putStringSet("used_default_campaigns", updatedSet)
        editor.apply()
    }

    fun resetUsedDefaultCampaignTypes() {
        val editor = storage.preferences.edit()
        editor.putStringSet("used_default_campaigns", emptySet())
        editor.apply()
    }
}
