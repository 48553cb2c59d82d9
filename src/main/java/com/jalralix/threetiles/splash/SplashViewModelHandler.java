package com.jalralix.threetiles.splash;

import kotlin.jvm.functions.Function1;

public final class SplashViewModelHandler implements Function1 {
    public final int kind;
    public final SplashViewModel viewModel;

    public SplashViewModelHandler(SplashViewModel splashViewModel, int i) {
        this.kind = i;
        this.viewModel = splashViewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        // Kind 0 handles the permission result. Every other kind treats the argument as a Long
        // progress value.
        switch (this.kind) {
            case 0:
                // Unboxing a null Boolean throws NullPointerException, so the caller must always
                // pass a value.
                boolean granted = (Boolean) obj;
                return SplashViewModel.onNotificationPermissionResult(this.viewModel, granted);
            default:
                return SplashViewModel.updateProgressData(this.viewModel, (Long) obj);
        }
    }
}
