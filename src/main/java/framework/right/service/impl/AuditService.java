/*
 * Spring bean registered for IAuditService; it declares no members of its own.
 */
package framework.right.service.impl;

import framework.right.service.IAuditService;

import org.springframework.stereotype.Service;

@Service
public class AuditService implements IAuditService {


}
