/*
 * Forwards value to the owner's renderer: onRemove for type 0, onAdd for every other type.
 */
package player.tasks

import adaptive.render.Task2

class ValueTask(
    private val owner: PlayerController,
    private val value: Int?,
    private val type: Int
) : Task2 {

    override fun onRun() {
        when (type) {
            0 -> owner.renderer?.onRemove(value)

            else -> owner.renderer?.onAdd(value)
        }
    }

}
