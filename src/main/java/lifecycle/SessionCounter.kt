package lifecycle

import android.content.Context
import com.talvotix.sdk.core.storage.GeneralStorage
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * Counts the SDK's sessions, overall and for the installed app version.
 */
class SessionCounter(private val storage: GeneralStorage) {

    constructor(context: Context) : this(GeneralStorage(context))

    private val sessionChanges = PublishSubject.create<Int>()

    val versionSpecificCounter: Int
        get() = storage.sessionsPerVersion

    val globalCounter: Int
        get() = storage.globalSessionCounter

    /**
     * A new session begins: both counters step by one and observers get the new global number.
     */
    fun start() {
        storage.sessionsPerVersion = storage.sessionsPerVersion + 1
        storage.globalSessionCounter = storage.globalSessionCounter + 1
        sessionChanges.onNext(globalCounter)
    }

    fun observeSessionChanged(): Observable<Int> = sessionChanges
}

/**
 * No session counted yet.
 */
val Int.isEmpty: Boolean
    get() = this == 0
