package app.click

import android.view.View
import app.joker.animation.TileView
import com.obnenor.core.gdpr.ui.GDPRFragment
import com.obnenor.core.gdpr.ui.WebViewActivity
import com.applovin.mediation.nativeAds.MaxNativeAd
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.jalralix.threetiles.ads.rewards.loading.RvLoadingDialog
import com.jalralix.threetiles.ixrerio.wheel.view.DailyWheelDialog
import com.jalralix.threetiles.inapps.triple.TripleItemView
import com.jalralix.threetiles.norlatix.rush.ui.rush.ObraTraFragment
import com.jalralix.threetiles.loose.GameLoseDialog
import com.jalralix.threetiles.memories.memory.view.MemoryFragment
import com.jalralix.threetiles.tle.map.view.TleMapDialog
import com.bytedance.sdk.openadsdk.activity.TTWebsiteActivity
import com.bytedance.sdk.openadsdk.common.mq_2
import com.facebook.internal.m0_2
import com.facebook.login.DeviceAuthDialog
import com.ironsource.adqualitysdk.sdk.R
import com.my.target.l9_2
import com.my.target.x8_2
import com.my.target.x_2
import com.ogury.ad.internal.z1_2
import com.yandex.div.internal.widget.SelectView
import com.yandex.div.internal.widget.SwitchView
import com.yandex.div.internal.widget.menu.OverflowMenuWrapper
import app.game.model.CellState

/** Forwards a click to the handler of [target] that is selected by [kind]. */
class ClickDispatcher(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> (target as com.my.target.d).a(view)
            1 -> (target as l9_2).a(view)
            2 -> (target as x_2).a(view)
            3 -> (target as x8_2).a(view)
            4 -> GDPRFragment.onViewClicked(target as GDPRFragment, view)
            5 -> WebViewActivity.onCloseClicked(target as WebViewActivity, view)
            6 -> MaxNativeAdView.b(target as MaxNativeAd, view)
            7 -> RvLoadingDialog.onRetryClick(target as RvLoadingDialog, view)
            8 -> DailyWheelDialog.onSpinButtonClicked(target as DailyWheelDialog, view)
            9 -> {
                val callback = (target as TripleItemView).btnClickListener
                if (callback != null) {
                    callback.invoke()
                }
            }
            10 -> ObraTraFragment.onViewClicked(target as ObraTraFragment, view)
            11 -> GameLoseDialog.onExitClicked(target as GameLoseDialog, view)
            12 -> MemoryFragment.onViewClicked(target as MemoryFragment, view)
            13 -> TleMapDialog.hideErrorGroup(target as TleMapDialog, view)
            14 -> TTWebsiteActivity.a(target as TTWebsiteActivity, view)
            15 -> mq_2.a(target as mq_2, view)
            16 -> (target as m0_2).cancel()
            17 -> DeviceAuthDialog.d(target as DeviceAuthDialog, view)
            18 -> com.google.android.material.sidesheet.f.b(target as com.google.android.material.sidesheet.f, view)
            19 -> com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.e.a(
                target as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.e,
                view
            )
            20 -> SelectView.a(target as SelectView, view)
            21 -> SwitchView.a(target as SwitchView, view)
            22 -> OverflowMenuWrapper.a(target as OverflowMenuWrapper, view)
            23 -> {
                val tileView = target as TileView
                if (tileView.state == CellState.Clickable) {
                    val pos = tileView.fieldPosition
                    if (pos != null) {
                        tileView.tileClickListener.invoke(pos)
                    }
                }
            }
            24 -> z1_2.a(target as z1_2, view)
            25 -> io.oblatec.sdk.n.a(target as io.oblatec.sdk.n, view)
            26 -> com.google.android.exoplayer2.ui.d.a(target as com.google.android.exoplayer2.ui.d)
            27 -> {
                val adapter = target as com.google.android.exoplayer2.ui.d.a_2
                val kit = adapter.`this$0$`
                val player = kit.j0
                if (player != null && player.isCommandAvailable(29)) {
                    val params = kit.j0.trackSelectionParameters
                    val builder = params.buildUpon()
                    builder.clearOverridesOfType(1)
                    builder.setTrackTypeDisabled(1, false)
                    val params2 = builder.build()
                    val avail = kit.j0
                    mf.m0_2.castNonNull(avail).trackSelectionParameters = params2
                    kit.h.setSubTextAtPosition(1, kit.resources.getString(R.string.exo_track_selection_auto))
                    kit.m.dismiss()
                }
            }
            28 -> {
                val touchListener = target as com.google.android.exoplayer2.ui.d.f
                val kit = touchListener.`this$0`
                when (touchListener.adapterPosition) {
                    0 -> kit.d(kit.i, mf.a_2.checkNotNull(kit.B))
                    1 -> kit.d(kit.k, mf.a_2.checkNotNull(kit.B))
                    else -> kit.m.dismiss()
                }
            }
            else -> {
                val adapter101 = target as com.google.android.exoplayer2.ui.d.i_2
                val kit = adapter101.`this$0$`
                val player = kit.j0
                if (player != null && player.isCommandAvailable(29)) {
                    val params = kit.j0.trackSelectionParameters
                    val builder = params.buildUpon()
                    builder.clearOverridesOfType(3)
                    builder.setIgnoredTextSelectionFlags(-3)
                    val params2 = builder.build()
                    kit.j0.trackSelectionParameters = params2
                    kit.m.dismiss()
                }
            }
        }
    }
}
