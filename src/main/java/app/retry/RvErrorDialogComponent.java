package app.retry;

import com.jalralix.threetiles.ads.rewards.retry.RvErrorDialog;

/**
 * Fills RvErrorDialog's injected members. Hilt_RvErrorDialog.inject() casts the component to this
 * type.
 */
public interface RvErrorDialogComponent {
    void injectRvErrorDialog(RvErrorDialog dialog);
}
