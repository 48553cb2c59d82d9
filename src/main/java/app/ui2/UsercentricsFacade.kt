package app.ui2

import android.content.Context
import com.usercentrics.sdk.UsercentricsOptions
import com.usercentrics.sdk.UsercentricsReadyStatus
import com.usercentrics.sdk.errors.UsercentricsError

/**
 * Usercentrics SDK initialization and operations entry point.
 */
object UsercentricsFacade {

    /**
     * Get instance of UsercentricsSDK.
     */
    @JvmStatic
    fun getInstance(): UsercentricsSDK {
        // Every call returns whatever instance the holder currently keeps.
        return UsercentricsSdkHolder.getInstance()
    }

    /**
     * Initialize Usercentrics SDK.
     * @param context - any context; its application context is used.
     * @param options - usercentrics SDK options to be used.
     */
    @JvmStatic
    fun initialize(context: Context, options: UsercentricsOptions) {
        // Only the application context is handed on, so the holder never keeps a reference to an
        // Activity or other short-lived context.
        UsercentricsSdkHolder.initialize(options, context.applicationContext)
    }

    /**
     * Check if Usercentrics SDK is ready.
     * @param onSuccess - function to be called upon successful initialization result passing [UsercentricsReadyStatus] object.
     * @param onFailure - function to be called on initialization failure passing [UsercentricsError] object.
     */
    @JvmStatic
    fun isReady(
        onSuccess: (UsercentricsReadyStatus) -> Unit,
        onFailure: (UsercentricsError) -> Unit
    ) {
        UsercentricsSdkHolder.isReady(onSuccess, onFailure)
    }
}
