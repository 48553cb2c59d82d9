package app.tlecollection

import javax.inject.Inject
import javax.inject.Singleton
import moduleinit.InitializableModule

/**
 * Started by AppInitializer through its Binding; the tree holds no more of it than that entry.
 */
@Singleton
class ExpiredTleCollectionRemover @Inject constructor() {

    class Binding @Inject constructor(
        expiredTleCollectionRemover: ExpiredTleCollectionRemover,
    ) : InitializableModule()
}
