/*
 * Contract for suspending collection from a View, returning any result plus an optional Bitmap,
 * both null by default.
 */
package app.sampling

import android.graphics.Bitmap
import android.view.View
import kotlin.coroutines.CoroutineContext

interface SampleExecutor {
    suspend fun collect(ctx: CoroutineContext, view: View): CollectResult

    data class CollectResult(
        val result: Any? = null,
        val bitmapToRecycle: Bitmap? = null
    )
}
