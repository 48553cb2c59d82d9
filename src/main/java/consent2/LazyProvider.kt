package consent2

import android.app.Application
import com.jalralix.threetiles.sync.core.SyncManager

// kind 0 creates the interaction store, any other kind resolves the sync state file path
internal class LazyProvider(
    private val app: Application,
    private val kind: Int
) : () -> Any? {
    /**
     * kotlin.lazy calls this once; ConsentManager.state() casts the kind 0 result to
     * InteractionStore.
     */
    override fun invoke(): Any? {
        return when (kind) {
            0 -> InteractionStore(app)
            else -> SyncManager.stateFile(app).path
        }
    }
}
