/*
 * Builder for the query message. Every method calls copyOnWrite before touching the instance, then
 * forwards to a static method on Query, so each change goes to the builder's own copy. Most
 * methods set one field; clearLimit clears one.
 */
package firestore.target;

import com.google.protobuf.b2_2;
import com.google.protobuf.b3_2;
import com.google.protobuf.m0_2;
import com.google.protobuf.p_2;
import com.google.protobuf.r0_2;

import app.proto.NamedStep;
import proto.OrderBy;
import app.proto.PipelineBuilder;
import app.proto.PipelineMessage;

public final class QueryTargetBuilder extends m0_2 implements b2_2 {

    /**
     * Unlike the setters, this takes no value; it hands only the instance to Query.clearLimit.
     */
    public final void clearLimit() {
        copyOnWrite();
        Query.clearLimit((Query) instance);
    }

    public final void setOrderBy(OrderBy value) {
        copyOnWrite();
        Query.setOrderBy((Query) instance, value);
    }

    public final void setStartAt(b3_2 value) {
        copyOnWrite();
        Query.setStartAt((Query) instance, value);
    }

    /**
     * The limit is a long here, while setOffset takes an int.
     */
    public final void setLimitValue(long value) {
        copyOnWrite();
        Query.setLimitValue((Query) instance, value);
    }

    /**
     * Takes a builder rather than a message and stores the result of its build_2 call through
     * setStructuredPipeline; the cast throws ClassCastException if that result is not a
     * PipelineMessage.
     */
    public final void setStructuredQuery(PipelineBuilder value) {
        copyOnWrite();
        Query.setStructuredPipeline((Query) instance, (PipelineMessage) value.build_2());
    }

    public final void setEndAt(NamedStep value) {
        copyOnWrite();
        Query.setEndAt((Query) instance, value);
    }

    public final void setWhere(p_2 value) {
        copyOnWrite();
        Query.setWhere((Query) instance, value);
    }

    public final void setParentPath(b3_2 value) {
        copyOnWrite();
        Query.setParentPath((Query) instance, value);
    }

    public final void setOffset(int value) {
        copyOnWrite();
        Query.setOffset((Query) instance, value);
    }

    public QueryTargetBuilder(r0_2 defaultInstance) {
        super(defaultInstance);
    }
}
