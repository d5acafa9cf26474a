/*
 * Redis-backed data access for ShiroSession4Redis objects with Serializable keys; every operation
 * comes from AbstractBaseRedisDAO, since the class adds no members.
 */
package framework.right.dao.impl;

import framework.common.dao.impl.AbstractBaseRedisDAO;
import framework.right.dao.IShiroSessionRedisDAO;
import framework.right.domain.ShiroSession4Redis;

import java.io.Serializable;

import org.springframework.stereotype.Repository;

@Repository
public class ShiroSessionRedisDAO
  extends AbstractBaseRedisDAO<ShiroSession4Redis, Serializable>
  implements IShiroSessionRedisDAO
{}
