package app.ads.rewards

import com.obnenor.advertizer.common.AdsError
import tile.master.connect.matching.game.R

/**
 * Why a rewarded video could not be loaded or shown, with the message the player is shown.
 */
enum class LoadError(val messageResId: Int) {
    NoInternet(R.string.tiles_preloader_no_internet),
    NotAvailable(R.string.something_went_wrong);

    companion object {
        fun from(error: AdsError): LoadError = when (error) {
            AdsError.NoNetwork, AdsError.NetworkError, AdsError.NetworkTimeout -> NoInternet
            else -> NotAvailable
        }
    }
}

object ErrorMessages {
    fun getMessageResId(error: LoadError): Int = error.messageResId
}

fun LoadError.getMessageResId(): Int = messageResId
