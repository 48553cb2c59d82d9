package flows

import app.chest.TleInfo
import app.tle.provider.TleCheckResult
import com.jalralix.threetiles.tle.TleManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * A failed check is logged and ends the flow instead of crashing its collector.
 */
fun <I : TleInfo> Flow<TleCheckResult<I>?>.toCheckResultFlow(): Flow<TleCheckResult<I>?> =
    catch { TleManager.timber().e(it) }

/**
 * Each change once; a repeat of the last result is dropped.
 */
fun <T> Flow<T>.toObservedFlow(): Flow<T> = distinctUntilChanged()
