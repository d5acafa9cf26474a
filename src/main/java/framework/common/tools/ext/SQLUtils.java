/*
 * Builds SQL text fragments for several database dialects: an or-chain of named-parameter equality
 * tests, string concatenation, and a decode-style conditional that becomes case when outside
 * Oracle. Every result is plain string concatenation of the caller's pieces, and dbType matching
 * ignores case.
 */
package framework.common.tools.ext;

import java.util.List;
import java.util.Map;

/**
 * SQL 拼装工具：按数据库类型（MYSQL、ORACLE、SQLSERVER 等）生成方言函数
 */
public class SQLUtils {

	/**
	 * 生成 "column = :p0 or column = :p1 ..." 条件，并把各值放入参数表
	 *
	 * @param parameters 命名参数表（写入各值）
	 * @param values 值列表
	 * @param column 列名
	 */
	public static String getOrSql(Map<String, Object> parameters, List<String> values, String column) {
		StringBuilder sb = new StringBuilder();
		// Parameter names come from the column with non-word characters turned into underscores.
		// Column t.code with values a, b gives "t.code = :t_code0 or t.code = :t_code1" and puts
		// both values into parameters. An empty list returns "". Reusing the same map and column
		// overwrites earlier values.
		String prefix = column.replaceAll("\\W", "_");
		int n = 0;
		for (String value : values) {
			String name = prefix + (n++);
			parameters.put(name, value);
			if (sb.length() > 0) {
				sb.append(" or ");
			}
			sb.append(column).append(" = :").append(name);
		}
		return sb.toString();
	}

	/**
	 * 字符串连接函数：ORACLE 用 ||，SQLSERVER 用 +，其他用 concat()
	 */
	public static String getConcatFunction(String dbType, String[] parts) {
		// Any dbType other than ORACLE or SQLSERVER, including null, gets concat(). Parts a, b
		// give concat(a,b), or (a || b) on Oracle.
		if ("ORACLE".equalsIgnoreCase(dbType)) {
			return "(" + join(parts, " || ") + ")";
		}
		if ("SQLSERVER".equalsIgnoreCase(dbType)) {
			return "(" + join(parts, " + ") + ")";
		}
		return "concat(" + join(parts, ",") + ")";
	}

	/**
	 * decode 函数：ORACLE 用 decode()，其他用 case when；查找值为 '' 或 null 时按空值或空串判断（与 ORACLE 一致）
	 */
	public static String getDecodeFunction(String dbType, String expression, String search, String result,
			String defaultValue) {
		if ("ORACLE".equalsIgnoreCase(dbType)) {
			return "decode(" + expression + "," + search + "," + result + "," + defaultValue + ")";
		}
		String condition;
		// search is SQL text and must not be null, since it is trimmed. The literal '' or the word
		// null tests for both null and the empty string, so expression x gives (case when (x is
		// null or x = '') then ...).
		if ("''".equals(search.trim()) || "null".equalsIgnoreCase(search.trim())) {
			condition = "(" + expression + " is null or " + expression + " = '')";
		} else {
			condition = expression + " = " + search;
		}
		return "(case when " + condition + " then " + result + " else " + defaultValue + " end)";
	}

	private static String join(String[] parts, String separator) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < parts.length; i++) {
			if (i > 0) {
				sb.append(separator);
			}
			sb.append(parts[i]);
		}
		return sb.toString();
	}
}
