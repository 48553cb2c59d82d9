/*
 * Runnable whose caseIndex, fixed at construction, selects one static action. Indices 0 to 4 call
 * z5_2 methods, 5 enables activity tracking after loading rules from fetched app settings, and any
 * other index calls InMobiSdk.b. No state besides the final index is kept, so an instance does the
 * same thing on every run.
 */
package app.dispatch5;

import android.content.Context;

import com.facebook.FacebookSdk;
import com.facebook.internal.AttributionIdentifiers;
import com.facebook.internal.FetchedAppSettings;
import com.facebook.internal.FetchedAppSettingsManager;
import com.inmobi.media.z5_2;
import com.inmobi.sdk.InMobiSdk;

import shield.CrashShield;
import analytics.tracking.ActivityTrackingManager;
import tracking.TrackingRules;

public final class DispatchRunnable implements Runnable {
    public final int caseIndex;

    public DispatchRunnable(int caseIndex) {
        this.caseIndex = caseIndex;
    }

    @Override
    public final void run() {
        switch (caseIndex) {
            case 0:
                z5_2.N();
                return;
            case 1:
                z5_2.L();
                return;
            case 2:
                z5_2.J();
                return;
            case 3:
                z5_2.P();
                return;
            case 4:
                z5_2.H();
                return;
            case 5:
                // Skips all work if CrashShield has already flagged the class; the outer catch
                // reports anything thrown inside against the class and ends the run.
                if (!CrashShield.isObjectCrashing(ActivityTrackingManager.class)) {
                    try {
                        Context applicationContext = FacebookSdk.getApplicationContext();
                        // When tracking is limited, the enabled flag is left unchanged and no
                        // settings are queried.
                        if (!AttributionIdentifiers.Companion.isTrackingLimited(applicationContext)) {
                            ActivityTrackingManager manager = ActivityTrackingManager.INSTANCE;
                            if (!CrashShield.isObjectCrashing(manager)) {
                                try {
                                    // Queries settings for the current app id, with false as the
                                    // second argument; a null result or a null raw rules string
                                    // skips the rule update without failing.
                                    FetchedAppSettings settings = FetchedAppSettingsManager.queryAppSettings(FacebookSdk.getApplicationId(),
                                            false);
                                    if (settings != null) {
                                        String rawAamRules = settings.getRawAamRules();
                                        if (rawAamRules != null) {
                                            TrackingRules.Companion.updateRules(rawAamRules);
                                        }
                                    }
                                } catch (Throwable th) {
                                    // Failures while loading rules are reported against the
                                    // instance and swallowed, so execution still falls through to
                                    // set the enabled flag below.
                                    CrashShield.handleThrowable(th, manager);
                                }
                            }
                            ActivityTrackingManager.enabled = true;
                        }
                    } catch (Throwable th) {
                        CrashShield.handleThrowable(th, ActivityTrackingManager.class);
                        return;
                    }
                }
                return;
            default:
                InMobiSdk.b();
                return;
        }
    }
}
