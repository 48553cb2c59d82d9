package app.banner

import android.view.ViewGroup

/** держатель контейнера баннера; передается в BannerController (onViewCreated/onViewDestroyed) */
interface BannerHolder {
    /**
     * Null means no banner slot, so sizing and showing are skipped.
     */
    val bannerContainer: ViewGroup?
}
