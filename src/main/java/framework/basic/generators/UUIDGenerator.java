/*
 * A Hibernate identifier generator that returns a random UUID with its four hyphens removed,
 * leaving 32 lowercase hex characters that fit the length-32 ID columns.
 */
package framework.basic.generators;

import java.io.Serializable;
import java.util.UUID;

import org.hibernate.HibernateException;
import org.hibernate.engine.spi.SharedSessionContractImplementor;
import org.hibernate.id.IdentifierGenerator;

/**
 * 主键生成器：32 位十六进制 UUID 字符串
 */
public class UUIDGenerator implements IdentifierGenerator {

	@Override
	public Serializable generate(SharedSessionContractImplementor session, Object object) throws HibernateException {
		return UUID.randomUUID().toString().replace("-", "");
	}
}
