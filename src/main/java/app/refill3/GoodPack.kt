package app.refill3

import app.refill.RefillAction

/**
 * The views a refill animator added for one good, and which good they show.
 */
abstract class GoodPack(val goodType: RefillAction)
