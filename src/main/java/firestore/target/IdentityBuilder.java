package firestore.target;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.b3_2;

public final class IdentityBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    public final void setName(String value) {
        // copyOnWrite runs before every setter, so a message already built from this builder keeps
        // its old values.
        copyOnWrite();
        Identity.setName((Identity) this.instance, value);
    }

    public final void setVersion(b3_2 value) {
        copyOnWrite();
        Identity.setVersion((Identity) this.instance, value);
    }

    public IdentityBuilder(GeneratedMessageLite parent) {
        super(parent);
    }
}
