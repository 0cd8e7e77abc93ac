/*
 * Holds the case numbers for the documents message, one per MethodToInvoke ordinal, from
 * NEW_MUTABLE_INSTANCE as 1 to SET_MEMOIZED_IS_INITIALIZED as 7. A constant the runtime enum lacks
 * throws NoSuchFieldError, which its try swallows, and that slot keeps 0.
 */
package firestore.target;

import com.google.protobuf.GeneratedMessageLite.MethodToInvoke;

// Ordinal lookup for the protobuf method dispatch of the documents message.
public abstract class DocumentsMethodSwitchMap {
    /**
     * Its length equals the count of enum values, so a lookup by any ordinal stays in bounds; for
     * example, whatever ordinal GET_PARSER has, its slot holds 5.
     */
    public static final int[] $SwitchMap$com$google$protobuf$q0_2 = new int[MethodToInvoke.values().length];

    static {
        try {
            $SwitchMap$com$google$protobuf$q0_2[MethodToInvoke.NEW_MUTABLE_INSTANCE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$protobuf$q0_2[MethodToInvoke.NEW_BUILDER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$protobuf$q0_2[MethodToInvoke.BUILD_MESSAGE_INFO.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$protobuf$q0_2[MethodToInvoke.GET_DEFAULT_INSTANCE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$protobuf$q0_2[MethodToInvoke.GET_PARSER.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$protobuf$q0_2[MethodToInvoke.GET_MEMOIZED_IS_INITIALIZED.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$protobuf$q0_2[MethodToInvoke.SET_MEMOIZED_IS_INITIALIZED.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
    }
}
