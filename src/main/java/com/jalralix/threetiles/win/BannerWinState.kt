/*
 * Win state variant that carries the promo banner tied to this win.
 */
package com.jalralix.threetiles.win

import app.campaign.promo.RvPromoBanner

public class BannerWinState(public val banner: RvPromoBanner) : WinState()
