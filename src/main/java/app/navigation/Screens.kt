/*
 * Acts as the catalogue of navigable screens. Each function returns a ScreenSpec that pairs a
 * display name with a lambda building the fragment, so arguments are captured when the spec is
 * made but the fragment exists only once the lambda runs. NavigationManager passes these specs to
 * the router as root chains or forward navigations.
 */
package app.navigation

import android.os.Bundle
import androidx.core.os.bundleOf
import app.di.AppConfig
import app.optional.putEnum
import app.shop.ShopOpenSource
import com.jalralix.threetiles.collections.list.CollectionStatus
import com.jalralix.threetiles.collections.unavailable.UnavailableCollectionFragment
import com.jalralix.threetiles.companypromo.CompanyPromoFragment
import com.jalralix.threetiles.debug.DebugTweaksFragment
import com.jalralix.threetiles.game.view.GameFragment
import com.jalralix.threetiles.gandalf.CampaignEvent
import com.jalralix.threetiles.memories.list.view.MemoriesFragment
import com.jalralix.threetiles.memories.memory.view.MemoryFragment
import com.jalralix.threetiles.menu.view.MenuFragment
import com.jalralix.threetiles.norlatix.race.ui.race.ValraNorFragment
import com.jalralix.threetiles.norlatix.rush.ui.rush.ObraTraFragment
import com.jalralix.threetiles.shop.view.SeparateShopFragment
import com.jalralix.threetiles.splash.SplashFragment
import com.obnenor.core.gdpr.ui.GDPRFragment
import app.util.newInstance
import com.jalralix.threetiles.theme.Theme
import fragmentscreens.ScreenSpec

object Screens {
    fun splash() = ScreenSpec(
        name = "SPLASH"
    ) {
        SplashFragment()
    }

    fun getCompanyPromo() = ScreenSpec(
        name = "COMPANY PROMO",
    ) {
        CompanyPromoFragment()
    }

    fun gdpr(policyUrl: String, appConfig: AppConfig) = ScreenSpec(
        name = "GDPR"
    ) {
        // The policy URL and app config are captured by the lambda and forwarded unchanged to the
        // consent fragment's factory.
        GDPRFragment.newInstance(policyUrl, appConfig)
    }

    fun valraNor(raceId: String) = ScreenSpec(
        name = "TILE RACE"
    ){
        // The race id is carried in the fragment arguments under ARG_RACE_ID, so it is kept when
        // the fragment is recreated from its arguments.
        ValraNorFragment().apply { arguments = bundleOf(ValraNorFragment.ARG_RACE_ID to raceId) }
    }

    fun obraTra(eventId: String) = ScreenSpec(
        name = "TILE RUSH"
    ) {
        ObraTraFragment().apply { arguments = bundleOf(ObraTraFragment.ARG_EVENT_ID to eventId) }
    }

    fun shop(
        openSource: ShopOpenSource,
        event: CampaignEvent
    ) = ScreenSpec("SEPARATE_SHOP") {
        SeparateShopFragment.newInstance(openSource, event)
    }

    fun menu() = ScreenSpec(
        name = "MENU"
    ) {
        MenuFragment()
    }

    /**
     * Only source is required; id and theme default to null and useLastSavedGame defaults to
     * false. For example, the onboarding route passes only source = Onboarding.
     */
    fun game(
        id: String? = null,
        theme: Theme? = null,
        useLastSavedGame: Boolean = false,
        source: GameFragment.Source
    ) = ScreenSpec(
        name = "GAME"
    ) {
        GameFragment.getNewInstance(id, theme, useLastSavedGame, source)
    }

    fun memories() = ScreenSpec("MEMORIES LIST") {
        MemoriesFragment()
    }

    fun memory(theme: Theme) = ScreenSpec("MEMORY") {
        MemoryFragment.newInstance(theme)
    }

    fun unavailableCollection(status: CollectionStatus) =
        ScreenSpec("UNAVAILABLE COLLECTION", false) {
            UnavailableCollectionFragment().apply {
                arguments = Bundle().apply {
                    putEnum("ARG_COLLECTION_STATUS", status)
                }
            }
        }

    fun debugTweaks() = ScreenSpec("DEBUG SCREEN") {
        DebugTweaksFragment(
        )
    }
}
