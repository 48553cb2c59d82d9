package app.progress;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class AccountInfo extends GeneratedMessageLite<AccountInfo, AccountInfo.Builder> implements AccountOrBuilder {
    public static final int ACCOUNTTYPE_FIELD_NUMBER = 3;
    private static final AccountInfo DEFAULT_INSTANCE;
    public static final int HASEVERLOGGEDIN_FIELD_NUMBER = 1;
    private static volatile Parser<AccountInfo> PARSER = null;
    public static final int USERID_FIELD_NUMBER = 2;
    private int accountType_;
    private int bitField0_;
    private boolean hasEverLoggedIn_;
    private String userId_ = "";

    public static void clearAccountType2(AccountInfo account) {
        account.bitField0_ &= -3;
        account.accountType_ = 0;
    }

    public static void clearHasEverLoggedIn2(AccountInfo account) {
        account.hasEverLoggedIn_ = false;
    }

    public static void clearUserId2(AccountInfo account) {
        account.bitField0_ &= -2;
        account.userId_ = getDefaultInstance().getUserId();
    }

    public static AccountInfo defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void setAccountType2(AccountInfo account, int i) {
        account.bitField0_ |= 2;
        account.accountType_ = i;
    }

    public static void setHasEverLoggedIn2(AccountInfo account, boolean z) {
        account.hasEverLoggedIn_ = z;
    }

    public static void setUserId2(AccountInfo account, String str) {
        account.getClass();
        str.getClass();
        account.bitField0_ |= 1;
        account.userId_ = str;
    }

    public static void setUserIdBytes2(AccountInfo account, ByteString byteString) {
        account.getClass();
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        account.userId_ = byteString.toStringUtf8();
        account.bitField0_ |= 1;
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        Parser parser;
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new AccountInfo();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0001\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u0007\u0002\u1208\u0000\u0003\u1004\u0001", new Object[]{"bitField0_", "hasEverLoggedIn_", "userId_", "accountType_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                parser = PARSER;
                if (parser == null) {
                    synchronized (AccountInfo.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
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
    public int getAccountType() {
        return this.accountType_;
    }

    @Override
    public boolean getHasEverLoggedIn() {
        return this.hasEverLoggedIn_;
    }

    @Override
    public String getUserId() {
        return this.userId_;
    }

    @Override
    public ByteString getUserIdBytes() {
        return ByteString.copyFromUtf8(this.userId_);
    }

    @Override
    public boolean hasAccountType() {
        return (this.bitField0_ & 2) != 0;
    }

    @Override
    public boolean hasUserId() {
        return (this.bitField0_ & 1) != 0;
    }

    static {
        AccountInfo account = new AccountInfo();
        DEFAULT_INSTANCE = account;
        GeneratedMessageLite.registerDefaultInstance(AccountInfo.class, account);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static AccountInfo parseDelimitedFrom(InputStream inputStream) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static AccountInfo parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static Parser<AccountInfo> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static Builder newBuilder(AccountInfo account) {
        return DEFAULT_INSTANCE.createBuilder(account);
    }

    public static AccountInfo parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static AccountInfo parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
    }

    public static AccountInfo parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static AccountInfo parseFrom(CodedInputStream codedInputStream) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }

    public static AccountInfo parseFrom(InputStream inputStream) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static AccountInfo parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
    }

    public static AccountInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static AccountInfo parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
    }

    public static AccountInfo parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static AccountInfo parseFrom(byte[] data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistryLite);
    }

    public static AccountInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<AccountInfo, Builder> implements AccountOrBuilder {
        public Builder setUserIdBytes(ByteString value) {
            copyOnWrite();
            AccountInfo.setUserIdBytes2(this.instance, value);
            return this;
        }

        @Override
        public int getAccountType() {
            return this.instance.getAccountType();
        }

        @Override
        public boolean getHasEverLoggedIn() {
            return this.instance.getHasEverLoggedIn();
        }

        @Override
        public String getUserId() {
            return this.instance.getUserId();
        }

        @Override
        public ByteString getUserIdBytes() {
            return this.instance.getUserIdBytes();
        }

        @Override
        public boolean hasAccountType() {
            return this.instance.hasAccountType();
        }

        @Override
        public boolean hasUserId() {
            return this.instance.hasUserId();
        }

        public Builder() {
            super(AccountInfo.defaultInstance());
        }

        public Builder setAccountType(int value) {
            copyOnWrite();
            AccountInfo.setAccountType2(this.instance, value);
            return this;
        }

        public Builder clearAccountType() {
            copyOnWrite();
            AccountInfo.clearAccountType2(this.instance);
            return this;
        }

        public Builder clearHasEverLoggedIn() {
            copyOnWrite();
            AccountInfo.clearHasEverLoggedIn2(this.instance);
            return this;
        }

        public Builder clearUserId() {
            copyOnWrite();
            AccountInfo.clearUserId2(this.instance);
            return this;
        }

        public Builder setHasEverLoggedIn(boolean value) {
            copyOnWrite();
            AccountInfo.setHasEverLoggedIn2(this.instance, value);
            return this;
        }

        public Builder setUserId(String value) {
            copyOnWrite();
            AccountInfo.setUserId2(this.instance, value);
            return this;
        }
    }
}
