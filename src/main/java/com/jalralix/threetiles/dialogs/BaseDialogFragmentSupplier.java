/*
 * Acts as a no-argument function whose result comes from one of four static BaseDialogFragment
 * providers, chosen by type: 0 gives the view model store, 1 the creation extras, 2 the view model
 * factory, and any other value the lazy value.
 */
package com.jalralix.threetiles.dialogs;

import functions.Function0;

public final class BaseDialogFragmentSupplier implements Function0 {

    public final int type;

    public final BaseDialogFragment fragment;

    public BaseDialogFragmentSupplier(BaseDialogFragment baseDialogFragment, int i) {
        this.type = i;
        this.fragment = baseDialogFragment;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0:
                return BaseDialogFragment.provideViewModelStore(this.fragment);
            case 1:
                return BaseDialogFragment.provideCreationExtras(this.fragment);
            case 2:
                return BaseDialogFragment.provideViewModelFactory(this.fragment);
            // Any type outside 0 to 2, such as 3 or -1, reaches provideLazyValue.
            default:
                return BaseDialogFragment.provideLazyValue(this.fragment);
        }
    }
}
