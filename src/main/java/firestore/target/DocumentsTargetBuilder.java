/*
 * Builder for the documents message. All four setters follow one pattern: copyOnWrite first, then
 * a static setter on Documents with the cast instance.
 */
package firestore.target;

import com.google.protobuf.b2_2;
import com.google.protobuf.m0_2;
import com.google.protobuf.r0_2;

import proto.Parent;

public final class DocumentsTargetBuilder extends m0_2 implements b2_2 {

    public final void setParent(Parent value) {
        copyOnWrite();
        Documents.setParent((Documents) instance, value);
    }

    public final void setFlag(boolean value) {
        copyOnWrite();
        Documents.setFlag((Documents) instance, value);
    }

    /**
     * The name and type differ here: this stores a Document, and setDocumentsTarget below stores
     * an Identity.
     */
    public final void setTargetData(Document value) {
        copyOnWrite();
        Documents.setTargetData((Documents) instance, value);
    }

    public final void setDocumentsTarget(Identity value) {
        copyOnWrite();
        Documents.setDocumentsTarget((Documents) instance, value);
    }

    public DocumentsTargetBuilder(r0_2 defaultInstance) {
        super(defaultInstance);
    }
}
