package app.progress;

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
import java.util.List;

@SuppressWarnings("rawtypes")
public final class RaceRecord extends
        GeneratedMessageLite<RaceRecord, RaceRecord.Builder> implements
        RaceInstanceOrBuilder {

    public static final int ID_FIELD_NUMBER = 1;
    private java.lang.String id_ = "";
    @Override
    public java.lang.String getId() {
        return id_;
    }
    @Override
    public com.google.protobuf.ByteString
    getIdBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(id_);
    }
    public static void setId2(RaceRecord record,
            java.lang.String value) {
        value.getClass();

        record.id_ = value;
    }
    public static void clearId2(RaceRecord record) {
        record.id_ = getDefaultInstance().getId();
    }
    public static void setIdBytes2(RaceRecord record,
            com.google.protobuf.ByteString value) {
        checkByteStringIsUtf8(value);
        record.id_ = value.toStringUtf8();
    }

    public static final int RACEINSTANCEID_FIELD_NUMBER = 2;
    private java.lang.String raceInstanceId_ = "";
    @Override
    public java.lang.String getRaceInstanceId() {
        return raceInstanceId_;
    }
    @Override
    public com.google.protobuf.ByteString
    getRaceInstanceIdBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(raceInstanceId_);
    }
    public static void setRaceInstanceId2(RaceRecord record,
            java.lang.String value) {
        value.getClass();

        record.raceInstanceId_ = value;
    }
    public static void clearRaceInstanceId2(RaceRecord record) {
        record.raceInstanceId_ = getDefaultInstance().getRaceInstanceId();
    }
    public static void setRaceInstanceIdBytes2(RaceRecord record,
            com.google.protobuf.ByteString value) {
        checkByteStringIsUtf8(value);
        record.raceInstanceId_ = value.toStringUtf8();
    }

    public static final int RACERESULT_FIELD_NUMBER = 3;
    private int raceResult_;
    @Override
    public int getRaceResultValue() { return raceResult_; }
    @Override
    public ValraNorResult getRaceResult() {
        ValraNorResult result = ValraNorResult.forNumber(raceResult_);
        return result == null ? ValraNorResult.UNRECOGNIZED : result;
    }
    public static void setRaceResultValue2(int value, RaceRecord record) { record.raceResult_ = value; }
    public static void setRaceResult2(RaceRecord record, ValraNorResult value) {
        record.raceResult_ = value.getNumber();
    }
    public static void clearRaceResult2(RaceRecord record) { record.raceResult_ = 0; }

    public static final int STARTEDAT_FIELD_NUMBER = 4;
    private long startedAt_;
    @Override
    public long getStartedAt() { return startedAt_; }
    public static void setStartedAt2(RaceRecord record, long value) { record.startedAt_ = value; }
    public static void clearStartedAt2(RaceRecord record) { record.startedAt_ = 0L; }

    public static final int DURATION_FIELD_NUMBER = 5;
    private long duration_;
    @Override
    public long getDuration() { return duration_; }
    public static void setDuration2(RaceRecord record, long value) { record.duration_ = value; }
    public static void clearDuration2(RaceRecord record) { record.duration_ = 0L; }

    public static final int ACTUALENDTIME_FIELD_NUMBER = 6;
    private long actualEndTime_;
    @Override
    public long getActualEndTime() { return actualEndTime_; }
    public static void setActualEndTime2(RaceRecord record, long value) { record.actualEndTime_ = value; }
    public static void clearActualEndTime2(RaceRecord record) { record.actualEndTime_ = 0L; }

    public static final int TARGETLEVELS_FIELD_NUMBER = 7;
    private int targetLevels_;
    @Override
    public int getTargetLevels() { return targetLevels_; }
    public static void setTargetLevels2(int value, RaceRecord record) { record.targetLevels_ = value; }
    public static void clearTargetLevels2(RaceRecord record) { record.targetLevels_ = 0; }

    public static final int FINISHEDLEVELS_FIELD_NUMBER = 8;
    private int finishedLevels_;
    @Override
    public int getFinishedLevels() { return finishedLevels_; }
    public static void setFinishedLevels2(int value, RaceRecord record) { record.finishedLevels_ = value; }
    public static void clearFinishedLevels2(RaceRecord record) { record.finishedLevels_ = 0; }

    public static final int SEENLEVELS_FIELD_NUMBER = 9;
    private int seenLevels_;
    @Override
    public int getSeenLevels() { return seenLevels_; }
    public static void setSeenLevels3(int value, RaceRecord record) { record.seenLevels_ = value; }
    public static void clearSeenLevels3(RaceRecord record) { record.seenLevels_ = 0; }

    public static final int OFFICIALLEVELS_FIELD_NUMBER = 10;
    private int officialLevels_;
    @Override
    public int getOfficialLevels() { return officialLevels_; }
    public static void setOfficialLevels3(int value, RaceRecord record) { record.officialLevels_ = value; }
    public static void clearOfficialLevels3(RaceRecord record) { record.officialLevels_ = 0; }

    public static final int ENEMIES_FIELD_NUMBER = 11;
    private Internal.ProtobufList<PlayerProfile> enemies_ = emptyProtobufList();
    @Override
    public List<PlayerProfile> getEnemiesList() { return enemies_; }
    public List<? extends PlayerProfileOrBuilder>
    getEnemiesOrBuilderList() { return enemies_; }
    @Override
    public int getEnemiesCount() { return enemies_.size(); }
    @Override
    public PlayerProfile getEnemies(int index) { return enemies_.get(index); }
    public PlayerProfileOrBuilder getEnemiesOrBuilder(int index) { return enemies_.get(index); }
    public static void setEnemies2(RaceRecord record, int index, PlayerProfile value) {
        value.getClass();
        record.ensureEnemiesIsMutable();
        record.enemies_.set(index, value);
    }
    public static void addEnemies2(RaceRecord record, PlayerProfile value) {
        value.getClass();
        record.ensureEnemiesIsMutable();
        record.enemies_.add(value);
    }
    public static void addEnemies2(RaceRecord record,
            int index, PlayerProfile value) {
        value.getClass();
        record.ensureEnemiesIsMutable();
        record.enemies_.add(index, value);
    }
    public static void addAllEnemies2(RaceRecord record,
            Iterable<? extends PlayerProfile> values) {
        record.ensureEnemiesIsMutable();
        addAll(values, record.enemies_);
    }
    public static void clearEnemies2(RaceRecord record) {
        record.enemies_ = emptyProtobufList();
    }
    public static void removeEnemies2(int index, RaceRecord record) {
        record.ensureEnemiesIsMutable();
        record.enemies_.remove(index);
    }
    public final void ensureEnemiesIsMutable() {
        Internal.ProtobufList<PlayerProfile> tmp = enemies_;
        if (!tmp.isModifiable()) {
            enemies_ =
                    GeneratedMessageLite.mutableCopy(tmp);
        }
    }

    public static RaceRecord defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static RaceRecord getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(RaceRecord prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static Parser<RaceRecord> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    RaceRecord, Builder> implements
            RaceInstanceOrBuilder {
        public Builder() {
            super(RaceRecord.defaultInstance());
        }


        /**
         * @return The id.
         */
        @Override
        public java.lang.String getId() {
            return instance.getId();
        }
        /**
         * @return The bytes for id.
         */
        @Override
        public com.google.protobuf.ByteString
        getIdBytes() {
            return instance.getIdBytes();
        }
        /**
         * @param value The id to set.
         * @return This builder for chaining.
         */
        public Builder setId(
                java.lang.String value) {
            copyOnWrite();
            RaceRecord.setId2(instance, value);
            return this;
        }
        /**
         * @return This builder for chaining.
         */
        public Builder clearId() {
            copyOnWrite();
            RaceRecord.clearId2(instance);
            return this;
        }
        /**
         * @param value The bytes for id to set.
         * @return This builder for chaining.
         */
        public Builder setIdBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            RaceRecord.setIdBytes2(instance, value);
            return this;
        }

        /**
         * @return The raceInstanceId.
         */
        @Override
        public java.lang.String getRaceInstanceId() {
            return instance.getRaceInstanceId();
        }
        /**
         * @return The bytes for raceInstanceId.
         */
        @Override
        public com.google.protobuf.ByteString
        getRaceInstanceIdBytes() {
            return instance.getRaceInstanceIdBytes();
        }
        /**
         * @param value The raceInstanceId to set.
         * @return This builder for chaining.
         */
        public Builder setRaceInstanceId(
                java.lang.String value) {
            copyOnWrite();
            RaceRecord.setRaceInstanceId2(instance, value);
            return this;
        }
        /**
         * @return This builder for chaining.
         */
        public Builder clearRaceInstanceId() {
            copyOnWrite();
            RaceRecord.clearRaceInstanceId2(instance);
            return this;
        }
        /**
         * @param value The bytes for raceInstanceId to set.
         * @return This builder for chaining.
         */
        public Builder setRaceInstanceIdBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            RaceRecord.setRaceInstanceIdBytes2(instance, value);
            return this;
        }

        /**
         * @return The enum numeric value on the wire for raceResult.
         */
        @Override
        public int getRaceResultValue() {
            return instance.getRaceResultValue();
        }
        /**
         * @param value The enum numeric value on the wire for raceResult to set.
         * @return This builder for chaining.
         */
        public Builder setRaceResultValue(int value) {
            copyOnWrite();
            RaceRecord.setRaceResultValue2(value, instance);
            return this;
        }
        /**
         * @return The raceResult.
         */
        @Override
        public ValraNorResult getRaceResult() {
            return instance.getRaceResult();
        }
        /**
         * @param value The raceResult to set.
         * @return This builder for chaining.
         */
        public Builder setRaceResult(ValraNorResult value) {
            copyOnWrite();
            RaceRecord.setRaceResult2(instance, value);
            return this;
        }
        /**
         * @return This builder for chaining.
         */
        public Builder clearRaceResult() {
            copyOnWrite();
            RaceRecord.clearRaceResult2(instance);
            return this;
        }

        /**
         * @return The startedAt.
         */
        @Override
        public long getStartedAt() {
            return instance.getStartedAt();
        }
        /**
         * @param value The startedAt to set.
         * @return This builder for chaining.
         */
        public Builder setStartedAt(long value) {
            copyOnWrite();
            RaceRecord.setStartedAt2(instance, value);
            return this;
        }
        /**
         * @return This builder for chaining.
         */
        public Builder clearStartedAt() {
            copyOnWrite();
            RaceRecord.clearStartedAt2(instance);
            return this;
        }

        /**
         * @return The duration.
         */
        @Override
        public long getDuration() {
            return instance.getDuration();
        }
        /**
         * @param value The duration to set.
         * @return This builder for chaining.
         */
        public Builder setDuration(long value) {
            copyOnWrite();
            RaceRecord.setDuration2(instance, value);
            return this;
        }
        /**
         * @return This builder for chaining.
         */
        public Builder clearDuration() {
            copyOnWrite();
            RaceRecord.clearDuration2(instance);
            return this;
        }

        /**
         * @return The actualEndTime.
         */
        @Override
        public long getActualEndTime() {
            return instance.getActualEndTime();
        }
        /**
         * @param value The actualEndTime to set.
         * @return This builder for chaining.
         */
        public Builder setActualEndTime(long value) {
            copyOnWrite();
            RaceRecord.setActualEndTime2(instance, value);
            return this;
        }
        /**
         * @return This builder for chaining.
         */
        public Builder clearActualEndTime() {
            copyOnWrite();
            RaceRecord.clearActualEndTime2(instance);
            return this;
        }

        /**
         * @return The targetLevels.
         */
        @Override
        public int getTargetLevels() {
            return instance.getTargetLevels();
        }
        /**
         * @param value The targetLevels to set.
         * @return This builder for chaining.
         */
        public Builder setTargetLevels(int value) {
            copyOnWrite();
            RaceRecord.setTargetLevels2(value, instance);
            return this;
        }
        /**
         * @return This builder for chaining.
         */
        public Builder clearTargetLevels() {
            copyOnWrite();
            RaceRecord.clearTargetLevels2(instance);
            return this;
        }

        /**
         * @return The finishedLevels.
         */
        @Override
        public int getFinishedLevels() {
            return instance.getFinishedLevels();
        }
        /**
         * @param value The finishedLevels to set.
         * @return This builder for chaining.
         */
        public Builder setFinishedLevels(int value) {
            copyOnWrite();
            RaceRecord.setFinishedLevels2(value, instance);
            return this;
        }
        /**
         * @return This builder for chaining.
         */
        public Builder clearFinishedLevels() {
            copyOnWrite();
            RaceRecord.clearFinishedLevels2(instance);
            return this;
        }

        /**
         * @return The seenLevels.
         */
        @Override
        public int getSeenLevels() {
            return instance.getSeenLevels();
        }
        /**
         * @param value The seenLevels to set.
         * @return This builder for chaining.
         */
        public Builder setSeenLevels(int value) {
            copyOnWrite();
            RaceRecord.setSeenLevels3(value, instance);
            return this;
        }
        /**
         * @return This builder for chaining.
         */
        public Builder clearSeenLevels() {
            copyOnWrite();
            RaceRecord.clearSeenLevels3(instance);
            return this;
        }


        /**
         * @return The officialLevels.
         */
        @Override
        public int getOfficialLevels() {
            return instance.getOfficialLevels();
        }
        /**
         * @param value The officialLevels to set.
         * @return This builder for chaining.
         */
        public Builder setOfficialLevels(int value) {
            copyOnWrite();
            RaceRecord.setOfficialLevels3(value, instance);
            return this;
        }
        /**
         * @return This builder for chaining.
         */
        public Builder clearOfficialLevels() {
            copyOnWrite();
            RaceRecord.clearOfficialLevels3(instance);
            return this;
        }

        /**
         * @return A list containing the enemies.
         */
        @Override
        public List<PlayerProfile> getEnemiesList() {
            return Collections.unmodifiableList(
                    instance.getEnemiesList());
        }
        /**
         * @return The count of enemies.
         */
        @Override
        public int getEnemiesCount() {
            return instance.getEnemiesCount();
        }
        /**
         * @param index The index of the element to return.
         * @return The enemies at the given index.
         */
        @Override
        public PlayerProfile getEnemies(int index) {
            return instance.getEnemies(index);
        }
        /**
         * @param index The index to set the value at.
         * @param value The enemies to set.
         * @return This builder for chaining.
         */
        public Builder setEnemies(
                int index, PlayerProfile value) {
            copyOnWrite();
            RaceRecord.setEnemies2(instance, index, value);
            return this;
        }
        /**
         * @param index The index to set the value at.
         * @param builderForValue The builder of the enemies to set.
         * @return This builder for chaining.
         */
        public Builder setEnemies(
                int index, PlayerProfile.PlayerProfileBuilder builderForValue) {
            copyOnWrite();
            RaceRecord.setEnemies2(instance, index, builderForValue.build());
            return this;
        }
        /**
         * @param value The enemies to add.
         * @return This builder for chaining.
         */
        public Builder addEnemies(PlayerProfile value) {
            copyOnWrite();
            RaceRecord.addEnemies2(instance, value);
            return this;
        }
        /**
         * @param index The index to add the value at.
         * @param value The enemies to add.
         * @return This builder for chaining.
         */
        public Builder addEnemies(
                int index, PlayerProfile value) {
            copyOnWrite();
            RaceRecord.addEnemies2(instance, index, value);
            return this;
        }
        /**
         * @param builderForValue The enemies to add.
         * @return This builder for chaining.
         */
        public Builder addEnemies(
                PlayerProfile.PlayerProfileBuilder builderForValue) {
            copyOnWrite();
            RaceRecord.addEnemies2(instance, builderForValue.build());
            return this;
        }
        /**
         * @param index The index to add the value at.
         * @param builderForValue The enemies to add.
         * @return This builder for chaining.
         */
        public Builder addEnemies(
                int index, PlayerProfile.PlayerProfileBuilder builderForValue) {
            copyOnWrite();
            RaceRecord.addEnemies2(instance, index, builderForValue.build());
            return this;
        }
        /**
         * @param values The enemies to add.
         * @return This builder for chaining.
         */
        public Builder addAllEnemies(
                Iterable<? extends PlayerProfile> values) {
            copyOnWrite();
            RaceRecord.addAllEnemies2(instance, values);
            return this;
        }
        /**
         * @return This builder for chaining.
         */
        public Builder clearEnemies() {
            copyOnWrite();
            RaceRecord.clearEnemies2(instance);
            return this;
        }
        /**
         * @param index The index to remove.
         * @return This builder for chaining.
         */
        public Builder removeEnemies(int index) {
            copyOnWrite();
            RaceRecord.removeEnemies2(index, instance);
            return this;
        }
    }

    @SuppressWarnings({"unchecked", "fallthrough"})
    @Override
    public final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new RaceRecord();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                        "id_",
                        "raceInstanceId_",
                        "raceResult_",
                        "startedAt_",
                        "duration_",
                        "actualEndTime_",
                        "targetLevels_",
                        "finishedLevels_",
                        "seenLevels_",
                        "officialLevels_",
                        "enemies_",
                        PlayerProfile.class,
                };
                String info =
                        "\u0000\u000b\u0000\u0000\u0001\u000b\u000b\u0000" +
                                "\u0001\u0000\u0001\u0208\u0002\u0208\u0003\f\u0004" +
                                "\u0002\u0005\u0002\u0006\u0002\u0007\u0004\b\u0004\t" +
                                "\u0004\n\u0004\u000b\u001b";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                com.google.protobuf.Parser<RaceRecord> parser = PARSER;
                if (parser == null) {
                    synchronized (RaceRecord.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<RaceRecord>(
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
            default:
                throw new UnsupportedOperationException();
        }
    }


    private static volatile Parser<RaceRecord> PARSER;
    private static final RaceRecord DEFAULT_INSTANCE;
    static {
        RaceRecord defaultInstance = new RaceRecord();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                RaceRecord.class, defaultInstance);
    }

    public static RaceRecord parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static RaceRecord parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(
                DEFAULT_INSTANCE,data,extensionRegistry);
    }
    public static RaceRecord parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static RaceRecord parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static RaceRecord parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static RaceRecord parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static RaceRecord parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static RaceRecord parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static RaceRecord parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static RaceRecord parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static RaceRecord parseFrom(
            java.nio.ByteBuffer data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static RaceRecord parseFrom(
            java.nio.ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data,
                extensionRegistry);
    }
}
