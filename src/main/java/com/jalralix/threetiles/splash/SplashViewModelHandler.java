/*
 * Handles two one-argument callbacks for the splash view model, chosen by kind. Kind 0 records the
 * notification-permission result in analytics and then shows the ad consent form. Any other kind
 * stores a Long in the progress data.
 */
package com.jalralix.threetiles.splash;

import analytics.events.EventsKtKt;

import kotlin.Unit;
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
        switch (this.kind) {
            case 0:
                // Unboxing a null argument would throw a NullPointerException before either call
                // runs.
                boolean granted = (Boolean) obj;
                EventsKtKt.trackNotificationPermissionAnalytics(this.viewModel.getAnalytics(), granted);
                // Runs only after the permission result has been tracked, whether or not
                // permission was granted.
                this.viewModel.showAdConsentForm();
                return Unit.INSTANCE;
            default:
                // The argument is stored as the new progress value; any non-Long argument fails
                // the cast.
                this.viewModel.getProgressData().setValue((Long) obj);
                return Unit.INSTANCE;
        }
    }
}
