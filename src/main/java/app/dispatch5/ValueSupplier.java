package app.dispatch5;

import android.os.Handler;
import android.os.HandlerThread;

import androidx.media.AudioAttributesCompat;

import attrs.AttributesFactory;
import core.EmptyResult;
import app.file.VersionChecker;
import app.fn.NoArgFunction;
import serial.ElementListSerializer;

import com.jalralix.threetiles.chest.view.GarlaLinProgressView;
import com.jalralix.threetiles.norlatix.rush.data.ObraTraManager;
import com.jalralix.threetiles.shop.vm.ShopViewModel;
import com.inmobi.media.z5_2;

import kotlinx.serialization.SerializationException;

/**
 * Each caseIndex maps to one fixed supplier, so existing indices must keep their meaning when
 * cases are added or reordered.
 */
public final class ValueSupplier implements NoArgFunction {
    public final int caseIndex;

    public ValueSupplier(int caseIndex) {
        this.caseIndex = caseIndex;
    }

    @Override
    public final Object invoke() {
        // Indices outside 0 to 20 fall to the default and yield Boolean false rather than
        // throwing.
        switch (caseIndex) {
            case 0:
                return z5_2.b();
            case 1:
                return z5_2.C();
            case 2:
                return z5_2.c();
            case 3:
                return z5_2.a();
            case 4:
                return z5_2.D();
            case 5:
                // Cases 5 to 10 and 12 all return the same shared EmptyResult instance.
                return EmptyResult.INSTANCE;
            case 6:
                return EmptyResult.INSTANCE;
            case 7:
                return EmptyResult.INSTANCE;
            case 8:
                return EmptyResult.INSTANCE;
            case 9:
                return EmptyResult.INSTANCE;
            case 10:
                return EmptyResult.INSTANCE;
            case 11:
                return ShopViewModel.createPriceFormat();
            case 12:
                return EmptyResult.INSTANCE;
            case 13: {
                // Every call creates and starts a new thread, which this method never quits.
                HandlerThread thread = new HandlerThread("FastSoundPool", -19);
                // The thread must be started before getLooper(), which returns null for a thread
                // that is not alive.
                thread.start();
                Handler handler = new Handler(thread.getLooper());
                return handler;
            }
            case 14: {
                // A new attributes object is built on each call from the same fixed builder
                // values.
                AudioAttributesCompat build = new AudioAttributesCompat.Builder()
                        .setContentType(2)
                        .setUsage(14)
                        .setLegacyStreamType(3)
                        .build();
                return build;
            }
            case 15:
                return AttributesFactory.Attributes(true);
            case 16:
                // Case 16 always throws, so callers using this index never receive a value.
                throw new SerializationException("It is not possible to retrieve an array serializer using KClass alone, use KType instead or ArraySerializer factory");
            case 17: {
                // Reading the field only makes sure the view class is initialized.
                int i = GarlaLinProgressView.DEFAULT_PROGRESS;
                return EmptyResult.INSTANCE;
            }
            case 18: {
                ObraTraManager.ObraTraInfoAppState.Companion companion = ObraTraManager.ObraTraInfoAppState.Companion;
                // Case 18 yields a list serializer of Event elements, and case 19 one of Enemy
                // elements.
                return new ElementListSerializer<>(ObraTraManager.ObraTraInfoAppState.Event.$serializer.INSTANCE);
            }
            case 19: {
                ObraTraManager.ObraTraInfoAppState.Event.Companion companion = ObraTraManager.ObraTraInfoAppState.Event.Companion;
                return new ElementListSerializer<>(ObraTraManager.ObraTraInfoAppState.Enemy.$serializer.INSTANCE);
            }
            case 20:
                // The version string is parsed again on every call.
                return VersionChecker.parseVersion("7.15.1.0");
            default:
                return false;
        }
    }

    /**
     * The checker argument is not stored; this constructor only fixes caseIndex to 20.
     */
    public ValueSupplier(VersionChecker checker) {
        this.caseIndex = 20;
    }
}
