package app.progress;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.util.Collections;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class BattleRecord extends
        GeneratedMessageLite<BattleRecord, BattleRecord.Builder> implements
        BattleRecordOrBuilder {
    public static final int ID_FIELD_NUMBER = 1;
    private String id_ = "";

    /**
     * <code>string id = 1;</code>
     *
     * @return The id.
     */
    @Override
    public String getId() {
        return id_;
    }

    /**
     * <code>string id = 1;</code>
     *
     * @return The bytes for id.
     */
    @Override
    public ByteString
    getIdBytes() {
        return ByteString.copyFromUtf8(id_);
    }

    /**
     * <code>string id = 1;</code>
     *
     * @param value The id to set.
     */
    private void setId(
            String value) {
        value.getClass();
        id_ = value;
    }

    /**
     * <code>string id = 1;</code>
     */
    private void clearId() {
        id_ = getDefaultInstance().getId();
    }

    /**
     * <code>string id = 1;</code>
     *
     * @param value The bytes for id to set.
     */
    private void setIdBytes(
            ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        id_ = value.toStringUtf8();
    }

    public static final int EVENTINSTANCEID_FIELD_NUMBER = 2;
    private String eventInstanceId_ = "";

    /**
     * <code>string eventInstanceId = 2;</code>
     *
     * @return The eventInstanceId.
     */
    @Override
    public String getEventInstanceId() {
        return eventInstanceId_;
    }

    /**
     * <code>string eventInstanceId = 2;</code>
     *
     * @return The bytes for eventInstanceId.
     */
    @Override
    public ByteString
    getEventInstanceIdBytes() {
        return ByteString.copyFromUtf8(eventInstanceId_);
    }

    /**
     * <code>string eventInstanceId = 2;</code>
     *
     * @param value The eventInstanceId to set.
     */
    private void setEventInstanceId(
            String value) {
        value.getClass();
        eventInstanceId_ = value;
    }

    /**
     * <code>string eventInstanceId = 2;</code>
     */
    private void clearEventInstanceId() {
        eventInstanceId_ = getDefaultInstance().getEventInstanceId();
    }

    /**
     * <code>string eventInstanceId = 2;</code>
     *
     * @param value The bytes for eventInstanceId to set.
     */
    private void setEventInstanceIdBytes(
            ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        eventInstanceId_ = value.toStringUtf8();
    }

    public static final int RESULT_FIELD_NUMBER = 3;
    private int result_;

    /**
     * <code>ObraTraOutcome result = 3;</code>
     *
     * @return The enum numeric value on the wire for result.
     */
    @Override
    public int getResultValue() {
        return result_;
    }

    /**
     * <code>ObraTraOutcome result = 3;</code>
     *
     * @return The result.
     */
    @Override
    public ObraTraOutcome getResult() {
        ObraTraOutcome result = ObraTraOutcome.forNumber(result_);
        return result == null ? ObraTraOutcome.UNRECOGNIZED : result;
    }

    /**
     * <code>ObraTraOutcome result = 3;</code>
     *
     * @param value The enum numeric value on the wire for result to set.
     */
    private void setResultValue(int value) {
        result_ = value;
    }

    /**
     * <code>ObraTraOutcome result = 3;</code>
     *
     * @param value The result to set.
     */
    private void setResult(ObraTraOutcome value) {
        result_ = value.getNumber();
    }

    /**
     * <code>ObraTraOutcome result = 3;</code>
     */
    private void clearResult() {
        result_ = 0;
    }

    public static final int STARTEDAT_FIELD_NUMBER = 4;
    private long startedAt_;

    /**
     * <code>int64 startedAt = 4;</code>
     *
     * @return The startedAt.
     */
    @Override
    public long getStartedAt() {
        return startedAt_;
    }

    /**
     * <code>int64 startedAt = 4;</code>
     *
     * @param value The startedAt to set.
     */
    private void setStartedAt(long value) {

        startedAt_ = value;
    }

    /**
     * <code>int64 startedAt = 4;</code>
     */
    private void clearStartedAt() {

        startedAt_ = 0L;
    }

    public static final int DURATION_FIELD_NUMBER = 5;
    private long duration_;

    /**
     * <code>int64 duration = 5;</code>
     *
     * @return The duration.
     */
    @Override
    public long getDuration() {
        return duration_;
    }

    /**
     * <code>int64 duration = 5;</code>
     *
     * @param value The duration to set.
     */
    private void setDuration(long value) {

        duration_ = value;
    }

    /**
     * <code>int64 duration = 5;</code>
     */
    private void clearDuration() {

        duration_ = 0L;
    }

    public static final int COLLECTEDTILES_FIELD_NUMBER = 6;
    private int collectedTiles_;

    /**
     * <code>int32 collectedTiles = 6;</code>
     *
     * @return The collectedTiles.
     */
    @Override
    public int getCollectedTiles() {
        return collectedTiles_;
    }

    /**
     * <code>int32 collectedTiles = 6;</code>
     *
     * @param value The collectedTiles to set.
     */
    private void setCollectedTiles(int value) {

        collectedTiles_ = value;
    }

    /**
     * <code>int32 collectedTiles = 6;</code>
     */
    private void clearCollectedTiles() {

        collectedTiles_ = 0;
    }

    public static final int OFFICIALTILES_FIELD_NUMBER = 7;
    private int officialTiles_;

    /**
     * <code>int32 officialTiles = 7;</code>
     *
     * @return The officialTiles.
     */
    @Override
    public int getOfficialTiles() {
        return officialTiles_;
    }

    /**
     * <code>int32 officialTiles = 7;</code>
     *
     * @param value The officialTiles to set.
     */
    private void setOfficialTiles(int value) {

        officialTiles_ = value;
    }

    /**
     * <code>int32 officialTiles = 7;</code>
     */
    private void clearOfficialTiles() {

        officialTiles_ = 0;
    }

    public static final int ENEMIES_FIELD_NUMBER = 8;
    private Internal.ProtobufList<PlayerProfile2> enemies_ = emptyProtobufList();

    @Override
    public List<PlayerProfile2> getEnemiesList() {
        return enemies_;
    }

    public List<? extends PlayerProfileOrBuilder2>
    getEnemiesOrBuilderList() {
        return enemies_;
    }

    @Override
    public int getEnemiesCount() {
        return enemies_.size();
    }

    @Override
    public PlayerProfile2 getEnemies(int index) {
        return enemies_.get(index);
    }

    public PlayerProfileOrBuilder2 getEnemiesOrBuilder(
            int index) {
        return enemies_.get(index);
    }

    private void ensureEnemiesMutable() {
        Internal.ProtobufList<PlayerProfile2> tmp = enemies_;
        if (!tmp.isModifiable()) {
            enemies_ =
                    GeneratedMessageLite.mutableCopy(tmp);
        }
    }

    /**
     * <code>repeated PlayerProfile2 enemies = 8;</code>
     */
    private void setEnemies(
            int index, PlayerProfile2 value) {
        value.getClass();
        ensureEnemiesMutable();
        enemies_.set(index, value);
    }

    /**
     * <code>repeated PlayerProfile2 enemies = 8;</code>
     */
    private void addEnemies(PlayerProfile2 value) {
        value.getClass();
        ensureEnemiesMutable();
        enemies_.add(value);
    }

    /**
     * <code>repeated PlayerProfile2 enemies = 8;</code>
     */
    private void addEnemies(
            int index, PlayerProfile2 value) {
        value.getClass();
        ensureEnemiesMutable();
        enemies_.add(index, value);
    }

    /**
     * <code>repeated PlayerProfile2 enemies = 8;</code>
     */
    private void addAllEnemies(
            Iterable<? extends PlayerProfile2> values) {
        ensureEnemiesMutable();
        AbstractMessageLite.addAll(
                values, enemies_);
    }

    /**
     * <code>repeated PlayerProfile2 enemies = 8;</code>
     */
    private void clearEnemies() {
        enemies_ = emptyProtobufList();
    }

    /**
     * <code>repeated PlayerProfile2 enemies = 8;</code>
     */
    private void removeEnemies(int index) {
        ensureEnemiesMutable();
        enemies_.remove(index);
    }

    public static BattleRecord parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static BattleRecord parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static BattleRecord parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static BattleRecord parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static BattleRecord parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static BattleRecord parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static BattleRecord parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static BattleRecord parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static BattleRecord parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static BattleRecord parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static BattleRecord parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static BattleRecord parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(BattleRecord prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    BattleRecord, Builder> implements
            BattleRecordOrBuilder {
        public Builder() {
            super(DEFAULT_INSTANCE);
        }


        /**
         * <code>string id = 1;</code>
         *
         * @return The id.
         */
        @Override
        public String getId() {
            return instance.getId();
        }

        /**
         * <code>string id = 1;</code>
         *
         * @return The bytes for id.
         */
        @Override
        public ByteString
        getIdBytes() {
            return instance.getIdBytes();
        }

        /**
         * <code>string id = 1;</code>
         *
         * @param value The id to set.
         * @return This builder for chaining.
         */
        public Builder setId(
                String value) {
            copyOnWrite();
            instance.setId(value);
            return this;
        }

        /**
         * <code>string id = 1;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearId() {
            copyOnWrite();
            instance.clearId();
            return this;
        }

        /**
         * <code>string id = 1;</code>
         *
         * @param value The bytes for id to set.
         * @return This builder for chaining.
         */
        public Builder setIdBytes(
                ByteString value) {
            copyOnWrite();
            instance.setIdBytes(value);
            return this;
        }

        /**
         * <code>string eventInstanceId = 2;</code>
         *
         * @return The eventInstanceId.
         */
        @Override
        public String getEventInstanceId() {
            return instance.getEventInstanceId();
        }

        /**
         * <code>string eventInstanceId = 2;</code>
         *
         * @return The bytes for eventInstanceId.
         */
        @Override
        public ByteString
        getEventInstanceIdBytes() {
            return instance.getEventInstanceIdBytes();
        }

        /**
         * <code>string eventInstanceId = 2;</code>
         *
         * @param value The eventInstanceId to set.
         * @return This builder for chaining.
         */
        public Builder setEventInstanceId(
                String value) {
            copyOnWrite();
            instance.setEventInstanceId(value);
            return this;
        }

        /**
         * <code>string eventInstanceId = 2;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearEventInstanceId() {
            copyOnWrite();
            instance.clearEventInstanceId();
            return this;
        }

        /**
         * <code>string eventInstanceId = 2;</code>
         *
         * @param value The bytes for eventInstanceId to set.
         * @return This builder for chaining.
         */
        public Builder setEventInstanceIdBytes(
                ByteString value) {
            copyOnWrite();
            instance.setEventInstanceIdBytes(value);
            return this;
        }

        /**
         * <code>ObraTraOutcome result = 3;</code>
         *
         * @return The enum numeric value on the wire for result.
         */
        @Override
        public int getResultValue() {
            return instance.getResultValue();
        }

        /**
         * <code>ObraTraOutcome result = 3;</code>
         *
         * @param value The enum numeric value on the wire for result to set.
         * @return This builder for chaining.
         */
        public Builder setResultValue(int value) {
            copyOnWrite();
            instance.setResultValue(value);
            return this;
        }

        /**
         * <code>ObraTraOutcome result = 3;</code>
         *
         * @return The result.
         */
        @Override
        public ObraTraOutcome getResult() {
            return instance.getResult();
        }

        /**
         * <code>ObraTraOutcome result = 3;</code>
         *
         * @param value The result to set.
         * @return This builder for chaining.
         */
        public Builder setResult(ObraTraOutcome value) {
            copyOnWrite();
            instance.setResult(value);
            return this;
        }

        /**
         * <code>ObraTraOutcome result = 3;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearResult() {
            copyOnWrite();
            instance.clearResult();
            return this;
        }

        /**
         * <code>int64 startedAt = 4;</code>
         *
         * @return The startedAt.
         */
        @Override
        public long getStartedAt() {
            return instance.getStartedAt();
        }

        /**
         * <code>int64 startedAt = 4;</code>
         *
         * @param value The startedAt to set.
         * @return This builder for chaining.
         */
        public Builder setStartedAt(long value) {
            copyOnWrite();
            instance.setStartedAt(value);
            return this;
        }

        /**
         * <code>int64 startedAt = 4;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearStartedAt() {
            copyOnWrite();
            instance.clearStartedAt();
            return this;
        }

        /**
         * <code>int64 duration = 5;</code>
         *
         * @return The duration.
         */
        @Override
        public long getDuration() {
            return instance.getDuration();
        }

        /**
         * <code>int64 duration = 5;</code>
         *
         * @param value The duration to set.
         * @return This builder for chaining.
         */
        public Builder setDuration(long value) {
            copyOnWrite();
            instance.setDuration(value);
            return this;
        }

        /**
         * <code>int64 duration = 5;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearDuration() {
            copyOnWrite();
            instance.clearDuration();
            return this;
        }

        /**
         * <code>int32 collectedTiles = 6;</code>
         *
         * @return The collectedTiles.
         */
        @Override
        public int getCollectedTiles() {
            return instance.getCollectedTiles();
        }

        /**
         * <code>int32 collectedTiles = 6;</code>
         *
         * @param value The collectedTiles to set.
         * @return This builder for chaining.
         */
        public Builder setCollectedTiles(int value) {
            copyOnWrite();
            instance.setCollectedTiles(value);
            return this;
        }

        /**
         * <code>int32 collectedTiles = 6;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearCollectedTiles() {
            copyOnWrite();
            instance.clearCollectedTiles();
            return this;
        }

        /**
         * <code>int32 officialTiles = 7;</code>
         *
         * @return The officialTiles.
         */
        @Override
        public int getOfficialTiles() {
            return instance.getOfficialTiles();
        }

        /**
         * <code>int32 officialTiles = 7;</code>
         *
         * @param value The officialTiles to set.
         * @return This builder for chaining.
         */
        public Builder setOfficialTiles(int value) {
            copyOnWrite();
            instance.setOfficialTiles(value);
            return this;
        }

        /**
         * <code>int32 officialTiles = 7;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearOfficialTiles() {
            copyOnWrite();
            instance.clearOfficialTiles();
            return this;
        }

        @Override
        public List<PlayerProfile2> getEnemiesList() {
            return Collections.unmodifiableList(
                    instance.getEnemiesList());
        }

        @Override
        public int getEnemiesCount() {
            return instance.getEnemiesCount();
        }

        @Override
        public PlayerProfile2 getEnemies(int index) {
            return instance.getEnemies(index);
        }

        public Builder setEnemies(
                int index, PlayerProfile2 value) {
            copyOnWrite();
            instance.setEnemies(index, value);
            return this;
        }

        public Builder setEnemies(
                int index, PlayerProfile2.Builder builderForValue) {
            copyOnWrite();
            instance.setEnemies(index,
                    builderForValue.build());
            return this;
        }

        /**
         * <code>repeated PlayerProfile2 enemies = 8;</code>
         */
        public Builder addEnemies(PlayerProfile2 value) {
            copyOnWrite();
            instance.addEnemies(value);
            return this;
        }

        /**
         * <code>repeated PlayerProfile2 enemies = 8;</code>
         */
        public Builder addEnemies(
                int index, PlayerProfile2 value) {
            copyOnWrite();
            instance.addEnemies(index, value);
            return this;
        }

        public Builder addEnemies(
                PlayerProfile2.Builder builderForValue) {
            copyOnWrite();
            instance.addEnemies(
                    builderForValue.build());
            return this;
        }

        public Builder addEnemies(
                int index, PlayerProfile2.Builder builderForValue) {
            copyOnWrite();
            instance.addEnemies(index,
                    builderForValue.build());
            return this;
        }

        /**
         * <code>repeated PlayerProfile2 enemies = 8;</code>
         */
        public Builder addAllEnemies(
                Iterable<? extends PlayerProfile2> values) {
            copyOnWrite();
            instance.addAllEnemies(values);
            return this;
        }

        /**
         * <code>repeated PlayerProfile2 enemies = 8;</code>
         */
        public Builder clearEnemies() {
            copyOnWrite();
            instance.clearEnemies();
            return this;
        }

        /**
         * <code>repeated PlayerProfile2 enemies = 8;</code>
         */
        public Builder removeEnemies(int index) {
            copyOnWrite();
            instance.removeEnemies(index);
            return this;
        }
    }

    @Override
    public final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new BattleRecord();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[]{
                        "id_",
                        "eventInstanceId_",
                        "result_",
                        "startedAt_",
                        "duration_",
                        "collectedTiles_",
                        "officialTiles_",
                        "enemies_",
                        PlayerProfile2.class,
                };
                String info =
                        "\u0000\b\u0000\u0000\u0001\b\b\u0000\u0001\u0000\u0001\u0208\u0002\u0208\u0003" +
                                "\f\u0004\u0002\u0005\u0002\u0006\u0004\u0007\u0004\b\u001b";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<BattleRecord> parser = PARSER;
                if (parser == null) {
                    synchronized (BattleRecord.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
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


    private static final BattleRecord DEFAULT_INSTANCE;

    static {
        BattleRecord defaultInstance = new BattleRecord();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                BattleRecord.class, defaultInstance);
    }

    public static BattleRecord getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<BattleRecord> PARSER;

    public static Parser<BattleRecord> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
