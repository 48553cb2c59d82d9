/*
 * Runs the renderer action chosen by type on the owner. With a null renderer most actions do
 * nothing, and type 1 also clears the renderer reference.
 */
package player.tasks

import adaptive.render.Task2

class RunnableTask(
    private val owner: PlayerController,
    private val type: Int
) : Task2 {

    override fun onRun() {
        when (type) {
            0 -> owner.renderer?.onPrepare()

            1 -> {
                owner.renderer?.release()
                owner.renderer = null
            }

            2 -> owner.releasePlayer()

            3 -> owner.renderer?.pause()

            4 -> owner.renderer?.play()

            else -> owner.renderer?.onFinish()
        }
    }

}
