package chestprogress

import android.animation.AnimatorListenerAdapter
import com.jalralix.threetiles.chest.view.GarlaLinProgressView

// Listener of the progress bar and bird animation set; the view clears its own state on end.
class ChestProgressAnimatorListener(
    val view: GarlaLinProgressView
) : AnimatorListenerAdapter()
