/*
 * Hibernate interceptor that, for a SQLSERVER database type, strips a trailing ORDER BY from count
 * queries, then passes every statement through a new LayerResourceIntercepter; flushes go to one
 * too.
 */
package framework.right.interceptor;

import framework.right.utils.RightConstants;

import java.util.Iterator;

import org.hibernate.EmptyInterceptor;

/**
 * 功能说明 :<br>
 * 拦截Hibernate的语句<br>
 * 1:SQLSERVER的语句。<br>
 * 2:分区数据。<br>
 */
public class RightSqlIntercepter extends EmptyInterceptor {

	private static final long serialVersionUID = 8173175170035451612L;

	private String filter(String sql) {
		if (RightConstants.RIGHT_DB_TYPE.equals("SQLSERVER")) {
			sql = sql.toLowerCase();
			if (sql.indexOf("count") != -1 && sql.indexOf("order by") != -1) {
				String[] sp = sql.split("order by");
				// Cut only when the text after the last order by has no from or parenthesis, e.g.
				// "select count(*) from t order by id" loses " order by id".
				if (sp[sp.length - 1].indexOf("from") == -1 && sp[sp.length - 1].indexOf("(") == -1) {
					sql = sql.substring(0, sql.lastIndexOf("order by"));
				}
			}
		}
		sql = new LayerResourceIntercepter().realFilter(sql);
		return sql;
	}

	public String onPrepareStatement(String sql) {
		return filter(sql);
	}

	@Override
	public void preFlush(Iterator iterator) {
		new LayerResourceIntercepter().preFlush(iterator);
		super.preFlush(iterator);
	}

}
