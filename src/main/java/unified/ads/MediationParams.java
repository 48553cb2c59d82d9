/*
 * Typed read access to mediation key-value settings, declared here so mediation code depends on
 * this interface. Each value type has a family of getters: a plain getter, a getter with a
 * caller-chosen default, and OrNull getters that return a boxed value or null. Only getOrNull
 * declares a checked exception, while getOrNullSafely takes a Function and declares none.
 */
package unified.ads;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.bidmachine.Function;

import java.util.List;
import java.util.Map;

import storage.KeyValueSource;

public interface MediationParams extends KeyValueSource {

    /**
     * Keys may be any non-null Object, not only strings.
     */
    @Override
    boolean contains(@NonNull Object key);

    /**
     * This returns a primitive, so it cannot report a missing value as null. Use the two-argument
     * form or getBooleanOrNull when absence matters; the double, float and integer families work
     * the same way.
     */
    @Override
    boolean getBoolean(@NonNull Object key);

    @Override
    boolean getBoolean(@NonNull Object key, boolean defaultValue);

    @Override
    @Nullable
    Boolean getBooleanOrNull(@NonNull Object key);

    @Override
    @Nullable
    Boolean getBooleanOrNull(@NonNull Object key, @Nullable Boolean defaultValue);

    @Override
    double getDouble(@NonNull Object key);

    @Override
    double getDouble(@NonNull Object key, double defaultValue);

    @Override
    @Nullable
    Double getDoubleOrNull(@NonNull Object key);

    @Override
    @Nullable
    Double getDoubleOrNull(@NonNull Object key, @Nullable Double defaultValue);

    @Override
    float getFloat(@NonNull Object key);

    @Override
    float getFloat(@NonNull Object key, float defaultValue);

    @Override
    @Nullable
    Float getFloatOrNull(@NonNull Object key);

    @Override
    @Nullable
    Float getFloatOrNull(@NonNull Object key, @Nullable Float defaultValue);

    @Override
    int getInteger(@NonNull Object key);

    @Override
    int getInteger(@NonNull Object key, int defaultValue);

    @Override
    @Nullable
    Integer getIntegerOrNull(@NonNull Object key);

    @Override
    @Nullable
    Integer getIntegerOrNull(@NonNull Object key, @Nullable Integer defaultValue);

    /**
     * List and Map come back as raw types, so element types are unchecked at the call site.
     */
    @Override
    @Nullable
    List getListOrNull(@NonNull Object key);

    @Override
    @Nullable
    Map getMapOrNull(@NonNull Object key);

    /**
     * Unlike getOrNull, this getter declares no checked exception.
     */
    @Override
    @Nullable
    Object getObjectOrNull(@NonNull Object key);

    @Override
    @Nullable
    Object getObjectOrNull(@NonNull Object key, @Nullable Object defaultValue);

    /**
     * These two getters declare Exception, so callers must catch it or propagate it.
     */
    @Override
    @Nullable
    Object getOrNull(@NonNull Object key) throws Exception;

    @Override
    @Nullable
    Object getOrNull(@NonNull Object key, @Nullable Object defaultValue) throws Exception;

    /**
     * This is the alternative to getOrNull that declares no checked exception. The Function
     * argument is required to be non-null.
     */
    @Override
    @Nullable
    Object getOrNullSafely(@NonNull Object key, @NonNull Function function);

    @Override
    @Nullable
    Object getOrNullSafely(@NonNull Object key, @Nullable Object defaultValue, @NonNull Function function);

    @Override
    @Nullable
    String getStringOrNull(@NonNull Object key);

    @Override
    @Nullable
    String getStringOrNull(@NonNull Object key, @Nullable String defaultValue);
}
