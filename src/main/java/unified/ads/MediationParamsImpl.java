/*
 * Mediation settings backed by a KeyValueStore. Each getter overridden here is a one-line
 * delegation to KeyValueSourceDefaults, passing this store, so conversion rules live in that
 * helper rather than here. Because the class is concrete and MediationParams redeclares every
 * method abstract, the methods not overridden here must come from KeyValueStore's hierarchy. These
 * include contains, the getters that take a default, and the list and map getters.
 */
package unified.ads;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.bidmachine.Function;

import storage.KeyValueSourceDefaults;
import storage.KeyValueStore;

/**
 * KeyValueStore provides the storage the helpers read back through this object.
 */
public class MediationParamsImpl extends KeyValueStore implements MediationParams {

    @Override
    public boolean getBoolean(@NonNull Object key) {
        // The store is handed to the shared helper, which produces the result. Every override
        // below follows this same pattern.
        return KeyValueSourceDefaults.getBoolean(this, key);
    }

    @Override
    @Nullable
    public Boolean getBooleanOrNull(@NonNull Object key) {
        return KeyValueSourceDefaults.getBooleanOrNull(this, key);
    }

    @Override
    public double getDouble(@NonNull Object key) {
        return KeyValueSourceDefaults.getDouble(this, key);
    }

    @Override
    @Nullable
    public Double getDoubleOrNull(@NonNull Object key) {
        return KeyValueSourceDefaults.getDoubleOrNull(this, key);
    }

    @Override
    public float getFloat(@NonNull Object key) {
        return KeyValueSourceDefaults.getFloat(this, key);
    }

    @Override
    @Nullable
    public Float getFloatOrNull(@NonNull Object key) {
        return KeyValueSourceDefaults.getFloatOrNull(this, key);
    }

    @Override
    public int getInteger(@NonNull Object key) {
        return KeyValueSourceDefaults.getInteger(this, key);
    }

    @Override
    @Nullable
    public Integer getIntegerOrNull(@NonNull Object key) {
        return KeyValueSourceDefaults.getIntegerOrNull(this, key);
    }

    @Override
    @Nullable
    public Object getObjectOrNull(@NonNull Object key) {
        return KeyValueSourceDefaults.getObjectOrNull(this, key);
    }

    @Override
    @Nullable
    public Object getOrNull(@NonNull Object key) throws Exception {
        // Any exception thrown by the helper propagates to the caller, as the interface declares.
        return KeyValueSourceDefaults.getOrNull(this, key);
    }

    @Override
    @Nullable
    public Object getOrNullSafely(@NonNull Object key, @NonNull Function function) {
        // Both getOrNullSafely forms forward the Function unchanged.
        return KeyValueSourceDefaults.getOrNullSafely(this, key, function);
    }

    @Override
    @Nullable
    public String getStringOrNull(@NonNull Object key) {
        return KeyValueSourceDefaults.getStringOrNull(this, key);
    }

    @Override
    @Nullable
    public Object getOrNullSafely(@NonNull Object key, @Nullable Object defaultValue, @NonNull Function function) {
        // This is the only overridden getter that takes a default value, and it forwards that
        // default to the helper as well.
        return KeyValueSourceDefaults.getOrNullSafely(this, key, defaultValue, function);
    }
}
