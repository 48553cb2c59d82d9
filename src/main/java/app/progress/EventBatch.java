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

public final class EventBatch extends GeneratedMessageLite<EventBatch, EventBatch.Builder> implements EventBatchOrBuilder {
    public static final int EVENTS_FIELD_NUMBER = 1;
    private static final EventBatch DEFAULT_INSTANCE;
    private static volatile Parser<EventBatch> PARSER;
    public static final int STARTEDEVENTSCOUNT_FIELD_NUMBER = 2;
    private Internal.ProtobufList<BattleRecord> events_ = GeneratedMessageLite.emptyProtobufList();
    private int startedEventsCount_;

    static {
        EventBatch eventBatch = new EventBatch();
        DEFAULT_INSTANCE = eventBatch;
        GeneratedMessageLite.registerDefaultInstance(EventBatch.class, eventBatch);
    }

    public static void addAllEventsTo(EventBatch eventBatch, Iterable iterable) {
        eventBatch.ensureEventsMutable();
        AbstractMessageLite.addAll(iterable, eventBatch.events_);
    }

    public static void addEventAt(EventBatch eventBatch, int i, BattleRecord battleRecord) {
        eventBatch.getClass();
        battleRecord.getClass();
        eventBatch.ensureEventsMutable();
        eventBatch.events_.add(i, battleRecord);
    }

    public static void addEvent(EventBatch eventBatch, BattleRecord battleRecord) {
        eventBatch.getClass();
        battleRecord.getClass();
        eventBatch.ensureEventsMutable();
        eventBatch.events_.add(battleRecord);
    }

    public static void clearEventsOf(EventBatch eventBatch) {
        eventBatch.getClass();
        eventBatch.events_ = GeneratedMessageLite.emptyProtobufList();
    }

    public static void clearStartedEventsCountOf(EventBatch eventBatch) {
        eventBatch.startedEventsCount_ = 0;
    }

    public static void removeEvent(EventBatch eventBatch, int i) {
        eventBatch.ensureEventsMutable();
        eventBatch.events_.remove(i);
    }

    public static void setEventAt(EventBatch eventBatch, int i, BattleRecord battleRecord) {
        eventBatch.getClass();
        battleRecord.getClass();
        eventBatch.ensureEventsMutable();
        eventBatch.events_.set(i, battleRecord);
    }

    public static EventBatch getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void setStartedEventsCountOf(EventBatch eventBatch, int i) {
        eventBatch.startedEventsCount_ = i;
    }

    public static EventBatch defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static EventBatch parseDelimitedFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static EventBatch parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static Parser<EventBatch> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new EventBatch();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                Object[] objArr = {"events_", BattleRecord.class, "startedEventsCount_"};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0001\u0000\u0001\u001b\u0002\u0004", objArr);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<EventBatch> parser = PARSER;
                if (parser == null) {
                    synchronized (EventBatch.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public BattleRecord getEvents(int i) {
        return this.events_.get(i);
    }

    @Override
    public int getEventsCount() {
        return this.events_.size();
    }

    @Override
    public List<BattleRecord> getEventsList() {
        return this.events_;
    }

    public BattleRecordOrBuilder getEventsOrBuilder(int i) {
        return this.events_.get(i);
    }

    public List<? extends BattleRecordOrBuilder> getEventsOrBuilderList() {
        return this.events_;
    }

    @Override
    public int getStartedEventsCount() {
        return this.startedEventsCount_;
    }

    public final void ensureEventsMutable() {
        Internal.ProtobufList<BattleRecord> protobufList = this.events_;
        if (protobufList.isModifiable()) {
            return;
        }
        this.events_ = GeneratedMessageLite.mutableCopy(protobufList);
    }

    public static Builder newBuilder(EventBatch eventBatch) {
        return DEFAULT_INSTANCE.createBuilder(eventBatch);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<EventBatch, Builder> implements EventBatchOrBuilder {
        @Override
        public BattleRecord getEvents(int i) {
            return this.instance.getEvents(i);
        }

        @Override
        public int getEventsCount() {
            return this.instance.getEventsCount();
        }

        @Override
        public List<BattleRecord> getEventsList() {
            return Collections.unmodifiableList(this.instance.getEventsList());
        }

        @Override
        public int getStartedEventsCount() {
            return this.instance.getStartedEventsCount();
        }

        public Builder() {
            super(EventBatch.defaultInstance());
        }

        public Builder addAllEvents(Iterable<? extends BattleRecord> iterable) {
            copyOnWrite();
            EventBatch.addAllEventsTo(this.instance, iterable);
            return this;
        }

        public Builder addEvents(BattleRecord battleRecord) {
            copyOnWrite();
            EventBatch.addEvent(this.instance, battleRecord);
            return this;
        }

        public Builder clearEvents() {
            copyOnWrite();
            EventBatch.clearEventsOf(this.instance);
            return this;
        }

        public Builder clearStartedEventsCount() {
            copyOnWrite();
            EventBatch.clearStartedEventsCountOf(this.instance);
            return this;
        }

        public Builder removeEvents(int i) {
            copyOnWrite();
            EventBatch.removeEvent(this.instance, i);
            return this;
        }

        public Builder setEvents(int i, BattleRecord battleRecord) {
            copyOnWrite();
            EventBatch.setEventAt(this.instance, i, battleRecord);
            return this;
        }

        public Builder setStartedEventsCount(int i) {
            copyOnWrite();
            EventBatch.setStartedEventsCountOf(this.instance, i);
            return this;
        }

        public Builder addEvents(int i, BattleRecord battleRecord) {
            copyOnWrite();
            EventBatch.addEventAt(this.instance, i, battleRecord);
            return this;
        }

        public Builder setEvents(int i, BattleRecord.Builder builder) {
            copyOnWrite();
            EventBatch.setEventAt(this.instance, i, builder.build());
            return this;
        }

        public Builder addEvents(BattleRecord.Builder builder) {
            copyOnWrite();
            EventBatch.addEvent(this.instance, builder.build());
            return this;
        }

        public Builder addEvents(int i, BattleRecord.Builder builder) {
            copyOnWrite();
            EventBatch.addEventAt(this.instance, i, builder.build());
            return this;
        }
    }

    public static EventBatch parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static EventBatch parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
    }

    public static EventBatch parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static EventBatch parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
    }

    public static EventBatch parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr);
    }

    public static EventBatch parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr, extensionRegistryLite);
    }

    public static EventBatch parseFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static EventBatch parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static EventBatch parseFrom(CodedInputStream codedInputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }

    public static EventBatch parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
    }
}
