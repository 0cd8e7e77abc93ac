/*
 * Fills in an Identity message field by field; each setter first calls copyOnWrite, so a message
 * already built is copied rather than changed, then hands the value to Identity's static setter,
 * which throws on null.
 */
package firestore.target;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Timestamp;

public final class IdentityBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    public final void setName(String value) {
        copyOnWrite();
        Identity.setName((Identity) this.instance, value);
    }

    public final void setVersion(Timestamp value) {
        copyOnWrite();
        Identity.setVersion((Identity) this.instance, value);
    }

    public IdentityBuilder(GeneratedMessageLite parent) {
        super(parent);
    }
}
