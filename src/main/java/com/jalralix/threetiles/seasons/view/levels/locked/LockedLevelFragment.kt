/*
 * Shows the locked-level screen and closes it through the router, either when the user taps
 * anywhere on it or after a 3000 ms delay. Both paths run the same shared Runnable. Any close
 * still pending is cancelled when the view is destroyed.
 */
package com.jalralix.threetiles.seasons.view.levels.locked

import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.fragment.app.viewModels
import com.jalralix.threetiles.seasons.vm.LockedLevelViewModel
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import javax.inject.Inject
import navigation.Router
import com.jalralix.threetiles.databinding.FragmentLockedLevelBinding
import dagger.hilt.android.AndroidEntryPoint
import tile.master.connect.matching.game.R

@AndroidEntryPoint
class LockedLevelFragment : Hilt_LockedLevelFragment(R.layout.fragment_locked_level) {

    @Inject lateinit var router: Router

    override val viewModel: LockedLevelViewModel by viewModels()

    private val binding by viewBinding(FragmentLockedLevelBinding::bind)

    /**
     * Posts the delayed close and cancels it later; it has to be the same instance in both places.
     */
    private val handler = Handler()

    /**
     * Shared by the tap handler, the timer and the removal, because removeCallbacks only matches
     * this exact Runnable instance.
     */
    private val closeScreenAction: Runnable = Runnable {
        router.close()
    }

    //region lifecycle

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.root.onClick { closeScreenAction.run() }
        handler.postDelayed(closeScreenAction, 3000)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Without this, the timer could still call router.close after the screen was already left
        // by a tap or by back navigation.
        handler.removeCallbacks(closeScreenAction)
    }

    //endregion
}
