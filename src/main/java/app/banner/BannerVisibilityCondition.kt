package app.banner

import io.reactivex.rxjava3.functions.Function5

// Баннер отображается если:
//  показ рекламы разрешен
//  hideAds == false
//  не куплены подписки
//  выполнено условие доступности по конфигу и пройденным уровням
internal object BannerVisibilityCondition : Function5<Unit, Boolean, Boolean, Boolean, Boolean, Boolean> {
    /**
     * The first value only gates emission: combineLatest yields nothing until a banner campaign
     * has been signalled once.
     */
    override fun apply(
        ignoredSignal: Unit,
        isAdsAllowed: Boolean,
        hideAds: Boolean,
        isPremium: Boolean,
        isEnabledByConfig: Boolean
    ): Boolean {
        return isAdsAllowed && !hideAds && !isPremium && isEnabledByConfig
    }
}
