/*
 * Routes view clicks whose handlers need two objects. Each instance holds a kind, a target and an
 * extra argument. On a click, both objects are cast to the types that kind expects and passed to
 * the matching handler; for kinds 3 and 5 to 7 this is a static method on a view holder, given its
 * adapter. A kind not listed does nothing. The companion adds a logged way to start an activity.
 */
package app.click

import android.content.Context
import android.content.Intent
import android.view.View
import com.jalralix.threetiles.collections.list.CollectionsAdapter
import com.jalralix.threetiles.debug.haptic.HapticTestDialog
import com.jalralix.threetiles.memories.list.view.MemoriesAdapter
import com.jalralix.threetiles.shop.view.ShopAdapter
import com.jalralix.threetiles.shop.view.ShopHeaderAdapter
import com.safedk.android.utils.Logger
import kotlin.jvm.internal.a1_2
import qn.v0

/** Forwards a click to the handler of [target], with [arg], that is selected by [kind]. */
class ClickRouter(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val arg: Any
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Each kind fixes the types of target and arg; a mismatched pair throws
        // ClassCastException.
        when (kind) {
            3 -> CollectionsAdapter.CollectionHolder.onItemClick(
                target as CollectionsAdapter.CollectionHolder,
                arg as CollectionsAdapter,
                view
            )
            4 -> HapticTestDialog.onTestClicked(target as a1_2, arg as HapticTestDialog, view)
            5 -> MemoriesAdapter.SeasonHolder.onSeasonClicked(
                target as MemoriesAdapter.SeasonHolder,
                arg as MemoriesAdapter,
                view
            )
            6 -> ShopAdapter.BaseShopItemHolder.handleItemClick(
                target as ShopAdapter.BaseShopItemHolder,
                arg as ShopAdapter,
                view
            )
            7 -> ShopHeaderAdapter.TopCarouselItemHolder.handleClick(
                target as ShopHeaderAdapter.TopCarouselItemHolder,
                arg as ShopHeaderAdapter,
                view
            )
            8 -> {
                // Kind 8 calls the lambda with the clicked view, then removes the listener from
                // arg's view; when arg is the view this router listens on, it reacts to only the
                // first click.
                val l          = target as (View) -> Unit
                val targetView = arg as View
                l(view)
                targetView.setOnClickListener(null)
            }
            // A null target skips the call; otherwise it receives the id read from arg.
            10 -> (target as ((Any?) -> Unit)?)?.invoke((arg as lo.q_2).id)
            14 -> (target as qo.e).onLegalLinkClick(arg as v0)
        }
    }

    companion object {
        /** Logs the call, then starts the activity; a null intent is ignored. */
        @JvmStatic
        fun startActivityWithLogging(context: Context, intent: Intent?) {
            // The log line is written before the null check, so it appears even when no activity
            // is started.
            Logger.d("SafeDK-Special|SafeDK: Call> Lfu/d;->startActivity(Landroid/content/Context;Landroid/content/Intent;)V")
            if (intent == null) {
                return
            }
            fu.d.startActivity(context, intent)
        }
    }
}
