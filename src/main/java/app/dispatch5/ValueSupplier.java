/*
 * No-argument function whose final caseIndex selects one fixed value or action. Depending on the
 * index it returns Unit, builds a price number format, a Handler on a newly started background
 * thread, an AudioAttributesCompat, or list serializers for ObraTraManager state types, parses a
 * version string, or, for index 16, throws a SerializationException.
 */
package app.dispatch5;

import android.os.Handler;
import android.os.HandlerThread;

import androidx.media.AudioAttributesCompat;

import app.file.VersionChecker;
import app.fn.NoArgFunction;

import com.jalralix.threetiles.chest.view.GarlaLinProgressView;
import com.jalralix.threetiles.norlatix.rush.data.ObraTraManager;
import app.billing3.PriceFormatKtKt;

import kotlin.Unit;
import kotlinx.serialization.SerializationException;
import kotlinx.serialization.internal.ArrayListSerializer;

public final class ValueSupplier implements NoArgFunction {
    public final int caseIndex;

    public ValueSupplier(int caseIndex) {
        this.caseIndex = caseIndex;
    }

    @Override
    public final Object invoke() {
        // Indices outside 5 to 20, and 15 (the dropped library branches), fall to the default and yield
        // Boolean false rather than throwing.
        switch (caseIndex) {
            case 5:
                // Cases 5 to 10 and 12 all return the same shared Unit instance.
                return Unit.INSTANCE;
            case 6:
                return Unit.INSTANCE;
            case 7:
                return Unit.INSTANCE;
            case 8:
                return Unit.INSTANCE;
            case 9:
                return Unit.INSTANCE;
            case 10:
                return Unit.INSTANCE;
            case 11:
                return PriceFormatKtKt.createPriceNumberFormat();
            case 12:
                return Unit.INSTANCE;
            case 13: {
                // Every invoke with index 13 starts a separate HandlerThread; start must run
                // before getLooper so that a looper exists for the Handler to bind to.
                HandlerThread thread = new HandlerThread("FastSoundPool", -19);
                thread.start();
                return new Handler(thread.getLooper());
            }
            case 14: {
                // Builds a fresh instance on every call, with the fixed content type, usage and
                // legacy stream type set below.
                AudioAttributesCompat build = new AudioAttributesCompat.Builder()
                        .setContentType(2)
                        .setUsage(14)
                        .setLegacyStreamType(3)
                        .build();
                return build;
            }
            case 16:
                // Index 16 never returns a value: every invoke throws this unchecked exception to
                // the caller.
                throw new SerializationException("It is not possible to retrieve an array serializer using KClass alone, use KType instead or ArraySerializer factory");
            case 17: {
                // Reading the field only makes sure the view class is initialized.
                int i = GarlaLinProgressView.DEFAULT_PROGRESS;
                return Unit.INSTANCE;
            }
            case 18: {
                // Index 18 wraps the Event serializer in a list serializer, and index 19 does the
                // same for Enemy.
                ObraTraManager.ObraTraInfoAppState.Companion companion = ObraTraManager.ObraTraInfoAppState.Companion;
                return new ArrayListSerializer<>(ObraTraManager.ObraTraInfoAppState.Event.Companion.serializer());
            }
            case 19: {
                ObraTraManager.ObraTraInfoAppState.Event.Companion companion = ObraTraManager.ObraTraInfoAppState.Event.Companion;
                return new ArrayListSerializer<>(ObraTraManager.ObraTraInfoAppState.Enemy.Companion.serializer());
            }
            case 20:
                // The fixed version string is parsed again on each call; the VersionChecker
                // constructor below always produces this index.
                return VersionChecker.Companion.parseVersion("7.15.1.0");
            default:
                return false;
        }
    }

    /**
     * Fixes caseIndex at 20, so invoke returns the parsed version.
     */
    public ValueSupplier(VersionChecker checker) {
        this.caseIndex = 20;
    }
}
