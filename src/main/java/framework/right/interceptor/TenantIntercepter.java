/*
 * Hibernate interceptor that scopes data by tenant: before a statement is prepared it rewrites
 * SELECTs so FROM items recorded in a first pass get a prefix LIKE test on the tenant column for
 * the current user, and on flush it stamps tenant values onto entities. The SQL rewrite runs one
 * recursive walk twice over JSqlParser trees: pass "1" records each FROM item's text with its
 * aliases in a map, and pass "2" reads that map to add conditions to WHERE or ON clauses. The
 * current user is taken from AccountHelper on each call.
 */
package framework.right.interceptor;

import com.esotericsoftware.reflectasm.MethodAccess;

import framework.right.domain.base.IPermissionManualTenantEntity;
import framework.right.domain.base.IPermissionTenantEntity;
import framework.right.domain.base.impl.PermissionTenantEntity;
import framework.right.utils.AccountHelper;
import framework.right.utils.IUserView;
import framework.right.utils.RightConstants;
import framework.right.utils.UserView;
import framework.right.vo.UserViewAccountVO;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.sf.jsqlparser.JSQLParserException;
import net.sf.jsqlparser.parser.CCJSqlParserManager;
import net.sf.jsqlparser.parser.CCJSqlParserUtil;
import net.sf.jsqlparser.statement.Statement;
import net.sf.jsqlparser.statement.select.FromItem;
import net.sf.jsqlparser.statement.select.Join;
import net.sf.jsqlparser.statement.select.LateralSubSelect;
import net.sf.jsqlparser.statement.select.OrderByElement;
import net.sf.jsqlparser.statement.select.PlainSelect;
import net.sf.jsqlparser.statement.select.Select;
import net.sf.jsqlparser.statement.select.SelectBody;
import net.sf.jsqlparser.statement.select.SetOperationList;
import net.sf.jsqlparser.statement.select.SubJoin;
import net.sf.jsqlparser.statement.select.SubSelect;
import net.sf.jsqlparser.statement.select.ValuesList;
import net.sf.jsqlparser.statement.select.WithItem;
import net.sf.jsqlparser.util.deparser.ExpressionDeParser;
import net.sf.jsqlparser.util.deparser.SelectDeParser;

import org.apache.commons.lang.StringUtils;
import org.hibernate.EmptyInterceptor;
import org.hibernate.HibernateException;

public class TenantIntercepter extends EmptyInterceptor {

	private static final long serialVersionUID = 8173175170035451612L;

	private String filter(String sql) {
		return realFilter(sql);
	}

	public String realFilter(String sql) {
		sql = getTenantSql(sql);
		return sql;
	}

	/**
	 * Hibernate calls this with each SQL string before preparing it, and the returned text is what
	 * gets prepared.
	 */
	public String onPrepareStatement(String sql) {
		return filter(sql);
	}

	@Override
	public void preFlush(Iterator iterator) {
		// Looked up once per flush and shared by every entity in it; it may be null, which
		// installTenant tolerates.
		IUserView userView = AccountHelper.getUserView();
		while (iterator.hasNext()) {
			Object value = iterator.next();
			// The switch is checked per entity; when it is off, the loop still drains the iterator
			// but changes nothing.
			if (RightConstants.IS_AUTO_DATAOWNER) {
				installTenant(value, userView);
			}
		}
		super.preFlush(iterator);
	}

	/**
	 * ReflectASM accessors keyed by entity class name, held in a static concurrent map shared by
	 * all instances; installTenant adds entries and nothing removes them.
	 */
	public static Map<String, MethodAccess> xpMap = new ConcurrentHashMap<>();

	/**
	 * Sets the tenant on tenant-aware entities and returns the same object; anything else passes
	 * through untouched. Manual entities default to "SYSTEM" and take their own getTenant4CU value
	 * when it is non-blank; other entities take the user's layer order, or "SYSTEM" for super or
	 * system admins, and otherwise keep their current tenant.
	 */
	public static Object installTenant(Object entity, IUserView userView) {
		if (entity instanceof IPermissionTenantEntity) {
			if (entity instanceof IPermissionManualTenantEntity) {
				((IPermissionTenantEntity) entity).setTenant("SYSTEM");
				// 有自己的规则使用自己的规则进行赋值（getTenant4CU）
				if (xpMap.get(entity.getClass().getName()) == null) {
					// The accessor is built the first time a class is seen and reused after that.
					xpMap.put(entity.getClass().getName(), MethodAccess.get(entity.getClass()));
				}
				MethodAccess methodAccess = xpMap.get(entity.getClass().getName());
				// Called by name through the cached accessor with no arguments, so the entity
				// class must expose a public getTenant4CU whose result is a String or null.
				String layerOrder = (String) methodAccess.invoke(entity, "getTenant4CU", null);
				// A blank or null result leaves the "SYSTEM" value set above.
				if (StringUtils.isNotBlank(layerOrder)) {
					((IPermissionTenantEntity) entity).setTenant(layerOrder);
				}
			} else {
				// Without a current user, non-manual entities keep whatever tenant they already
				// had.
				if (userView != null) {
					// Example: layer order "001002" stamps "001002", which the read filter later
					// matches for users whose layer order is "001" or "001002".
					if (StringUtils.isNotBlank(userView.getCompLayerOrder())) {
						((IPermissionTenantEntity) entity).setTenant(userView.getCompLayerOrder());
					} else if (userView.hasSuperAdmin() || userView.getSystemAdmin(userView.getCurSystemId()) != null) {
						((IPermissionTenantEntity) entity).setTenant("SYSTEM");
					}
				}
			}
		}
		return entity;
	}

	/**
	 * Pass "1" only collects aliases from one parse; pass "2" edits a second parse in place, and
	 * toString renders the rewritten statement.
	 */
	public static String getTenantSql(String sql) {
		Map<String, List<String>> tableAlias = getTableAliasName(sql);
		// An empty map means a non-SELECT statement or a SELECT without FROM items, and the text
		// is returned as given.
		if (tableAlias != null && tableAlias.size() > 0) {
			Statement statement = null;
			try {
				statement = CCJSqlParserUtil.parse(sql);
				Select selectStatement = (Select) statement;
				SelectBody selectBody = selectStatement.getSelectBody();
				processSelectBody(selectBody, tableAlias, "2");
				return selectStatement.toString();
			} catch (JSQLParserException e) {
				// This text already parsed once in getTableAliasName, so this branch falls back to
				// the unmodified SQL.
				e.printStackTrace();
			}
		}
		return sql;
	}

	/**
	 * 描述：解析sql获取表的别名；sql无法解析时抛出异常（不能不加租户条件就执行）
	 * 
	 * @param sql
	 * @return
	 */
	public static Map<String, List<String>> getTableAliasName(String sql) {
		Map<String, List<String>> tableAlias = new HashMap<String, List<String>>();
		Statement statement = null;
		try {
			statement = CCJSqlParserUtil.parse(sql);
			// Non-SELECT statements yield an empty map, which getTenantSql treats as nothing to
			// rewrite.
			if (!(statement instanceof Select)) {
				return tableAlias;
			}
			Select selectStatement = (Select) statement;
			SelectBody selectBody = selectStatement.getSelectBody();
			processSelectBody(selectBody, tableAlias, "1");
		} catch (JSQLParserException e) {
			throw new HibernateException("无法解析SQL，不能添加租户条件：" + sql, e);
		}
		return tableAlias;
	}

	/**
	 * Dispatches on the body kind and recurses; type "1" only fills tableAlias, while type "2"
	 * reads it and edits WHERE and ON clauses in place.
	 */
	private static void processSelectBody(SelectBody selectBody, Map<String, List<String>> tableAlias, String type) {
		if (selectBody instanceof PlainSelect) {
			processPlainSelect((PlainSelect) selectBody, tableAlias, type);
		} else if (selectBody instanceof WithItem) {
			WithItem withItem = (WithItem) selectBody;
			if (withItem.getSelectBody() != null) {
				processSelectBody(withItem.getSelectBody(), tableAlias, type);
			}
		} else {
			// Any body that is neither a plain select nor a WITH item is cast as a set operation,
			// and each branch of a UNION or similar is walked with the same map.
			SetOperationList operationList = (SetOperationList) selectBody;
			if (operationList.getSelects() != null && operationList.getSelects().size() > 0) {
				List<SelectBody> plainSelects = operationList.getSelects();
				if (plainSelects != null && plainSelects.size() > 0) {
					for (int i = 0; i < plainSelects.size(); i++) {
						processSelectBody(plainSelects.get(i), tableAlias, type);
					}
				}
			}

			//检查order by中的通配符，结果未使用
			orderByParameters(operationList.getOrderByElements());
		}
	}

	private static void processPlainSelect(PlainSelect plainSelect, Map<String, List<String>> tableAlias, String type) {

		//检查order by中的通配符，结果未使用
		orderByParameters(plainSelect.getOrderByElements());

		//处理FROM中的表及子查询
		if (plainSelect.getFromItem() != null) {
			// Records the FROM item in pass "1" and descends into its subqueries before this
			// level's condition is built.
			processFromItem(plainSelect.getFromItem(), tableAlias, type);
		}

		//添加租户权限条件
		if (type != null && type.equals("2") && plainSelect.getFromItem() != null) {
			// The lookup uses the FROM item's text form, the same key processFromItem stored, so
			// it only hits when the rendered text matches exactly.
			if (tableAlias.get(plainSelect.getFromItem().toString()) != null) {
				// Copied so that adding comma or cross-join aliases does not grow the list stored
				// in the shared map.
				List<String> tableAliasList = new ArrayList<String>(tableAlias.get(plainSelect.getFromItem().toString()));
				//没有ON条件的关联表（逗号、CROSS JOIN）的租户条件同样加在WHERE中
				if (plainSelect.getJoins() != null) {
					for (Join join : plainSelect.getJoins()) {
						// Example: "from a x, b y" collects aliases [x, y], and both conditions go
						// into WHERE; joins with ON are handled further down instead.
						if (join.getRightItem() != null && join.getOnExpression() == null && tableAlias.get(join.getRightItem().toString()) != null) {
							tableAliasList.addAll(tableAlias.get(join.getRightItem().toString()));
						}
					}
				}
				//使用正确的方法将权限SQL添加到正确的位置
				CCJSqlParserManager parserManager = new CCJSqlParserManager();
				StringBuilder stringBuffer = new StringBuilder("");
				//处理租户符
				if (tableAliasList != null && tableAliasList.size() > 0) {
					String[] tableAliasArray = tableAliasList.toArray(new String[] {});
					UserView userView = AccountHelper.getUserView();
					for (int i = 0; i < tableAliasArray.length; i++) {
						UserViewAccountVO account = null;
						if (userView != null) {
							account = userView.getUser();
						}
						// Without a logged-in account, no condition is added for this alias.
						if (account != null) {
							String aliasPrefix = "";
							// noTableAlias marks an unaliased item and produces a bare column
							// name.
							if (tableAliasArray[i] != null && !tableAliasArray[i].equals("noTableAlias")) {
								aliasPrefix = tableAliasArray[i] + ".";
							}
							// With layer order "001" and alias x, this appends "x." plus the
							// TENANT column and " like '001%' and "; admins with no layer order
							// get no condition.
							if (StringUtils.isNotBlank(userView.getCompLayerOrder())) {
								//租户符设定
								stringBuffer.append(aliasPrefix + PermissionTenantEntity.TENANT + " like '" + userView.getCompLayerOrder() + "%' and ");
							} else if (!userView.hasSuperAdmin() && userView.getSystemAdmin(userView.getCurSystemId()) == null) {
								// Other users without a layer order are limited to rows whose
								// tenant starts with this fixed literal.
								stringBuffer.append(aliasPrefix + PermissionTenantEntity.TENANT + " like '没有权限%' and ");
							}
						}
					}
				}
				try {
					Statement stmt = null;
					if (plainSelect.getWhere() != null) {
						ExpressionDeParser expressionDeParser = new ExpressionDeParser();
						expressionDeParser.setSelectVisitor(new SelectDeParser(expressionDeParser, stringBuffer));
						expressionDeParser.setBuffer(stringBuffer);
						// 原条件加括号，避免OR绕过租户条件
						stringBuffer.append("(");
						plainSelect.getWhere().accept(expressionDeParser);
						stringBuffer.append(")");
						// The buffer now reads "<conditions>(<original where>)", e.g. "x.TENANT
						// like '001%' and (status = 1)"; it is parsed inside a dummy select on abc
						// only to turn it back into an expression tree.
						stmt = parserManager.parse(new StringReader("select * from abc where " + stringBuffer.toString()));
					} else if (stringBuffer.length() > 0) {
						// With no original WHERE, the text is cut at the last "and", so "x.TENANT
						// like '001%' and " becomes "x.TENANT like '001%' ", and it is prefixed
						// with 1=1 and.
						stmt = parserManager.parse(new StringReader("select * from abc where 1=1 and " + stringBuffer.substring(0, stringBuffer.lastIndexOf("and")).toString()));
					}
					// stmt stays null only when there was neither a WHERE nor any condition, which
					// leaves the select unchanged.
					if (stmt != null) {
						Select select = (Select) stmt;
						PlainSelect selectBody = (PlainSelect) select.getSelectBody();
						// Only the parsed WHERE is moved across; the dummy select is discarded.
						plainSelect.setWhere(selectBody.getWhere());
					}
				} catch (JSQLParserException e) {
					throw new HibernateException("无法解析SQL，不能添加租户条件：" + plainSelect, e);
				}
			}
		}

		//联合查询的SQL
		if (plainSelect.getJoins() != null && plainSelect.getJoins().size() > 0) {
			List<Join> joins = plainSelect.getJoins();
			for (Join join : joins) {
				// The temporary select lets the same WHERE-building code rewrite the ON clause; in
				// pass "1" it only records the joined item.
				if (join.getRightItem() != null && join.getOnExpression() != null) {
					//有ON条件的关联表与主表同样处理，租户条件加在ON条件中（外连接不因此丢掉主表的行）
					PlainSelect joinSelect = new PlainSelect();
					joinSelect.setFromItem(join.getRightItem());
					joinSelect.setWhere(join.getOnExpression());
					processPlainSelect(joinSelect, tableAlias, type);
					join.setOnExpression(joinSelect.getWhere());
				} else if (join.getRightItem() != null) {
					// Joins without ON are only recorded and descended into here, since their
					// conditions were added to WHERE above.
					processFromItem(join.getRightItem(), tableAlias, type);
				}
			}
		}

	}

	/**
	 * In pass "1", stores the item's alias, or noTableAlias, under its text form, appending when
	 * the same text repeats; in both passes it then descends into sub-joins, subselects and
	 * lateral subselects, but not into VALUES lists.
	 */
	private static void processFromItem(FromItem fromItem, Map<String, List<String>> tableAlias, String type) {
		if (type != null && type.equals("1")) {
			if (fromItem != null) {
				String alias = "";
				if (fromItem.getAlias() != null && StringUtils.isNotBlank(fromItem.getAlias().getName())) {
					alias = fromItem.getAlias().getName();
				} else {
					alias = "noTableAlias";
				}
				if (tableAlias.get(fromItem.toString()) != null) {
					tableAlias.get(fromItem.toString()).add(alias);
				} else {
					List<String> list = new ArrayList<String>();
					list.add(alias);
					tableAlias.put(fromItem.toString(), list);
				}

			}
		}
		// For a sub-join, the right item of its join is visited before its left item.
		if (fromItem instanceof SubJoin) {
			SubJoin subJoin = (SubJoin) fromItem;
			if (subJoin.getJoin() != null) {
				if (subJoin.getJoin().getRightItem() != null) {
					processFromItem(subJoin.getJoin().getRightItem(), tableAlias, type);
				}
			}

			if (subJoin.getLeft() != null) {
				processFromItem(subJoin.getLeft(), tableAlias, type);
			}

		} else if (fromItem instanceof SubSelect) {
			SubSelect subSelect = (SubSelect) fromItem;
			if (subSelect.getSelectBody() != null) {
				processSelectBody(subSelect.getSelectBody(), tableAlias, type);
			}

		} else if (fromItem instanceof ValuesList) {

		} else if (fromItem instanceof LateralSubSelect) {
			LateralSubSelect lateralSubSelect = (LateralSubSelect) fromItem;
			if (lateralSubSelect.getSubSelect() != null) {
				SubSelect subSelect = lateralSubSelect.getSubSelect();
				if (subSelect.getSelectBody() != null) {
					processSelectBody(subSelect.getSelectBody(), tableAlias, type);
				}
			}
		}
	}

	/**
	 * 描述：是否含有通配符是则返回true，否则返回false
	 * 
	 * @param orderByElements
	 * @return
	 */
	private static boolean orderByParameters(List<OrderByElement> orderByElements) {
		if (orderByElements == null) {
			return false;
		}
		for (OrderByElement orderByElement : orderByElements) {
			// A '?' parameter marker anywhere in an element's text makes the result true.
			if (orderByElement.toString().toUpperCase().contains("?")) {
				return true;
			}
		}
		return false;
	}

}
