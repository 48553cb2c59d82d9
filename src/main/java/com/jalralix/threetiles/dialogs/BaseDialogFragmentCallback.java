/*
 * Adapts a Kotlin one-argument function to two static BaseDialogFragment handlers: type 0 passes
 * on an emitted Unit event and any other type passes on a clicked View.
 */
package com.jalralix.threetiles.dialogs;

import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class BaseDialogFragmentCallback implements Function1 {

    public final int type;

    public final BaseDialogFragment fragment;

    public BaseDialogFragmentCallback(BaseDialogFragment baseDialogFragment, int i) {
        this.type = i;
        this.fragment = baseDialogFragment;
    }

    @Override
    public final Object invoke(Object p1) {
        switch (this.type) {
            case 0:
                BaseDialogFragment.onEventEmitted(this.fragment, (Unit) p1);
                return Unit.INSTANCE;
            default:
                BaseDialogFragment.onViewClicked(this.fragment, (View) p1);
                return Unit.INSTANCE;
        }
    }
}
