/*
 * Hosts the notification permission screen by inflating its layout and giving its base class a
 * fragment-scoped view-model and a screen key. The view-model does all the permission work, so
 * this class adds nothing to the view setup.
 */
package com.jalralix.threetiles.permission

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import com.jalralix.threetiles.databinding.PermissionFragmentBinding
import dagger.hilt.android.AndroidEntryPoint
import tile.master.connect.matching.game.R
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding

@AndroidEntryPoint
class PermissionFragment :
    Hilt_PermissionFragment<PermissionFragmentViewModel>(R.layout.permission_fragment) {

    /**
     * viewModels() ties the view-model to the fragment rather than to its view, so the request
     * made in its init block is not repeated when only the view is recreated.
     */
    override val viewModel by viewModels<PermissionFragmentViewModel>()
    override val screenKey: String = "PERMISSION"

    private val binding by viewBinding(PermissionFragmentBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }
}
