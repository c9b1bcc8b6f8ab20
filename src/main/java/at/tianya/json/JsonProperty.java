/*
 * Method annotation naming an answer key; RUNTIME retention is what lets JsonBinder find it
 * through reflection.
 */
package at.tianya.json;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the answer key whose value JsonBinder hands to the method.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface JsonProperty {
    String value();
}
