package app.ads.rewards

import com.jalralix.threetiles.ads.AdsManager
import com.jalralix.threetiles.ads.rewards.RvLoadingPopupController
import com.obnenor.advertizer.ads.FullscreenAd
import com.obnenor.advertizer.common.AdsCancel
import com.obnenor.advertizer.common.AdsError
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.rx3.asFlow

/**
 * Runs one rewarded-video request at a time through the ad layer: tells its state to whoever
 * watches, and hands the reward to the handler named in the request once the video was watched
 * to its end.
 */
@Singleton
class RewardedVideoManager @Inject constructor(
    private val adsManager: AdsManager,
    private val loadingPopupController: RvLoadingPopupController
) {

    private val requestState = BehaviorSubject.createDefault(RobberyLooseState(ErrorCode.Idle))
    private val grantedRewards = PublishSubject.create<RewardedVideoGrant>()

    private var currentRequest: RewardRequest? = null
    private var currentAd: FullscreenAd? = null
    private var currentCallback: Callback? = null

    fun getCurrentRvParams(): RewardRequest? = currentRequest

    fun observeRequestState(): Observable<RobberyLooseState> = requestState.hide()

    fun observeRequestStateFlow(): Flow<RobberyLooseState> = requestState.asFlow()

    /**
     * Rewards of the requests whose reward names [handlerId].
     */
    fun observeGrantedReward(handlerId: String): Observable<RewardedVideoGrant> =
        grantedRewards.filter { it.reward.handlerId == handlerId }

    fun observeGrantedRewardFlow(handlerId: String): Flow<RewardedVideoGrant> =
        observeGrantedReward(handlerId).asFlow()

    fun requestVideo(request: RewardRequest) {
        val callback = Callback(request)
        currentRequest = request
        currentCallback = callback
        requestState.onNext(RobberyLooseState(ErrorCode.Loading, request))
        if (request.showLoadingPopup) {
            loadingPopupController.show(request.reward.product)
        }
        currentAd = adsManager.advertizer.requestFullScreenAd(FullscreenAd.Type.REWARDED, callback)
        if (currentAd == null) {
            requestState.onNext(RobberyLooseState(ErrorCode.Error, request, LoadError.NotAvailable))
        }
    }

    /**
     * Asks again for the video of the last request.
     */
    fun retryRequest() {
        currentRequest?.let { requestVideo(it) }
    }

    /**
     * Drops the current request unless its video is already showing, so a reward being watched is
     * not lost.
     */
    fun cancelRequest() {
        if (requestState.value?.code == ErrorCode.Showing) return
        val ad = currentAd
        currentRequest = null
        currentAd = null
        currentCallback = null
        ad?.cancel(AdsCancel.MANUAL)
        loadingPopupController.hide()
        requestState.onNext(RobberyLooseState(ErrorCode.Canceled))
    }

    /**
     * The handler has applied the granted reward: the manager is free for the next request.
     */
    fun notifyRewardApplied() {
        currentRequest = null
        currentAd = null
        currentCallback = null
        requestState.onNext(RobberyLooseState(ErrorCode.Idle))
    }

    /**
     * Answers of the ad layer for one request attempt; those of an attempt that is no longer
     * current are dropped.
     */
    private inner class Callback(private val request: RewardRequest) : FullscreenAd.RequestCallback() {

        private val isCurrent: Boolean get() = currentCallback === this

        override fun onStartShow() {
            if (!isCurrent) return
            loadingPopupController.hide()
            requestState.onNext(RobberyLooseState(ErrorCode.Showing, request))
        }

        override fun onClosed(completed: Boolean) {
            if (!isCurrent) return
            if (completed) {
                requestState.onNext(RobberyLooseState(ErrorCode.Complete, request))
                grantedRewards.onNext(RewardedVideoGrant(request.reward, request))
            } else {
                requestState.onNext(RobberyLooseState(ErrorCode.Canceled, request))
            }
        }

        override fun onError(error: AdsError) {
            if (!isCurrent) return
            // The loading popup stays open: it shows the error and offers a retry.
            requestState.onNext(RobberyLooseState(ErrorCode.Error, request, LoadError.from(error)))
        }

        override fun onCanceled(cause: AdsCancel) {
            if (!isCurrent) return
            loadingPopupController.hide()
            requestState.onNext(RobberyLooseState(ErrorCode.Canceled, request))
        }
    }
}
