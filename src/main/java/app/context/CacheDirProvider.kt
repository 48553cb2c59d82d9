package app.context

import com.facebook.FacebookSdk
import java.util.concurrent.Callable

// kind 0 supplies the shared holder instance, any other kind the SDK cache directory
class CacheDirProvider(private val kind: Int) : Callable<Any?> {

    /**
     * The result type depends on kind, so callers must cast to what their kind returns.
     */
    override fun call(): Any? {
        return when (kind) {
            0 -> InstanceProvider.Holder.instance
            else -> FacebookSdk.getApplicationContext().cacheDir
        }
    }


}
