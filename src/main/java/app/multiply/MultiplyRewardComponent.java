package app.multiply;

import com.jalralix.threetiles.ads.rewards.multiply.MultiplyRewardDialogFragment;

/**
 * Fills MultiplyRewardDialogFragment's injected members. Hilt_MultiplyRewardDialogFragment.inject()
 * casts the component to this type.
 */
public interface MultiplyRewardComponent {
    void injectMultiplyRewardDialogFragment(MultiplyRewardDialogFragment dialog);
}
