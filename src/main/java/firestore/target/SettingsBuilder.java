/*
 * Fills in a Settings2 message through four setters (from, to, limit and version), each delegating
 * to the matching Settings2 static method.
 */
package firestore.target;

import app.proto.Option;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.b3_2;

public final class SettingsBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    public SettingsBuilder(GeneratedMessageLite condition) {
        super(condition);
    }

    public final void setFrom(Option value) {
        // copyOnWrite runs before every change so that a message already returned from build is
        // copied instead of altered; leaving it out would mutate shared instances.
        copyOnWrite();
        Settings2.setFrom((Settings2) this.instance, value);
    }

    public final void setTo(Option value) {
        copyOnWrite();
        Settings2.setTo((Settings2) this.instance, value);
    }

    public final void setLimit(int value) {
        copyOnWrite();
        Settings2.setLimit((Settings2) this.instance, value);
    }

    public final void setVersion(b3_2 addressData) {
        copyOnWrite();
        Settings2.setVersion((Settings2) this.instance, addressData);
    }
}
