package app.game

import com.jalralix.threetiles.game.vm.tools.BubbleHintConfig

/**
 * The hint over a promo badge; the hint id is the badge creative's tag.
 */
class PromoBubbleHint(
    tag: String,
    isVisible: Boolean = false,
    config: BubbleHintConfig
) : BubbleHint(tag, isVisible, config)
