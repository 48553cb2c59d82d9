package app.progress;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MapEntryLite;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.Parser;
import com.google.protobuf.WireFormat;

import java.util.Collections;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Map;

public final class RvWatchProgress extends
        GeneratedMessageLite<RvWatchProgress, RvWatchProgress.Builder> implements
        RvProgressOrBuilder {

    public static final int LEVELIDBYGAMEMODE_FIELD_NUMBER = 1;
    public static final int LEVELRVWATCHESBYGAMEMODE_FIELD_NUMBER = 2;
    public static final int DAY_FIELD_NUMBER = 3;
    public static final int DAYRVWATCHESBYGAMEMODE_FIELD_NUMBER = 4;

    private MapFieldLite<String, String> levelIdByGameMode_ =
            MapFieldLite.emptyMapField();

    public static final class LevelIdEntryDefaults {
        public static final MapEntryLite<
                String, String> entry =
                MapEntryLite.newDefaultInstance(
                        WireFormat.FieldType.STRING,
                        "",
                        WireFormat.FieldType.STRING,
                        "");
    }

    private MapFieldLite<String, RvWatchesByBoosterMessage> levelRvWatchesByGameMode_ =
            MapFieldLite.emptyMapField();

    public static final class LevelRvWatchesEntryDefaults {
        public static final MapEntryLite<
                String, RvWatchesByBoosterMessage> entry =
                MapEntryLite.newDefaultInstance(
                        WireFormat.FieldType.STRING,
                        "",
                        WireFormat.FieldType.MESSAGE,
                        RvWatchesByBoosterMessage.getDefaultInstance());
    }

    private String day_ = "";
    private MapFieldLite<String, RvWatchesByBoosterMessage> dayRvWatchesByGameMode_ =
            MapFieldLite.emptyMapField();

    public static final class DayRvWatchesEntryDefaults {
        public static final MapEntryLite<
                String, RvWatchesByBoosterMessage> entry =
                MapEntryLite.newDefaultInstance(
                        WireFormat.FieldType.STRING,
                        "",
                        WireFormat.FieldType.MESSAGE,
                        RvWatchesByBoosterMessage.getDefaultInstance());
    }

    @Override
    public int getLevelIdByGameModeCount() {
        return levelIdByGameMode_.size();
    }

    @Override

    public boolean containsLevelIdByGameMode(
            String key) {
        key.getClass();
        return levelIdByGameMode_.containsKey(key);
    }

    /**
     * Use {@link #getLevelIdByGameModeMap()} instead.
     */
    @Override

    @Deprecated
    public Map<String, String> getLevelIdByGameMode() {
        return getLevelIdByGameModeMap();
    }

    @Override

    public Map<String, String> getLevelIdByGameModeMap() {
        return Collections.unmodifiableMap(
                levelIdByGameMode_);
    }

    @Override

    public String getLevelIdByGameModeOrDefault(
            String key,
            String defaultValue) {
        key.getClass();
        MapFieldLite<String, String> map =
                levelIdByGameMode_;
        return map.containsKey(key) ? map.get(key) : defaultValue;
    }

    @Override

    public String getLevelIdByGameModeOrThrow(
            String key) {
        key.getClass();
        MapFieldLite<String, String> map =
                levelIdByGameMode_;
        if (!map.containsKey(key)) {
            throw new IllegalArgumentException();
        }
        return map.get(key);
    }

    // Copies the map before the first write.
    public static MapFieldLite<String, String> getMutableLevelIdByGameModeMap(
            RvWatchProgress message) {
        if (!message.levelIdByGameMode_.isMutable()) {
            message.levelIdByGameMode_ = message.levelIdByGameMode_.mutableCopy();
        }
        return message.levelIdByGameMode_;
    }

    @Override
    public int getLevelRvWatchesByGameModeCount() {
        return levelRvWatchesByGameMode_.size();
    }

    @Override

    public boolean containsLevelRvWatchesByGameMode(
            String key) {
        key.getClass();
        return levelRvWatchesByGameMode_.containsKey(key);
    }

    /**
     * Use {@link #getLevelRvWatchesByGameModeMap()} instead.
     */
    @Override

    @Deprecated
    public Map<String, RvWatchesByBoosterMessage> getLevelRvWatchesByGameMode() {
        return getLevelRvWatchesByGameModeMap();
    }

    @Override

    public Map<String, RvWatchesByBoosterMessage> getLevelRvWatchesByGameModeMap() {
        return Collections.unmodifiableMap(
                levelRvWatchesByGameMode_);
    }

    @Override

    public RvWatchesByBoosterMessage getLevelRvWatchesByGameModeOrDefault(
            String key,
            RvWatchesByBoosterMessage defaultValue) {
        key.getClass();
        MapFieldLite<String, RvWatchesByBoosterMessage> map =
                levelRvWatchesByGameMode_;
        return map.containsKey(key) ? map.get(key) : defaultValue;
    }

    @Override

    public RvWatchesByBoosterMessage getLevelRvWatchesByGameModeOrThrow(
            String key) {
        key.getClass();
        MapFieldLite<String, RvWatchesByBoosterMessage> map =
                levelRvWatchesByGameMode_;
        if (!map.containsKey(key)) {
            throw new IllegalArgumentException();
        }
        return map.get(key);
    }

    // Copies the map before the first write.
    public static MapFieldLite<String, RvWatchesByBoosterMessage> getMutableLevelRvWatchesByGameModeMap(
            RvWatchProgress message) {
        if (!message.levelRvWatchesByGameMode_.isMutable()) {
            message.levelRvWatchesByGameMode_ = message.levelRvWatchesByGameMode_.mutableCopy();
        }
        return message.levelRvWatchesByGameMode_;
    }

    /**
     * <pre>
     *day
     * </pre>
     *
     * <code>string day = 3;</code>
     *
     * @return The day.
     */
    @Override

    public String getDay() {
        return day_;
    }

    /**
     * <pre>
     *day
     * </pre>
     *
     * <code>string day = 3;</code>
     *
     * @return The bytes for day.
     */
    @Override

    public ByteString
    getDayBytes() {
        return ByteString.copyFromUtf8(day_);
    }

    public static void setDay(
            RvWatchProgress message,
            String value) {
        value.getClass();

        message.day_ = value;
    }

    public static void clearDay(RvWatchProgress message) {

        message.day_ = getDefaultInstance().getDay();
    }

    /**
     * <pre>
     *day
     * </pre>
     *
     * <code>string day = 3;</code>
     *
     * @param value The bytes for day to set.
     */
    public static void setDayBytes(
            RvWatchProgress message,
            ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        message.day_ = value.toStringUtf8();
    }

    @Override
    public int getDayRvWatchesByGameModeCount() {
        return dayRvWatchesByGameMode_.size();
    }

    @Override

    public boolean containsDayRvWatchesByGameMode(
            String key) {
        key.getClass();
        return dayRvWatchesByGameMode_.containsKey(key);
    }

    /**
     * Use {@link #getDayRvWatchesByGameModeMap()} instead.
     */
    @Override

    @Deprecated
    public Map<String, RvWatchesByBoosterMessage> getDayRvWatchesByGameMode() {
        return getDayRvWatchesByGameModeMap();
    }

    @Override

    public Map<String, RvWatchesByBoosterMessage> getDayRvWatchesByGameModeMap() {
        return Collections.unmodifiableMap(
                dayRvWatchesByGameMode_);
    }

    @Override

    public RvWatchesByBoosterMessage getDayRvWatchesByGameModeOrDefault(
            String key,
            RvWatchesByBoosterMessage defaultValue) {
        key.getClass();
        MapFieldLite<String, RvWatchesByBoosterMessage> map =
                dayRvWatchesByGameMode_;
        return map.containsKey(key) ? map.get(key) : defaultValue;
    }

    @Override

    public RvWatchesByBoosterMessage getDayRvWatchesByGameModeOrThrow(
            String key) {
        key.getClass();
        MapFieldLite<String, RvWatchesByBoosterMessage> map =
                dayRvWatchesByGameMode_;
        if (!map.containsKey(key)) {
            throw new IllegalArgumentException();
        }
        return map.get(key);
    }

    // Copies the map before the first write.
    public static MapFieldLite<String, RvWatchesByBoosterMessage> getMutableDayRvWatchesByGameModeMap(
            RvWatchProgress message) {
        if (!message.dayRvWatchesByGameMode_.isMutable()) {
            message.dayRvWatchesByGameMode_ = message.dayRvWatchesByGameMode_.mutableCopy();
        }
        return message.dayRvWatchesByGameMode_;
    }

    public static RvWatchProgress parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static RvWatchProgress parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static RvWatchProgress parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static RvWatchProgress parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static RvWatchProgress parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static RvWatchProgress parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static RvWatchProgress parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static RvWatchProgress parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static RvWatchProgress parseDelimitedFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static RvWatchProgress parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static RvWatchProgress parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static RvWatchProgress parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(RvWatchProgress prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    RvWatchProgress, Builder> implements
            RvProgressOrBuilder {
        public Builder() {
            super(RvWatchProgress.getDefault());
        }


        @Override

        public int getLevelIdByGameModeCount() {
            return instance.getLevelIdByGameModeMap().size();
        }

        @Override

        public boolean containsLevelIdByGameMode(
                String key) {
            key.getClass();
            return instance.getLevelIdByGameModeMap().containsKey(key);
        }

        public Builder clearLevelIdByGameMode() {
            copyOnWrite();
            RvWatchProgress.getMutableLevelIdByGameModeMap(instance).clear();
            return this;
        }

        public Builder removeLevelIdByGameMode(
                String key) {
            key.getClass();
            copyOnWrite();
            RvWatchProgress.getMutableLevelIdByGameModeMap(instance).remove(key);
            return this;
        }

        /**
         * Use {@link #getLevelIdByGameModeMap()} instead.
         */
        @Override

        @Deprecated
        public Map<String, String> getLevelIdByGameMode() {
            return getLevelIdByGameModeMap();
        }

        @Override

        public Map<String, String> getLevelIdByGameModeMap() {
            return Collections.unmodifiableMap(
                    instance.getLevelIdByGameModeMap());
        }

        @Override

        public String getLevelIdByGameModeOrDefault(
                String key,
                String defaultValue) {
            key.getClass();
            Map<String, String> map =
                    instance.getLevelIdByGameModeMap();
            return map.containsKey(key) ? map.get(key) : defaultValue;
        }

        @Override

        public String getLevelIdByGameModeOrThrow(
                String key) {
            key.getClass();
            Map<String, String> map =
                    instance.getLevelIdByGameModeMap();
            if (!map.containsKey(key)) {
                throw new IllegalArgumentException();
            }
            return map.get(key);
        }

        public Builder putLevelIdByGameMode(
                String key,
                String value) {
            key.getClass();
            value.getClass();
            copyOnWrite();
            RvWatchProgress.getMutableLevelIdByGameModeMap(instance).put(key, value);
            return this;
        }

        public Builder putAllLevelIdByGameMode(
                Map<String, String> values) {
            copyOnWrite();
            RvWatchProgress.getMutableLevelIdByGameModeMap(instance).putAll(values);
            return this;
        }


        @Override

        public int getLevelRvWatchesByGameModeCount() {
            return instance.getLevelRvWatchesByGameModeMap().size();
        }

        @Override

        public boolean containsLevelRvWatchesByGameMode(
                String key) {
            key.getClass();
            return instance.getLevelRvWatchesByGameModeMap().containsKey(key);
        }

        public Builder clearLevelRvWatchesByGameMode() {
            copyOnWrite();
            RvWatchProgress.getMutableLevelRvWatchesByGameModeMap(instance).clear();
            return this;
        }

        public Builder removeLevelRvWatchesByGameMode(
                String key) {
            key.getClass();
            copyOnWrite();
            RvWatchProgress.getMutableLevelRvWatchesByGameModeMap(instance).remove(key);
            return this;
        }

        /**
         * Use {@link #getLevelRvWatchesByGameModeMap()} instead.
         */
        @Override

        @Deprecated
        public Map<String, RvWatchesByBoosterMessage> getLevelRvWatchesByGameMode() {
            return getLevelRvWatchesByGameModeMap();
        }

        @Override

        public Map<String, RvWatchesByBoosterMessage> getLevelRvWatchesByGameModeMap() {
            return Collections.unmodifiableMap(
                    instance.getLevelRvWatchesByGameModeMap());
        }

        @Override

        public RvWatchesByBoosterMessage getLevelRvWatchesByGameModeOrDefault(
                String key,
                RvWatchesByBoosterMessage defaultValue) {
            key.getClass();
            Map<String, RvWatchesByBoosterMessage> map =
                    instance.getLevelRvWatchesByGameModeMap();
            return map.containsKey(key) ? map.get(key) : defaultValue;
        }

        @Override

        public RvWatchesByBoosterMessage getLevelRvWatchesByGameModeOrThrow(
                String key) {
            key.getClass();
            Map<String, RvWatchesByBoosterMessage> map =
                    instance.getLevelRvWatchesByGameModeMap();
            if (!map.containsKey(key)) {
                throw new IllegalArgumentException();
            }
            return map.get(key);
        }

        public Builder putLevelRvWatchesByGameMode(
                String key,
                RvWatchesByBoosterMessage value) {
            key.getClass();
            value.getClass();
            copyOnWrite();
            RvWatchProgress.getMutableLevelRvWatchesByGameModeMap(instance).put(key, value);
            return this;
        }

        public Builder putAllLevelRvWatchesByGameMode(
                Map<String, RvWatchesByBoosterMessage> values) {
            copyOnWrite();
            RvWatchProgress.getMutableLevelRvWatchesByGameModeMap(instance).putAll(values);
            return this;
        }

        /**
         * <pre>
         *day
         * </pre>
         *
         * <code>string day = 3;</code>
         *
         * @return The day.
         */
        @Override

        public String getDay() {
            return instance.getDay();
        }

        /**
         * <pre>
         *day
         * </pre>
         *
         * <code>string day = 3;</code>
         *
         * @return The bytes for day.
         */
        @Override

        public ByteString
        getDayBytes() {
            return instance.getDayBytes();
        }

        /**
         * <pre>
         *day
         * </pre>
         *
         * <code>string day = 3;</code>
         *
         * @param value The day to set.
         */

        public Builder setDay(
                String value) {
            copyOnWrite();
            RvWatchProgress.setDay(instance, value);
            return this;
        }

        /**
         * <pre>
         *day
         * </pre>
         *
         * <code>string day = 3;</code>
         *
         * @return This builder for chaining.
         */

        public Builder clearDay() {
            copyOnWrite();
            RvWatchProgress.clearDay(instance);
            return this;
        }

        /**
         * <pre>
         *day
         * </pre>
         *
         * <code>string day = 3;</code>
         *
         * @param value The bytes for day to set.
         * @return This builder for chaining.
         */

        public Builder setDayBytes(
                ByteString value) {
            copyOnWrite();
            RvWatchProgress.setDayBytes(instance, value);
            return this;
        }


        @Override

        public int getDayRvWatchesByGameModeCount() {
            return instance.getDayRvWatchesByGameModeMap().size();
        }

        @Override

        public boolean containsDayRvWatchesByGameMode(
                String key) {
            key.getClass();
            return instance.getDayRvWatchesByGameModeMap().containsKey(key);
        }

        public Builder clearDayRvWatchesByGameMode() {
            copyOnWrite();
            RvWatchProgress.getMutableDayRvWatchesByGameModeMap(instance).clear();
            return this;
        }

        public Builder removeDayRvWatchesByGameMode(
                String key) {
            key.getClass();
            copyOnWrite();
            RvWatchProgress.getMutableDayRvWatchesByGameModeMap(instance).remove(key);
            return this;
        }

        /**
         * Use {@link #getDayRvWatchesByGameModeMap()} instead.
         */
        @Override

        @Deprecated
        public Map<String, RvWatchesByBoosterMessage> getDayRvWatchesByGameMode() {
            return getDayRvWatchesByGameModeMap();
        }

        @Override

        public Map<String, RvWatchesByBoosterMessage> getDayRvWatchesByGameModeMap() {
            return Collections.unmodifiableMap(
                    instance.getDayRvWatchesByGameModeMap());
        }

        @Override

        public RvWatchesByBoosterMessage getDayRvWatchesByGameModeOrDefault(
                String key,
                RvWatchesByBoosterMessage defaultValue) {
            key.getClass();
            Map<String, RvWatchesByBoosterMessage> map =
                    instance.getDayRvWatchesByGameModeMap();
            return map.containsKey(key) ? map.get(key) : defaultValue;
        }

        @Override

        public RvWatchesByBoosterMessage getDayRvWatchesByGameModeOrThrow(
                String key) {
            key.getClass();
            Map<String, RvWatchesByBoosterMessage> map =
                    instance.getDayRvWatchesByGameModeMap();
            if (!map.containsKey(key)) {
                throw new IllegalArgumentException();
            }
            return map.get(key);
        }

        public Builder putDayRvWatchesByGameMode(
                String key,
                RvWatchesByBoosterMessage value) {
            key.getClass();
            value.getClass();
            copyOnWrite();
            RvWatchProgress.getMutableDayRvWatchesByGameModeMap(instance).put(key, value);
            return this;
        }

        public Builder putAllDayRvWatchesByGameMode(
                Map<String, RvWatchesByBoosterMessage> values) {
            copyOnWrite();
            RvWatchProgress.getMutableDayRvWatchesByGameModeMap(instance).putAll(values);
            return this;
        }
    }

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    public final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new RvWatchProgress();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[]{
                        "levelIdByGameMode_",
                        LevelIdEntryDefaults.entry,
                        "levelRvWatchesByGameMode_",
                        LevelRvWatchesEntryDefaults.entry,
                        "day_",
                        "dayRvWatchesByGameMode_",
                        DayRvWatchesEntryDefaults.entry,
                };
                String info =
                        "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0003\u0000\u0000\u00012\u00022\u0003\u0208" +
                                "\u00042";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<RvWatchProgress> parser = PARSER;
                if (parser == null) {
                    synchronized (RvWatchProgress.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<RvWatchProgress>(
                                            DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
            }
        }
        throw new UnsupportedOperationException();
    }


    private static final RvWatchProgress DEFAULT_INSTANCE;

    static {
        RvWatchProgress defaultInstance = new RvWatchProgress();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                RvWatchProgress.class, defaultInstance);
    }

    public static RvWatchProgress getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<RvWatchProgress> PARSER;

    public static RvWatchProgress getDefault(){
        return DEFAULT_INSTANCE;
    }

    public static Parser<RvWatchProgress> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
