/*
 * Keeps the client id in LocalPrefsStorage and lets callers subscribe to changes. initClient
 * writes without notifying anyone. updateClient writes and emits only when the new value differs.
 */
package com.talvotix.sdk.utils

import com.talvotix.sdk.core.storage.LocalPrefsStorage
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * For keep client id
 */
class ClientIdHolder(private val storage: LocalPrefsStorage) {

    private val clientChanges = PublishSubject.create<String>()
    val clientId: String
        get() = storage.clientId

    fun initClient(clientId: String) {
        storage.clientId = clientId
    }

    fun observeClientChanged(): Observable<String> = clientChanges

    fun updateClient(clientId: String) {
        // Passing the id that is already stored neither writes it nor emits it again.
        if (clientId != storage.clientId) {
            storage.clientId = clientId
            clientChanges.onNext(clientId)
        }
    }

}
