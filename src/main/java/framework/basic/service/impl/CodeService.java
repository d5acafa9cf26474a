/*
 * Looks up a data-dictionary Code by its mark through the "default" unit's EntityManager.
 */
package framework.basic.service.impl;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.stereotype.Service;

import framework.basic.domain.Code;
import framework.basic.service.ICodeService;

/**
 * 数据字典代码服务实现
 */
@Service("codeService")
public class CodeService implements ICodeService {

	@PersistenceContext(unitName = "default")
	private EntityManager em;

	@Override
	public Code getCodeByMark(String mark) {
		// Sorting by id and keeping one row makes the pick deterministic when several rows share a
		// mark: the lowest id in string order wins. No match gives null.
		List<Code> list = em.createQuery("from Code c where c.mark = :mark order by c.id", Code.class)
				.setParameter("mark", mark).setMaxResults(1).getResultList();
		return list.isEmpty() ? null : list.get(0);
	}
}
