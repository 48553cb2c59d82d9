/*
 * Zero-argument callback whose result is picked by the index given at construction, so one class
 * serves many distinct value factories. Each invoke call computes the value anew and nothing is
 * cached here. Index 0 builds a serializer pair around Theme, 1–7 call static factories on dialog
 * classes, 8 reads the clock, and 9 onward call static methods in the imported SDK packages.
 */
package com.jalralix.threetiles.meta.core;

import c70.u0_2;
import c70.z0_2;

import com.jalralix.threetiles.onboarding.boosterunlock.BoosterUnlockedDialog;
import com.jalralix.threetiles.subscription.gift.SubscriptionGiftDialog;
import com.jalralix.threetiles.subscription.offer.SubscriptionOfferDialog;
import com.jalralix.threetiles.subscription.offer2.SubscriptionOffer2Dialog;
import com.jalralix.threetiles.subscription.offer3.SubscriptionOffer3Dialog;
import com.jalralix.threetiles.theme.Theme;
import com.jalralix.threetiles.tle.gamepass.TleGamePassDialog;
import com.jalralix.threetiles.triple_bonus.view.BaseTripleBonusDialog;
import com.moloco.sdk.internal.o_2;
import com.moloco.sdk.internal.ortb.model.F;
import com.moloco.sdk.internal.ortb.model.u_2;
import com.moloco.sdk.internal.p;

import functions.Function0;

public final class MetaInitializerFunction0 implements Function0 {
    /**
     * Fixed at construction; it alone decides which branch invoke takes.
     */
    public final int caseIndex;

    public MetaInitializerFunction0(int caseIndex) {
        this.caseIndex = caseIndex;
    }

    /**
     * The returned Object's type differs per branch, so callers must cast to whatever their index
     * yields.
     */
    @Override
    public final Object invoke() {
        switch (caseIndex) {
            case 0: {
                MetaStateManager.MetaAppState.Companion companion = MetaStateManager.MetaAppState.Companion;
                // Builds a new z0_2 from the Theme serializer and u0_2.a on each call.
                return new z0_2<>(Theme.Companion.serializer(), u0_2.a);
            }
            case 1: {
                return BoosterUnlockedDialog.createTransitionViews();
            }
            case 2: {
                return SubscriptionGiftDialog.createTransitionAnimateViews();
            }
            case 3: {
                return SubscriptionOfferDialog.createLazyValue();
            }
            case 4: {
                return SubscriptionOffer2Dialog.createLazyValue();
            }
            case 5: {
                return SubscriptionOffer3Dialog.createPriceFormat();
            }
            case 6: {
                return TleGamePassDialog.createPriceFormat();
            }
            case 7: {
                return BaseTripleBonusDialog.createTransitionViewList();
            }
            case 8: {
                // Boxed as a Long, giving the current time in milliseconds since the epoch at the
                // moment of the call.
                return System.currentTimeMillis();
            }
            case 9: {
                return com.moloco.sdk.acm.http.c.b();
            }
            case 10: {
                return com.moloco.sdk.acm.http.d.a();
            }
            case 11: {
                return com.moloco.sdk.internal.e.c();
            }
            case 12: {
                return com.moloco.sdk.internal.h.b();
            }
            case 13: {
                return com.moloco.sdk.internal.ortb.d.b();
            }
            case 14: {
                return F.b();
            }
            case 15: {
                return u_2.b();
            }
            case 16: {
                return o_2.d();
            }
            case 17: {
                return o_2.e();
            }
            case 18: {
                return o_2.f();
            }
            case 19: {
                return o_2.b();
            }
            case 20: {
                return o_2.a();
            }
            case 21: {
                return o_2.c();
            }
            case 22: {
                return p.a();
            }
            case 23: {
                return com.moloco.sdk.internal.services.bidtoken.a_2.a();
            }
            case 24: {
                return com.moloco.sdk.internal.services.bidtoken.o_2.b();
            }
            case 25: {
                return com.moloco.sdk.internal.services.bidtoken.providers.l.a_2.b();
            }
            case 26: {
                return com.moloco.sdk.internal.services.encryption.c.f();
            }
            case 27: {
                return com.moloco.sdk.internal.services.encryption.c.e();
            }
            case 28: {
                return com.moloco.sdk.internal.services.encryption.c.d();
            }
            // Reached for index 29 and for every value not matched above, including negatives.
            default: {
                return com.moloco.sdk.internal.services.encryption.c.c();
            }
        }
    }
}
