package com.jalralix.threetiles.shop.view

import com.jalralix.threetiles.inapps.model.ProductBonus
import com.jalralix.threetiles.inapps.model.RewardedProduct

// BaseItem requires a product, so the list itself carries a stub one.
class TopCarouselList(val topCarouselListItems: List<CarouselItem>) :
    BaseItem(
        0, null, 0, false,
        RewardedProduct("stub", ProductBonus(), null, null, null, null, 0)
    )
