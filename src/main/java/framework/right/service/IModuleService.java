/*
 * Declares module maintenance: paginated queries, save, update, delete by varargs ids, lookup by
 * id, and raw-list queries per account or across all systems with their modules.
 */
package framework.right.service;

import framework.common.dao.PaginationObject;
import framework.common.dao.PaginationParam;
import framework.right.domain.Module;

import java.util.List;
import java.util.Map;

public interface IModuleService {
    PaginationObject<Module> getPaginationObjectByParams4HQL(Map<String, Object> paramsMap, PaginationParam paginationParam);

    List queryModules(String accountId);

    List getAllSysAndModules();

    void deleteModuleById(String... ids);

    Module updateModule(Module module);

    Module saveModule(Module module);

    Module getModuleById(String moduleId);
}
