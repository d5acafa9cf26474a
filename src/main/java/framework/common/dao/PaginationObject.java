/*
 * Holds one page of query results: the rows of the requested page plus the page number, page size
 * and total row count across all pages.
 */
package framework.common.dao;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 分页查询结果
 */
public class PaginationObject<T> implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 当前页记录
	 */
	private List<T> resultList = new ArrayList<T>();

	private int pageNum;

	private int pageSize;

	/**
	 * 总记录数
	 */
	private long rowCount;

	/**
	 * This starts as an empty list and is null only if setResultList was given null.
	 */
	public List<T> getResultList() {
		return resultList;
	}

	public void setResultList(List<T> resultList) {
		this.resultList = resultList;
	}

	public int getPageNum() {
		return pageNum;
	}

	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	/**
	 * The total covers all pages, not just resultList. For example, rowCount 25 with pageSize 10
	 * means 3 pages.
	 */
	public long getRowCount() {
		return rowCount;
	}

	public void setRowCount(long rowCount) {
		this.rowCount = rowCount;
	}
}
