/*
 * Implements a zero-argument function whose body is picked by b, working on two captured values,
 * c_4 and e, cast to the types that branch needs. Most branches pass both values straight to a
 * static helper. The others build serial descriptors for enum and object serializers, add a hidden
 * full-size view to a theme background, load or consume products through the billing engine, or
 * update the game field view after a tray hint, a finished game or a shuffle. b is a val, so an
 * instance always runs one branch, and any b outside 0 to 28 runs the shuffle branch.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package androidx.compose.runtime

import app.analytics.AnalyticEvent
import app.analytics.AnalyticsTracker
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.collection.MutableScatterSet
import androidx.compose.runtime.tooling.CompositionErrorContextImpl
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.SavedStateHandle
import app.lambdas.BillingManager
import app.lambdas.InAppBilling
import app.lambdas.SwitchLambda
import billingtypes.ProductType
import com.obnenor.advertizer.ads.Banner
import com.applovin.mediation.ads.MaxAdView
import com.jalralix.threetiles.box.view.BaseBoxDialog
import com.jalralix.threetiles.collections.list.CollectionsViewModel
import com.jalralix.threetiles.collections.progress.CollectionProgressDialog
import com.jalralix.threetiles.game.view.JalveVexDecorView
import com.jalralix.threetiles.game.view.GameFragment
import com.jalralix.threetiles.game.view.fieldview.GameView
import com.jalralix.threetiles.game.vm.ExtendTrayRequest
import com.jalralix.threetiles.inapps.model.Product
import com.jalralix.threetiles.inapps.playable.CustomPlayableViewModel
import com.jalralix.threetiles.inapps.triple.TripleProductDialogFragment
import com.jalralix.threetiles.menu.view.MenuFragment
import com.jalralix.threetiles.view.ThemeBackgroundView
import com.jalralix.threetiles.wheel.WheelItemView
import com.jalralix.threetiles.wheel.robbery.RobberySector
import com.jalralix.threetiles.wheel.robbery.RobberyWheelDialog
import com.moloco.sdk.internal.B
import com.moloco.sdk.internal.publisher.j0_2
import com.moloco.sdk.publisher.MolocoInitStatus
import com.moloco.sdk.publisher.MolocoInitializationListener
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.`s_2$d`
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.`s_2$d$a`
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.`s_2$f`
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.f
import app.game.model.FinishGameChange
import app.game.model.GameFinishedEvent
import app.game.model.ShuffleChange
import app.game.model.ShuffleCompleteEvent
import gameplay.ShuffleType
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.internal.EnumDescriptor
import lambdas.DescriptorBuilderLambda
import lambdas.RxFunctionAdapter
import reactive.subscribeBy
import serializers.EnumSerializer
import serializers.ObjectSerializer
import tileanim.FieldViewItemEvent
import game.fieldview.HintViewItem
import game.fieldview.TileItem
import transform.ListMapper

// Shared no-argument lambda; b selects which body runs with the two captured values.
class g_2(@JvmField val b: Int, @JvmField val c_4: Any?, @JvmField val e: Any?) : () -> Any? {

    /**
     * kotlinx.serialization marks buildSerialDescriptor, used in branch 5, as internal API, so
     * this opt-in is needed for that call to compile.
     */
    @OptIn(InternalSerializationApi::class)
    override fun invoke(): Any? {
        // Branches that only act return Unit explicitly. Forwarding branches return whatever their
        // helper returns. A capture of the wrong type throws ClassCastException only when invoked.
        when (b) {
            // Single-call branches pass c_4 and e in the order the helper's signature takes them,
            // so the same capture slot holds different roles in different branches.
            0 -> return ComposerImpl.a(c_4 as ComposerImpl, e as MovableContentStateReference)
            1 -> return Recomposer.b(c_4 as MutableScatterSet<Any>, e as ControlledComposition)
            2 -> return CompositionErrorContextImpl.a(c_4 as CompositionErrorContextImpl, e)
            3 -> return Banner.bindAdView(c_4 as MaxAdView, e as Banner)
            4 -> {
                val serializer = c_4 as EnumSerializer
                val serialName = e as String
                // The serializer's overriddenDescriptor wins when present. Only when it is null is
                // an EnumDescriptor built, and it is not stored back, so each such call builds a
                // new one.
                var descriptor: SerialDescriptor? = serializer.overriddenDescriptor
                if (descriptor == null) {
                    val values = serializer.values
                    val enumDescriptor = EnumDescriptor(serialName, values.size)
                    descriptor = enumDescriptor
                    // Names are added in values order, so element i names values[i]. For values
                    // [A, B], the descriptor has size 2, with A at 0 and B at 1, matching the
                    // count passed to the constructor.
                    for (value in values) {
                        enumDescriptor.addElement(value.name)
                    }
                }
                return descriptor
            }
            5 -> {
                val serialName = c_4 as String
                val serializer = e as ObjectSerializer
                // Builds an OBJECT-kind descriptor under the captured serial name. Whatever it
                // contains is added by the DescriptorBuilderLambda that receives the serializer.
                return buildSerialDescriptor(
                    serialName,
                    StructureKind.OBJECT,
                    builder = DescriptorBuilderLambda(serializer, 15)
                )
            }
            6 -> return BaseBoxDialog.onItemsLoaded(c_4 as BaseBoxDialog, e as List<Any?>)
            7 -> return CollectionsViewModel.onCollectionChanged(c_4 as CollectionsViewModel, e as content.CollectionInfo)
            8 -> return CollectionProgressDialog.onProgressChanged(c_4 as CollectionProgressDialog, e as content.CollectionProgress)
            9 -> return GameFragment.onExtendTrayRequest(c_4 as GameFragment, e as ExtendTrayRequest)
            10 -> return GameFragment.onProductsLoaded(c_4 as GameFragment, e as List<Any?>)
            // Here the SavedStateHandle is captured first and the view model second, unlike the
            // neighbouring branches, where an instance of the called class comes first.
            11 -> return CustomPlayableViewModel.readSavedState(c_4 as SavedStateHandle, e as CustomPlayableViewModel)
            12 -> return TripleProductDialogFragment.onProductClicked(c_4 as TripleProductDialogFragment, e as Product)
            13 -> return MenuFragment.onProductsLoaded(c_4 as MenuFragment, e as List<Any?>)
            14 -> {
                val context = c_4 as Context
                val backgroundView = e as ThemeBackgroundView
                val view = View(context)
                // The new view fills the background in both directions. INVISIBLE rather than GONE
                // keeps it in layout at full size while it draws nothing, and the view is returned
                // so the caller can hold it.
                backgroundView.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                view.visibility = View.INVISIBLE
                return view
            }
            15 -> return RobberyWheelDialog.bindSector(c_4 as WheelItemView, e as RobberySector)
            16 -> return B.a(c_4 as View, e as B)
            17 -> return j0_2.b(c_4 as MolocoInitializationListener, e as MolocoInitStatus)
            18 -> return `s_2$d`.a(c_4 as View, e as `s_2$d$a`)
            19 -> return `s_2$f`.a(c_4 as Lifecycle, e as androidx.savedstate.internal.a_2)
            20 -> return com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.ad.a_2.a(
                c_4 as String,
                e as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.ad.a_2
            )
            21 -> return com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.d.a(
                c_4 as (Any?) -> Any?,
                e as String
            )
            22 -> return f.a(c_4 as f, e as f.a_2)
            23 -> return com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview.j.a(
                c_4 as MutableState<Any?>,
                e as () -> Any?
            )
            24 -> {
                val productIds = c_4 as List<String>
                val callback = e as (Any?) -> Any?
                val products = BillingManager.billingEngine.getProducts(productIds, ProductType.Consumable)
                // Consumable products for the ids are requested from BillingManager's shared
                // engine, and switchMap keeps only the inner stream of the newest emission.
                // SwitchLambda gets the ids and the callback, so results reach the callback
                // through the subscription rather than the return value, which is always Unit.
                val mapper = ListMapper(productIds, 1)
                val switched = products.switchMap(RxFunctionAdapter(mapper, 3))
                switched.subscribeBy(onNext = SwitchLambda(0, productIds, callback))
                return Unit
            }
            25 -> {
                val billing = c_4 as InAppBilling
                val productId = e as String
                // subscribe() only starts the consume call; its completion is not observed here,
                // and invoke returns Unit at once.
                billing.billingEngine.consume(productId).subscribe()
                return Unit
            }
            26 -> {
                AnalyticsTracker.sendToGandalf(c_4 as AnalyticsTracker, e as AnalyticEvent)
                return Unit
            }
            27 -> {
                val view = c_4 as GameView
                val trayItem = e as HintViewItem
                // The TileMask view is detached from the hint item before the tray is re-aligned
                // and its state is announced.
                view.detachExtraView(trayItem, TileItem.ExtraViewType.TileMask)
                view.animateTrayAlignment(false)
                view.notifyTrayState()
                return Unit
            }
            28 -> {
                val view = c_4 as GameView
                val change = e as FinishGameChange
                // One GameFinishedEvent, built from the change's success flag and remaining
                // jokers, goes to both logEvent and gameEventsListener, so both see the same
                // instance.
                val event = GameFinishedEvent(change.isSuccess, change.remainderOfJokers)
                view.logEvent(event)
                view.gameEventsListener(event)
                return Unit
            }
            else -> {
                val view = c_4 as GameView
                val change = e as ShuffleChange
                val fieldItems = view.fieldItems

                // This pass runs for every shuffle type: each non-null item in every layer and
                // column gets its joker decor updated, and null entries are skipped.
                for (tileLayer in fieldItems.layers) {
                    for (column in tileLayer.columns) {
                        for (item in column) {
                            item?.let {
                                view.updateJokerDecor(it)
                            }
                        }
                    }
                }

                // Only an auto shuffle clears its decor. Field tiles fade out an
                // JalveVexDecorView if they have one; the safe cast skips tiles without it.
                if (change.type == ShuffleType.AUTO_SHUFFLE) {
                    for (tileLayer in fieldItems.layers) {
                        for (column in tileLayer.columns) {
                            for (item in column) {
                                item?.apply {
                                    (extraViews[TileItem.ExtraViewType.JalveVexDecor] as? JalveVexDecorView)
                                        ?.startDisappearanceAnimation(FieldViewItemEvent(this, view))
                                }
                            }
                        }
                    }
                    // Tray items are handled without animation: their shuffleState is cleared and
                    // their JalveVexDecor view is detached at once.
                    for (trayItem in view.trayItems) {
                        trayItem.tile.shuffleState = null
                        view.detachExtraView(trayItem, TileItem.ExtraViewType.JalveVexDecor)
                    }
                }

                // Layout is requested for every shuffle type. The single ShuffleCompleteEvent
                // object is logged first and then passed to gameEventsListener.
                view.requestLayout()
                view.logEvent(ShuffleCompleteEvent)
                view.gameEventsListener(ShuffleCompleteEvent)
                return Unit
            }
        }
    }
}
