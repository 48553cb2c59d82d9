/*
 * Writes the given client id to the sync debug log.
 */
package com.jalralix.threetiles.sync.core

suspend fun logClientId(clientId: String) {
    SyncManager.timber().d("Current client id: $clientId")
}
