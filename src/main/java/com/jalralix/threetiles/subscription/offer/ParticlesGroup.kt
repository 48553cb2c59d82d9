/*
 * Pairs an integer id with the list of views it covers.
 */
package com.jalralix.threetiles.subscription.offer

import android.view.View

data class ParticlesGroup(
    val id: Int,
    val particles: List<View>
)
