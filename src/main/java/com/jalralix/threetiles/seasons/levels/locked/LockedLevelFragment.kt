/*
 * Shows a locked-level notice that closes itself through the router on a tap or after a delay. One
 * Runnable serves both paths. onDestroyView removes any pending post so it cannot run after the
 * view is gone.
 */
package com.jalralix.threetiles.seasons.levels.locked

import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.fragment.app.viewModels
import com.jalralix.threetiles.core.fragments.BaseFragment
import com.jalralix.threetiles.databinding.FragmentLockedLevelBinding
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import game.core.app.navigation.Router
import tile.master.connect.matching.game.R
import javax.inject.Inject

@AndroidEntryPoint
class LockedLevelFragment : BaseFragment<LockedLevelViewModel>(R.layout.fragment_locked_level) {

    @Inject
    lateinit var router: Router

    override val viewModel: LockedLevelViewModel by viewModels()

    private val binding by viewBinding(FragmentLockedLevelBinding::bind)

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment.
     */
    private val handler = Handler()

    private val closeScreenAction = Runnable { router.b() }

    override fun onDestroyView() {
        super.onDestroyView()

        // A tap runs the action directly but does not remove the delayed post; only this call
        // does.
        handler.removeCallbacks(closeScreenAction)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The screen closes on a tap anywhere or after three seconds
        setOnClick(binding.root) { closeScreenAction.run() }

        // 3_000 is in milliseconds.
        handler.postDelayed(closeScreenAction, 3_000)
    }
}
