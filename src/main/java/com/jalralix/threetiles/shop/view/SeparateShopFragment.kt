/*
 * Hosts the shop screen as a child ShopFragment behind its own back button. newInstance stores the
 * open source and the optional campaign event in the arguments, and onViewCreated passes both on
 * to the child. The back button and system back both call viewModel.exit(), and onBackPressed
 * returns true to mark back as handled.
 */
package com.jalralix.threetiles.shop.view

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import com.jalralix.threetiles.databinding.FragmentSeparateShopBinding
import com.jalralix.threetiles.gandalf.CampaignEvent
import com.jalralix.threetiles.gandalf.getCampaignEvent
import com.jalralix.threetiles.gandalf.setCampaignEvent
import app.shop.ShopOpenSource
import com.jalralix.threetiles.shop.vm.SeparateShopViewModel
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import app.sound.bindClickSound
import tile.master.connect.matching.game.R

@AndroidEntryPoint
class SeparateShopFragment :
    Hilt_SeparateShopFragment<SeparateShopViewModel>(R.layout.fragment_separate_shop) {

    companion object {
        fun newInstance(openSource: ShopOpenSource, event: CampaignEvent?): SeparateShopFragment {
            return SeparateShopFragment().apply {
                arguments =
                    Bundle()
                        .apply {
                            setCampaignEvent(event)
                            // Stored as Serializable under "open source", the same key
                            // onViewCreated reads.
                            putSerializable("open source", openSource)
                        }
            }
        }
    }

    override val screenKey: String = "SEPARATE_SHOP"

    private val binding: FragmentSeparateShopBinding by viewBinding(FragmentSeparateShopBinding::bind)

    override val viewModel: SeparateShopViewModel by viewModels()

    override fun onBackPressed(): Boolean {
        viewModel.exit()
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Requires creation through newInstance; without that key, getSerializable returns null
        // and this non-null cast throws.
        val openSource = requireArguments().getSerializable("open source") as ShopOpenSource
        // After recreation the child manager restores the existing ShopFragment, so adding only
        // into an empty container avoids a second copy.
        if (childFragmentManager.findFragmentById(R.id.shopHostView) == null) {
            childFragmentManager
                .beginTransaction()
                .add(
                    R.id.shopHostView,
                    ShopFragment
                        .newInstance(
                            openSource,
                            requireArguments().getCampaignEvent()
                        )
                ).commit()


        }

        bindClickSound(
            binding.btnBack,
            listener = { viewModel.exit() }
        )
    }
}
