package framework.common.tree.dao;

import framework.common.dao.IBaseDAO;

import java.io.Serializable;
import java.util.List;

/**
 * 树形结构数据访问接口（属性 parent、layerOrder）
 */
public interface ITreeDAO<T, ID extends Serializable> extends IBaseDAO<T, ID> {

	/**
	 * 生成新节点的层级编码：父节点编码 + 4 位序号；父节点为空时为顶层编码
	 */
	String createLayerOrder(String parentId);

	/**
	 * 查询直接子节点
	 */
	List<T> getTreeListByParentId(String parentId);

	/**
	 * 查询根节点（parent 为空）
	 */
	T getRoot();
}
