/*
 * Packs many one-argument callbacks into one callable: the constructor captures a receiver and an
 * integer selector, and each call casts the receiver and argument to the types that selector
 * expects, then forwards to a static helper or runs an inline body. Unlisted selectors, such as 6
 * through 11, land in the final branch, and a mode paired with the wrong delegate type fails only
 * when invoked.
 */
package app.dispatch

import android.view.View
import androidx.sqlite.SQLiteConnection
import app.ads.rewards.RobberyLooseState
import app.refill.RefillAction
import app.optional.Optional
import c50.q_2
import com.obnenor.advertizer.Advertizer
import com.obnenor.advertizer.ads.Banner
import com.obnenor.advertizer.common.AdsKeys
import com.obnenor.core.gdpr.ui.WebViewActivity
import com.jalralix.threetiles.ads.AdsManager
import com.jalralix.threetiles.ads.rewards.loading.RvLoadingDialog
import com.jalralix.threetiles.ads.rewards.retry.RvErrorDialog
import com.jalralix.threetiles.jalvevex.tutor.JalveVexTutorDialog
import com.jalralix.threetiles.box.view.BaseBoxDialog
import com.jalralix.threetiles.collections.list.CollectionsViewModel
import com.jalralix.threetiles.collections.progress.CollectionProgressDialogViewModel
import com.jalralix.threetiles.collections.unavailable.UnavailableCollectionFragment
import com.jalralix.threetiles.database.dao.MetaThemeInfoDao_Impl
import com.jalralix.threetiles.debug.DebugTweaksFragment
import com.jalralix.threetiles.debug.metaprices.DebugMetaPricesDialog
import com.jalralix.threetiles.debug.valranor.DebugValraNorInfoDialog
import com.jalralix.threetiles.subscription.success.SubscriptionSuccessDialog

/** Single-argument lambdas bound to a captured [delegate]; [mode] selects which body runs. */
class SwitchBoundInvoker(
    val delegate: Any?,
    val mode: Int,
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = when (mode) {
        0 -> Advertizer.onAdsEnabledChanged(delegate as Advertizer, value as Boolean)
        1 -> RvErrorDialog.retryClick(delegate as RvErrorDialog, value as View)
        // Filter predicate: true only when the argument is an instance of the captured Class, and
        // false for null.
        2 -> (delegate as Class<*>).isInstance(value)
        // Null-rejecting pass-through: non-null values come back unchanged, while null throws with
        // the delegate's string form in the message.
        3 -> value ?: throw IllegalArgumentException("null element found in $delegate.")
        // Adapts an (index, element) predicate to IndexedValue input; IndexedValue(2, "x") becomes
        // delegate(2, "x"), and a non-Boolean result throws on the cast.
        4 -> (delegate as (Any?, Any?) -> Any?).invoke(
            (value as IndexedValue<*>).index,
            value.value,
        ) as Boolean
        // Membership test against the captured array using equals, so a null argument matches a
        // null slot.
        5 -> (delegate as Array<*>).contains(value)
        12 -> Banner.showIfAllowed(delegate as Banner, value as Unit)
        13 -> (delegate as IndexedList).get(value as Int)
        14 -> SubscriptionSuccessDialog.onCloseButtonClicked(delegate as SubscriptionSuccessDialog, value as View)
        18 -> WebViewActivity.setLoadingVisible(delegate as WebViewActivity, value as Boolean)
        19 -> AdsManager.configureAdKeys(delegate as AdsManager, value as AdsKeys)
        20 -> RvLoadingDialog.handleRvState(delegate as RvLoadingDialog, value as RobberyLooseState)
        21 -> JalveVexTutorDialog.onOkButtonClicked(delegate as JalveVexTutorDialog, value as View)
        // The receiver cast is nullable here, so a null delegate reaches the helper instead of
        // failing the cast.
        22 -> BaseBoxDialog.findGoodView(delegate as BaseBoxDialog.ViewProvider?, value as RefillAction)
        23 -> CollectionsViewModel.handleResult(delegate as CollectionsViewModel, value as q_2)
        24 -> CollectionProgressDialogViewModel.onCollectionUpdated(
            delegate as CollectionProgressDialogViewModel,
            value as Optional,
        )
        25 -> UnavailableCollectionFragment.onRootClick(delegate as UnavailableCollectionFragment, value as View)
        26 -> {
            // Runs the theme query on the given connection and converts each row to an enum
            // through the DAO's converter.
            val impl = delegate as MetaThemeInfoDao_Impl
            val connection = value as SQLiteConnection
            val statement = connection.prepare("\n        SELECT theme FROM META_THEME_INFO\n        ")
            val list = ArrayList<Any?>()
            try {
                // step advances one row and returns false after the last, so an empty table yields
                // an empty list.
                while (statement.step()) {
                    val text = statement.getText(0)
                    list.add(impl.converter.toEnum(text))
                }
            } finally {
                // Closing in finally releases the statement even when the converter throws
                // mid-loop.
                statement.close()
            }
            list
        }
        27 -> DebugTweaksFragment.showToast(delegate as DebugTweaksFragment, value as String)
        28 -> DebugMetaPricesDialog.onCloseClick(delegate as DebugMetaPricesDialog, value as View)
        else -> DebugValraNorInfoDialog.onCloseClick(delegate as DebugValraNorInfoDialog, value as View)
    }
}
