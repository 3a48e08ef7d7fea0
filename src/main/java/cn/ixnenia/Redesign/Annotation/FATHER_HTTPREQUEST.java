/*
 * Marker annotation with no members, kept at runtime so reflection can test whether a type carries
 * it.
 */
package cn.ixnenia.Redesign.Annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE })
public @interface FATHER_HTTPREQUEST {

}
