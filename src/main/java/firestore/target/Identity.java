package firestore.target;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite.MethodToInvoke;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.Timestamp;

public final class Identity extends GeneratedMessageLite implements MessageLiteOrBuilder {
    public static final int NAME_FIELD_NUMBER = 1;
    public static final int VERSION_FIELD_NUMBER = 2;
    private static final Identity DEFAULT_INSTANCE;
    private static volatile Parser PARSER = null;
    private int bitField0_;

    private String name_ = "";
    private Timestamp version_;

    static {
        Identity defaultInstance = new Identity();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(Identity.class, defaultInstance);
    }

    public static void setName(Identity message, String value) {
        message.getClass();
        value.getClass();
        message.name_ = value;
    }

    public static void setVersion(Identity message, Timestamp value) {
        message.getClass();
        value.getClass();
        message.version_ = value;
        message.bitField0_ |= 1;
    }

    public static Identity getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static IdentityBuilder newBuilder() {
        return (IdentityBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public final String getName() {
        return this.name_;
    }

    public final Timestamp getVersion() {
        Timestamp result = this.version_;
        if (result == null) {
            return Timestamp.getDefaultInstance();
        }
        return result;
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Identity();
            case NEW_BUILDER:
                return new IdentityBuilder(DEFAULT_INSTANCE);
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(
                        DEFAULT_INSTANCE,
                        "\u0000\u0002\u0000\u0001\u0001\u0002\u0002\u0000\u0000\u0000"
                                + "\u0001\u0208\u0002\u1009\u0000",
                        new Object[]{"bitField0_", "name_", "version_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser parser = PARSER;
                if (parser == null) {
                    // Double-checked lazy creation of the shared parser
                    synchronized (Identity.class) {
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
}
