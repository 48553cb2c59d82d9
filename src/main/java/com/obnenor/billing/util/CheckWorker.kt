/*
 * Background work that starts a subscription check through BillingManager.subscriptions and
 * finishes when that check calls back.
 */
package com.obnenor.billing.util

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import app.lambdas.BillingManager
import billing2.SubscriptionStatusTask
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.android.schedulers.AndroidSchedulers

class CheckWorker(context: Context, params: WorkerParameters) : RxWorker(context, params) {

    /**
     * The Single is subscribed on the main thread, so the check starts there. It completes only
     * when the callback fires; until then the work stays pending.
     */
    override fun createWork(): Single<Result> {
        return Single.create<Result> {
            checkSubscriptions(it)
        }
            .subscribeOn(AndroidSchedulers.mainThread())
    }

    companion object {

        private fun checkSubscriptions(emitter: SingleEmitter<ListenableWorker.Result>) {
            with(BillingManager.subscriptions) {
                checkSubscriptionInner { result ->
                    emitSuccess(emitter, result)
                }
            }
        }

        /**
         * The check result is ignored. Every callback maps to Result.success(), never to failure
         * or retry.
         */
        internal fun emitSuccess(emitter: SingleEmitter<ListenableWorker.Result>, result: SubscriptionStatusTask.CheckResult) {
            emitter.onSuccess(ListenableWorker.Result.success())
        }
    }

}
