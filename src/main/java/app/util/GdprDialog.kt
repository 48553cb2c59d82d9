/*
 * Adds a factory on GDPRFragment's companion that builds the consent dialog with this app's title,
 * body, Lottie animation, background and button colors. In AcceptAndMore mode it shows an accept
 * button and a second button, labelled with the disagree string, which is paired with policyUrl
 * through setMoreUrl.
 */
package app.util

import com.obnenor.core.gdpr.ui.GDPRFragment
import app.di.AppConfig
import tile.master.connect.matching.game.R

internal fun GDPRFragment.Companion.newInstance(policyUrl: String, appConfig: AppConfig): GDPRFragment =
        GDPRFragment.Builder()
                .setTitle(R.string.consent_dialog_title)
                .setBody(R.string.consent_dialog_description_new)
                .setAcceptButtonTextColor(com.ironsource.adqualitysdk.sdk.R.color.black)
                .setBackground(R.color.main_bg_color)
                .setLottieAssetsPath("lottie/gdpr.json")
                .setMoreUrl(policyUrl)
                .setMode(GDPRFragment.Mode.AcceptAndMore)
                .setAcceptButtonText(R.string.tiles_gdpr_accept_button)
                .setMoreButtonText(R.string.consent_dialog_action_disagree)
                .setMoreButtonTextColor(com.ironsource.adqualitysdk.sdk.R.color.black)
                .build()
