package consent2

import com.usercentrics.sdk.UsercentricsUserInteraction

/**
 * The player's answer to the banner; key is what InteractionStore saves.
 */
enum class ConsentInteraction(val key: Int) {
    AcceptAll(0),
    DenyAll(1),
    Granular(2),
}

enum class BannerLayer {
    FIRST,
    SECOND,
}

/**
 * No interaction (the banner was closed) gives null.
 */
internal fun getConsentFormResult(interaction: UsercentricsUserInteraction): ConsentInteraction? =
    when (interaction) {
        UsercentricsUserInteraction.ACCEPT_ALL -> ConsentInteraction.AcceptAll
        UsercentricsUserInteraction.DENY_ALL -> ConsentInteraction.DenyAll
        UsercentricsUserInteraction.GRANULAR -> ConsentInteraction.Granular
        UsercentricsUserInteraction.NO_INTERACTION -> null
    }
