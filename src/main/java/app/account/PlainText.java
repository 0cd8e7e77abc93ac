/*
 * Annotation carrying one string value, kept at runtime so reflection can read it.
 */
package app.account;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface PlainText {
    String value();
}
