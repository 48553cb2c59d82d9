/*
 * Singleton decor used when a bonus maps to no single booster.
 */
package com.jalralix.threetiles.dialogs

data object BoosterMixDecorType : DecorType()
