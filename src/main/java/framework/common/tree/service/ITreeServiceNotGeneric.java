package framework.common.tree.service;

/**
 * 非泛型树形业务服务接口
 */
public interface ITreeServiceNotGeneric {

	/**
	 * 生成新节点的层级编码
	 * @param entityClass 实体类型
	 * @param parentId 父节点标识，为空时生成顶层编码
	 * @param parentProperty 父节点属性名（关联或字符串列）
	 */
	String createLayerOrder(Class<?> entityClass, String parentId, String parentProperty);
}
