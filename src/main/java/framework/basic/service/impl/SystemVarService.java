/*
 * Looks up a SystemVar by key through the "default" unit's EntityManager, returning null when no
 * row matches.
 */
package framework.basic.service.impl;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.stereotype.Service;

import framework.basic.domain.SystemVar;
import framework.basic.service.ISystemVarService;

/**
 * 系统变量服务实现
 */
@Service("systemVarService")
public class SystemVarService implements ISystemVarService {

	@PersistenceContext(unitName = "default")
	private EntityManager em;

	@Override
	public SystemVar getSystemVarByKey(String key) {
		// With duplicate keys, ordering by id and limiting to one row returns the row whose id
		// sorts first.
		List<SystemVar> list = em.createQuery("from SystemVar v where v.key = :key order by v.id", SystemVar.class)
				.setParameter("key", key).setMaxResults(1).getResultList();
		return list.isEmpty() ? null : list.get(0);
	}
}
