package app.simplereward;

import com.jalralix.threetiles.ads.rewards.simple.SimpleRewardDialogFragment;

/**
 * Fills SimpleRewardDialogFragment's injected members. Hilt_SimpleRewardDialogFragment.inject()
 * casts the component to this type.
 */
public interface SimpleRewardComponent {
    void injectSimpleRewardDialogFragment(SimpleRewardDialogFragment dialog);
}
