package framework.right.dao;

import framework.common.dao.PaginationObject;
import framework.common.dao.PaginationParam;
import framework.common.tree.dao.ITreeDAO;
import framework.common.tree.domain.TreeModel;
import framework.right.domain.RoleCatalog;

import java.util.List;
import java.util.Map;

/**
 * 角色目录数据访问接口
 */
public interface IRoleCatalogDAO extends ITreeDAO<RoleCatalog,String> {
    //获取全部角色目录
    List<RoleCatalog> getRoleCatalogList();


    //根据业务系统id获取全部角色目录
    List<RoleCatalog> getRoleCatalogListByBusinessSystemId(String businessSystemId);

    //获取角色目录树
    List<TreeModel> getRoleCatalogTreeList();

    //分页获取角色目录数据
    PaginationObject<RoleCatalog> getRoleCatalogPaginationObjectByParams(Map<String,Object> params,
                                                                            PaginationParam paginationParam);

    //分页获取角色目录数据
    PaginationObject<RoleCatalog> getRoleCatalogPaginationObjectByOrParams(Map<String,Object> params,
                                                                            PaginationParam paginationParam);


}
