package framework.right.dao;

import framework.common.dao.IRedisBaseDAO;
import framework.right.domain.ShiroSession4Redis;

import java.io.Serializable;

/**
 * Session 数据操作接口
 * Session信息存储到Redis
 */
public interface IShiroSessionRedisDAO extends IRedisBaseDAO<ShiroSession4Redis,Serializable> {

}
