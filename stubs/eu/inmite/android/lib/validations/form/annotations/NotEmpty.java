// Stand-in for android-validation-komensky 0.9.x (eu.inmite.android.lib.validations), not served by any registry here: only the members this app calls.
package eu.inmite.android.lib.validations.form.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a TextView field of a screen that must hold text; messageId is the string shown when it is empty. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface NotEmpty {
    int messageId();
}
