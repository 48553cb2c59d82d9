/*
 * Data class holding the step and chests, compared by all four fields.
 */
package app.chest2

data class GarlaLinStatus(val step: Int,
                            val chest: Chest,
                            val isStepIncremented: Boolean,
                            val collectedChest: Chest? = null)
