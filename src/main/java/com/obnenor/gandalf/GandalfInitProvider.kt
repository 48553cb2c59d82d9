/*
 * Starts GandalfStarter from a ContentProvider, which Android creates before Application.onCreate.
 * If the context is not an Application, only a warning is logged. Every data operation does
 * nothing: query, getType and insert return null, and delete and update return 0.
 */
package com.obnenor.gandalf

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.util.Log
import startup.GandalfStarter

class GandalfInitProvider() : ContentProvider() {

    override fun onCreate(): Boolean {
        (this.context as? Application)?.let {
            GandalfStarter.initialize(it)
        } ?: Log.w("Gandalf", "GandalfInitProvider initialization failed. Application cannot be null.")
        // Returning true reports the provider as loaded even when initialization was skipped.
        return true
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? {
        return null
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }
}
