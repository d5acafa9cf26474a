/*
 * Wraps several ViewResource entries so one class or method can declare more than one, kept for
 * runtime reflection.
 */
package framework.right.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 
 * <p>
 * Title: ViewResources.java
 * </p>
 */
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Target({ ElementType.TYPE, ElementType.METHOD })
public @interface ViewResources {

	// ViewResource is not marked repeatable, so multiple entries go in this array.
	ViewResource[] value();

}
