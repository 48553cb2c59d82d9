package app.click

import android.content.Context
import android.content.Intent
import android.view.TextureView
import android.view.View
import android.widget.CheckBox
import com.jalralix.threetiles.collections.list.CollectionsAdapter
import com.jalralix.threetiles.debug.haptic.HapticTestDialog
import com.jalralix.threetiles.memories.list.view.MemoriesAdapter
import com.jalralix.threetiles.shop.view.ShopAdapter
import com.jalralix.threetiles.shop.view.ShopHeaderAdapter
import com.inmobi.media.Bj
import com.inmobi.media.ads.network.inmobiJson.model.Image
import com.my.target.common.menu.MenuAction
import com.my.target.m8_2
import com.my.target.p8_2
import com.my.target.pb_2
import com.safedk.android.utils.Logger
import com.usercentrics.sdk.ui.secondLayer.component.header.UCSecondLayerHeader
import com.yandex.div.core.view2.BindingContext
import com.yandex.div.core.view2.divs.DivActionBinder
import com.yandex.div.json.expressions.Expression
import io.bidmachine.nativead.view.VideoPlayerActivity
import kotlin.jvm.internal.a1_2
import qn.v0
import yads.g72
import yads.n0_2
import yads.r90
import yads.u90

/** Forwards a click to the handler of [target], with [arg], that is selected by [kind]. */
class ClickRouter(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val arg: Any
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Each kind fixes the types of target and arg; a mismatched pair throws
        // ClassCastException, and any kind above 18 falls to the last branch.
        when (kind) {
            0 -> (target as com.my.target.g_2).a(arg as MenuAction, view)
            1 -> (target as p8_2).a(arg as m8_2, view)
            2 -> (target as pb_2).a(arg as m8_2, view)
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
                val l          = target as (View) -> Unit
                val targetView = arg as View
                l(view)
                // Clears the listener on arg after the first call, so the callback fires at most
                // once; this only detaches this router if arg is the clicked view.
                targetView.setOnClickListener(null)
            }
            9  -> com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.e.a(
                target as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.e,
                arg as String,
                view
            )
            // A null target skips the call, and then arg is never cast.
            10 -> (target as ((Any?) -> Unit)?)?.invoke((arg as lo.q_2).id)
            11 -> g72.a(target as g72, arg as CheckBox, view)
            12 -> n0_2.a(target as n0_2, arg as u90, view)
            13 -> yads.pb_2.a(target as yads.pb_2, arg as r90, view)
            14 -> (target as qo.e).onLegalLinkClick(arg as v0)
            15 -> DivActionBinder.a(target as Expression, arg as BindingContext, view)
            16 -> {
                val context = target as rx.c
                val textureView = arg as TextureView
                
                // A missing ad, video path or player ends the click silently, before logging or
                // any state change.
                val videoAd = context.c_4 ?: return
                val videoPath = videoAd.videoUri?.path ?: return
                val player = context.k ?: return
                
                fu.a_2.d("Video has been clicked")
                
                rx.c.E = context
                context.w = true
                // Read before context.d() runs; a playing player at position 4200 passes 4200,
                // otherwise playback starts at 0.
                val adPosition = if (context.c() && player.isPlaying) player.currentPosition else 0
                
                context.d()
                
                val videoIntent: Intent = VideoPlayerActivity.getIntent(
                    textureView.context,
                    videoPath,
                    adPosition
                )
                // The texture view's context starts the activity, not the clicked view's.
                startActivityWithLogging(textureView.context, videoIntent)
            }
            17 -> Bj.a(target as Bj, arg as Image, view)
            18 -> UCSecondLayerHeader.a(target as UCSecondLayerHeader, arg as v0, view)
            else -> UCSecondLayerHeader.c(target as UCSecondLayerHeader, arg as ap.f, view)
        }
    }

    companion object {
        /** Logs the call, then starts the activity; a null intent is ignored. */
        @JvmStatic
        fun startActivityWithLogging(context: Context, intent: Intent?) {
            // The call is logged even when the intent turns out to be null.
            Logger.d("SafeDK-Special|SafeDK: Call> Lfu/d;->startActivity(Landroid/content/Context;Landroid/content/Intent;)V")
            if (intent == null) {
                return
            }
            fu.d.startActivity(context, intent)
        }
    }
}
