/*
 * Declares an empty service interface with no methods.
 */
package framework.right.service;

public interface IAuditService {
}
