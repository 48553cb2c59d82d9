/*
 * Module-internal GameChange that carries one ShuffleInfo and compares by value.
 */
package app.game.model

import com.jalralix.threetiles.game.vm.state.ShuffleInfo

internal data class JalveVexStateChange(val shuffleInfo: ShuffleInfo) : GameChange()
