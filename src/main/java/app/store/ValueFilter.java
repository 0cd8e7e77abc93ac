/*
 * Matches a document when its field value is present and contained in the filter value taken as an
 * array.
 */
package app.store;

import app.model.FieldPath;
import app.model.Input;
import app.model.RouteHelper;
import app.proto.ItemStatus;

public final class ValueFilter extends FieldFilter {

  public ValueFilter(final FieldPath field,
                         final FilterOperator op,
                         final ItemStatus value) {
    super(field, op, value);
  }

  @Override
  public final boolean matches(final Input doc) {
    final ItemStatus otherProtoValue = doc.data.get(field);
    // Documents without the field never match.
    return otherProtoValue != null && RouteHelper.contains(value.asArray(), otherProtoValue);
  }
}
