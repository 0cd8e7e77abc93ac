/*
 * Builder for the document message: each setter calls copyOnWrite before writing, so the change
 * lands on the builder's own instance, then passes the cast instance and value to a static setter
 * on Document.
 */
package firestore.target;

import com.google.protobuf.b2_2;
import com.google.protobuf.b3_2;
import com.google.protobuf.m0_2;
import com.google.protobuf.r0_2;

public final class DocumentBuilder extends m0_2 implements b2_2 {

    public final void setDocumentName(String value) {
        copyOnWrite();
        Document.setDocumentName((Document) instance, value);
    }

    public final void setValue(b3_2 value) {
        copyOnWrite();
        Document.setValue((Document) instance, value);
    }

    public DocumentBuilder(r0_2 defaultInstance) {
        super(defaultInstance);
    }
}
