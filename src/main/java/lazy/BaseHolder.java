/*
 * Abstract type that adds nothing to AppUtils; subclasses get its members unchanged.
 */
package lazy;

import app.dispatch2.AppUtils;

public abstract class BaseHolder extends AppUtils {
}
