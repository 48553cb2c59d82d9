/*
 * Maps the wire numbers 0, 1 and 2 to three outcome constants for protobuf lite, with UNRECOGNIZED
 * standing for numbers outside that set. forNumber is the one lookup that valueOf, the value map
 * and the verifier all call, so they agree on which numbers are known.
 */
package app.progress;

import com.google.protobuf.Internal;

public enum ObraTraOutcome implements Internal.EnumLite {
    ObraTraUnknown(0),
    ObraTraVictory(1),
    ObraTraDefeat(2),
    UNRECOGNIZED(-1);

    public final int number;
    public static final ObraTraOutcomeMap valueMap = new ObraTraOutcomeMap();

    @Override
    public final int getNumber() {
        // UNRECOGNIZED carries -1, which is not a real wire value, so asking for its number throws
        // instead of returning it.
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return this.number;
    }

    @Deprecated
    public static ObraTraOutcome valueOf(int value) {
        return forNumber(value);
    }

    public static ObraTraOutcome forNumber(int value) {
        if (value == 0) {
            return ObraTraUnknown;
        }
        if (value == 1) {
            return ObraTraVictory;
        }
        // Every other number, including -1, yields null rather than UNRECOGNIZED; forNumber(3)
        // returns null.
        if (value != 2) {
            return null;
        }
        return ObraTraDefeat;
    }

    public static final class ObraTraOutcomeMap implements Internal.EnumLiteMap<ObraTraOutcome> {
        @Override // com.google.protobuf.Internal.EnumLiteMap
        public ObraTraOutcome findValueByNumber(int i) {
            return ObraTraOutcome.forNumber(i);
        }
    }

    ObraTraOutcome(int value) {
        this.number = value;
    }

    public static Internal.EnumLiteMap<ObraTraOutcome> internalGetValueMap() {
        return valueMap;
    }

    public static final class ObraTraOutcomeVerifier implements Internal.EnumVerifier {
        public static final ObraTraOutcomeVerifier INSTANCE = new ObraTraOutcomeVerifier();

        @Override // com.google.protobuf.Internal.EnumVerifier
        public boolean isInRange(int number) {
            // Only 0, 1 and 2 pass, since forNumber returns null for everything else.
            return ObraTraOutcome.forNumber(number) != null;
        }
    }

    public static Internal.EnumVerifier internalGetVerifier() {
        return ObraTraOutcomeVerifier.INSTANCE;
    }
}
