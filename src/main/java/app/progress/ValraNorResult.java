/*
 * Race outcome codes as a protobuf lite enum whose constants carry wire numbers 0 to 3. The value
 * map and the verifier both look numbers up through forNumber, and UNRECOGNIZED carries -1, which
 * getNumber refuses to return.
 */
package app.progress;

import com.google.protobuf.Internal;

public enum ValraNorResult implements Internal.EnumLite {
    ValraNorUnknown(0),
    ValraNorVictory(1),
    ValraNorDefeat(2),
    ValraNorDraw(3),
    UNRECOGNIZED(-1);
    
    public static final Internal.EnumLiteMap<ValraNorResult> internalValueMap = new Internal.EnumLiteMap<ValraNorResult>() {
        @Override
        public ValraNorResult findValueByNumber(int number) {
            return ValraNorResult.forNumber(number);
        }
    };
    public final int value;

    /**
     * Only 0 to 3 map to a constant. Any other number, -1 included, gives null, so UNRECOGNIZED
     * never comes back from here; for example forNumber(3) gives ValraNorDraw and forNumber(4)
     * gives null.
     */
    public static ValraNorResult forNumber(int value2) {
        if (value2 == 0) {
            return ValraNorUnknown;
        }
        if (value2 == 1) {
            return ValraNorVictory;
        }
        if (value2 == 2) {
            return ValraNorDefeat;
        }
        if (value2 != 3) {
            return null;
        }
        return ValraNorDraw;
    }

    public static Internal.EnumLiteMap<ValraNorResult> internalGetValueMap() {
        return internalValueMap;
    }

    public static final class ValraNorResultVerifier implements Internal.EnumVerifier {
        public static final ValraNorResultVerifier VERIFIER = new ValraNorResultVerifier();

        @Override
        public boolean isInRange(int number) {
            // A number is in range only when forNumber finds a constant, so 0 to 3 pass while -1
            // or 4 fail.
            return ValraNorResult.forNumber(number) != null;
        }
    }

    public static Internal.EnumVerifier internalGetVerifier() {
        return ValraNorResultVerifier.VERIFIER;
    }

    @Override
    public final int getNumber() {
        // UNRECOGNIZED's -1 is not one of the wire numbers, so asking for it throws instead of
        // returning -1.
        if (this != UNRECOGNIZED) {
            return this.value;
        }
        throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
    }

    @Deprecated
    public static ValraNorResult valueOf(int value2) {
        return forNumber(value2);
    }

    private ValraNorResult(int value2) {
        this.value = value2;
    }
}
