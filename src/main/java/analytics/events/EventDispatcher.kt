/*
 * Chooses one of many unrelated jobs by the integer kind, casting the payload fixed at
 * construction and the argument p1 to the types that kind expects, so a wrong pairing fails with
 * ClassCastException only when invoked. Kinds 0 to 5 write analytics parameters and return Unit.
 * Kinds 6 and 10 and the fallback return Booleans fit for use as predicates. The remaining kinds
 * build a theme flow, reshape billing results, trim a daily counter store, close dialogs or append
 * hex digits. Any kind without its own branch, such as 7 or 9, falls to the theme-layer check at
 * the end.
 */
package analytics.events

import android.view.View
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import app.analytics.AnalyticEvent
import app.billing.google.BillingClientConnector
import app.billing.google.GoogleBillingEngine
import app.lambdas.BillingConfig
import app.billing.model.Purchase2
import app.billing.model.ProductPurchaseResult
import app.billing.model.ProductsResult
import app.billing.model.PurchasesResult2
import billing2.InAppPurchasesTask
import billing2.SubscriptionStatusTask
import app.billing2.PurchaseTracker
import app.billing2.PurchaseVerifier
import app.counters.DailyCounterStore
import app.encoding.byteToHex
import app.levels.CollectionId
import app.levels.MetaLayer
import app.prefs.asObservableRx3
import app.theme.ThemeFlowMapper
import app.theme.ThemeState
import app.theme.ThemeStateCombiner
import androidx.work.ListenableWorker
import io.reactivex.SingleEmitter
import com.android.billingclient.api.Purchase
import com.obnenor.billing.data.SubscriptionInfo
import com.obnenor.billing.util.CheckWorker
import com.jalralix.threetiles.core.MainActivityViewModel
import com.jalralix.threetiles.gandalf.CampaignEvent
import com.jalralix.threetiles.inapps.PurchaseRequest
import com.jalralix.threetiles.inapps.success.BonusSuccessDialogFragment
import com.jalralix.threetiles.login.core.AccountType
import com.jalralix.threetiles.theme.ThemeManager
import com.jalralix.threetiles.tle.conversion.TleBoosterConversionDialog
import com.jalralix.threetiles.tle.expireddialog.ExpiredTleDialog
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.rx3.asFlow

/**
 * Shared callback whose behaviour and argument type are selected by [kind].
 */
class EventDispatcher(val payload: Any, val kind: Int) : (Any?) -> Any? {

    /**
     * The result type depends on kind: Unit for analytics and side-effect kinds, Boolean for
     * predicate kinds, and a flow, list, pair, triple, null or the payload itself for the others,
     * so callers must cast it to what their kind returns.
     */
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                (payload as CampaignEvent)
                with(p1 as AnalyticEvent) {
                    // The bare cast on the line above smart-casts the payload, which lets its key
                    // be written as the campaign's Source.
                    put("Source", payload.key)
                }
                Unit
            }

            1 -> {
                val reason = payload as PopupCloseReason

                with(p1 as AnalyticEvent) {
                    // The when covers all three close reasons, so each has a label; for example
                    // TIMEOUT is sent as Reason "timeout".
                    put("Reason", when (reason) {
                        PopupCloseReason.CLOSE_BUTTON -> "close button"
                        PopupCloseReason.TIMEOUT -> "timeout"
                        PopupCloseReason.BACKGROUND_BUTTON -> "background button"
                    })
                }
                Unit
            }

            2 -> {
                (payload as CollectionId)
                with(p1 as AnalyticEvent) {
                    put("Collection", payload.key)
                }
                Unit
            }

            3 -> {
                val source = payload as NorlaTixSource
                with(p1 as AnalyticEvent) {
                    // AutoShow is reported as "popover" and Badge as "icon", so the analytics
                    // values differ from the enum names.
                    put("Source", when (source) {
                        NorlaTixSource.AutoShow -> "popover"
                        NorlaTixSource.Badge -> "icon"
                    })
                }
                Unit
            }

            4 -> {
                val target = payload as EventTarget

                with(p1 as AnalyticEvent) {
                    put("Source", when (target) {
                        is EventTarget.Event -> {
                            // An event found in sharingLazy's value is reported as "Badge" instead
                            // of its own key; every other event reports its key.
                            if (target.event in sharingLazy.value) "Badge"
                            else target.event.key
                        }
                        EventTarget.Tree -> "TreePlanted screen"
                        EventTarget.Settings -> "Settings"
                    })
                }
                Unit
            }

            5 -> {
                // The account type is the payload here, and putLoginType decides what is written
                // for it.
                putLoginType(
                    p1 as AnalyticEvent,
                    payload as AccountType,
                )
                Unit
            }

            6 -> {
                // Predicate that is true when the purchase's single product id differs from the
                // requested product, so a filter with it keeps only purchases of other products.
                payload as PurchaseRequest
                (p1 as Purchase2).singleProductId != payload.product.id
            }

            8 -> {
                payload as ThemeManager
                // A null fingerprint is passed as is to ThemeStateCombiner.
                val appStateFingerprint = p1 as String?
                val themesSourceFlow = payload.themesOrder.filterNotNull()
                val themeStringFlow = payload.generalPrefs.currentTheme.asObservableRx3().asFlow()

                // combine emits nothing until all three flows have produced a value, then emits on
                // any later change; filterNotNull drops null theme orders, and the distinct
                // filters keep repeated theme strings or unfinished-theme values from re-running
                // the combiner.
                combine(
                    themesSourceFlow,
                    ThemeFlowMapper(themeStringFlow)
                        .filterNotNull()
                        .distinctUntilChanged(),
                    payload.metaRepository.observeNotFinishedThemes().distinctUntilChanged(),
                    ThemeStateCombiner(appStateFingerprint)::invoke
                )
            }

            // Predicate that is true only when the listener equals the payload listener; because
            // the payload is non-null, a null argument gives false.
            10 -> {
                (p1 as BillingClientConnector.BillingConnectorListener?) == payload
            }

            11 -> {
                payload as GoogleBillingEngine
                // Pushes each purchase result into the engine's subject, so its current
                // subscribers receive it.
                payload.purchaseFlowSubject.onNext(p1 as ProductPurchaseResult)
                Unit
            }

            13 -> {
                payload as BillingConfig
                val purchase = p1 as Purchase
                // Returns the verifier's result for the purchase's products, its JSON and its
                // signature, checked against the configured license key with SHA1withRSA.
                PurchaseVerifier.verifyPurchase(
                    purchase.products,
                    payload.licenseKey,
                    purchase.originalJson,
                    purchase.signature,
                    "SHA1withRSA"
                )
            }

            // Closes the payload dialog and returns the result of closeDialog.
            16 -> {
                (payload as TleBoosterConversionDialog).closeDialog()
            }

            17 -> {
                payload as DailyCounterStore
                val preferences = p1 as MutablePreferences
                val countKey = DailyCounterStore.countKey

                // Each set keeps only today's entry; sets without it are dropped and the rest are counted
                var count = 0L
                for ((key, value) in preferences.asMap()) {
                    if (value is Set<*>) {
                        // Today is formatted from the current clock through the store's formatDay,
                        // so a set matches only when it holds that exact string.
                        val today = payload.formatDay(System.currentTimeMillis())
                        if (value.contains(today)) {
                            @Suppress("UNCHECKED_CAST")
                            preferences[key as Preferences.Key<Set<String>>] = java.util.Set.of(today)
                            count += 1L
                            continue
                        }
                        preferences.remove(key)
                    }
                }

                // Example: three Set entries, two of them holding today's string, leave those two
                // trimmed to today alone, remove the third and store 2 under countKey; when none
                // hold it, countKey is removed and no zero is stored.
                if (count == 0L) {
                    preferences.remove(countKey)
                } else {
                    preferences[countKey] = count
                }
                // Returns null because the preferences are changed in place.
                null
            }

            // The Pair argument is only cast and never read; the result comes from the view
            // model's onSessionStarted.
            18 -> {
                (p1 as Pair<*, *>)
                (payload as MainActivityViewModel).onSessionStarted()
            }

            19 -> {
                payload as InAppPurchasesTask
                val results = p1 as Pair<*, *>
                // The second member is read as the first-time list and the first member as the
                // consumable list.
                val firstTime = results.second as PurchasesResult2

                val firstTimeList = firstTime.purchases.orEmpty()
                val consumableList = (results.first as PurchasesResult2).purchases.orEmpty()

                // Keeps first-time purchases whose token is absent from the consumable list; they
                // are appended unchanged after the consumable pass below.
                val consumedPurchaseList = firstTimeList.filterNot { purchase ->
                    consumableList.any {
                        purchase.purchaseToken == it.purchaseToken
                    }
                }

                (results.first as PurchasesResult2).purchases?.mapNotNull { purchase ->
                    if (purchase.purchaseToken == "android.test.purchased") {
                        // A purchase carrying this token is consumed at once and left out of the
                        // result; the consume call is started with subscribe() and not awaited.
                        payload.billingEngine.consume(purchase.purchaseToken).subscribe()
                        return@mapNotNull null
                    }

                    if (payload.consumedByAppPurchases.isConsumed(purchase.purchaseToken)) {
                        // Consume purchases which has been already consumed
                        payload.billingEngine.consume(purchase.purchaseToken).subscribe()

                        return@mapNotNull null
                    }

                    // Example: with consumable tokens A and B, first-time tokens B and C, and A
                    // already recorded as consumed, the result is B followed by C.
                    return@mapNotNull purchase
                }.orEmpty() + consumedPurchaseList
            }

            20 -> {
                payload as SubscriptionInfo
                val pair = p1 as Pair<*, *>
                // Bundles the subscription info with both pair members, kept in their order, as
                // one triple.
                Triple(payload, pair.first, pair.second)
            }

            21 -> {
                payload as Purchase2
                // Only the first product is used; a null or empty product list makes the pair's
                // second member null.
                val product = (p1 as ProductsResult).products?.firstOrNull()
                Pair(payload, product)
            }

            22 -> {
                (payload as BonusSuccessDialogFragment).closeDialog()
            }

            23 -> {
                (payload as ExpiredTleDialog).viewModel.close()
            }

            24 -> {
                (payload as StringBuilder).append(byteToHex(p1 as Byte))
                Unit
            }

            25 -> {
                // The unchecked cast assumes the emitter carries worker results; both the emitter
                // and the check result go to CheckWorker.emitSuccess.
                @Suppress("UNCHECKED_CAST")
                CheckWorker.emitSuccess(
                    payload as SingleEmitter<ListenableWorker.Result>,
                    p1 as SubscriptionStatusTask.CheckResult
                )
            }

            26 -> {
                payload as PurchaseTracker.RequestParams
                // Changes the request params in place, setting the first product or null, and
                // returns that same object.
                payload.product = (p1 as ProductsResult).products?.firstOrNull()
                payload
            }

            else -> {
                // Every kind without its own branch ends here: true only for a used layer whose
                // theme is not the very instance held as current theme, since !== compares
                // identity and not equality.
                payload as ThemeState
                val layer = p1 as MetaLayer
                layer.isUsed && layer.theme !== payload.currentTheme
            }

        }
    }
}
