/*
 * Wraps several OperationResource entries so one class or method can carry more than one, readable
 * at runtime through reflection.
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
 * Title: OperationResources.java
 * </p>
 */
@Target({ElementType.TYPE, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface OperationResources {

	// OperationResource is not marked repeatable, so several entries must be listed here
	// explicitly.
	OperationResource[] value();

}
