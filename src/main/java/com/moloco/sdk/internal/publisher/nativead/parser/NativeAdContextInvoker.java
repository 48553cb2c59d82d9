/*
 * Zero-argument initializer bound to one Context, where switchId chooses among seven values: a
 * native ad parser, two badge margins from resources, a q_2 value, two DataStore files, or a ratio
 * derived from two dp sizes.
 */
package com.moloco.sdk.internal.publisher.nativead.parser;

import android.content.Context;

import androidx.datastore.DataStoreFile;

import com.inmobi.media.q_2;

import kotlin.jvm.functions.Function0;

import app.optional.DimensionsKt;

public final class NativeAdContextInvoker implements Function0 {
    public final int switchId;
    public final Context context;

    public NativeAdContextInvoker(Context context, int i) {
        this.switchId = i;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        switch (this.switchId) {
            case 0:
                Context context = this.context;
                return NativeAdParserFactory.create(context);
            case 1:
                Context context2 = this.context;
                // getDimensionPixelOffset truncates the dimension to whole pixels, and the result
                // is boxed as an Integer.
                return Integer.valueOf(context2.getResources().getDimensionPixelOffset(tile.master.connect.matching.game.R.dimen.big_badge_icon_margin_bottom));
            case 2:
                Context context3 = this.context;
                return Integer.valueOf(context3.getResources().getDimensionPixelOffset(tile.master.connect.matching.game.R.dimen.big_badge_icon_horizontal_margin));
            case 3:
                Context context4 = this.context;
                return q_2.a(context4);
            case 4:
                Context context5 = this.context;
                // dataStoreFile resolves the name inside the datastore folder of the app's files
                // directory, so the aqs prefix adds a subfolder there.
                return DataStoreFile.dataStoreFile(context5, "aqs/sessionConfigsDataStore.data");
            case 5:
                Context context6 = this.context;
                return DataStoreFile.dataStoreFile(context6, "aqs/sessionDataStore.data");
            default:
                Context context7 = this.context;
                // Any switchId outside 0 to 5, negative ones included, lands here. The value is 5
                // divided by the product of both converted sizes, so if dpToPx returned 223 and
                // 412 unchanged it would be 5 / 91876 ≈ 5.44e-5.
                return Double.valueOf(5.0 / (DimensionsKt.dpToPx(223, context7) * DimensionsKt.dpToPx(412, context7)));
        }
    }
}
