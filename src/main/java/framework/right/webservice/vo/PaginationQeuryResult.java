/*
 * Serializable, generically typed page of query results: the page number, the page size, the total
 * row count and the rows of the current page. The setters store values without validation, so the
 * caller must keep them consistent. For example, totalCount 45 with page size 20 gives three
 * pages, and page 3 should hold 5 rows.
 */
package framework.right.webservice.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 分页查询结果
 */
public class PaginationQeuryResult<T> implements Serializable {

	private static final long serialVersionUID = -1429380522630911857L;

	// 当前页
	private int pageNum;

	// 每页条数
	private int defaultPageSize;

	// 总条数
	private long totalCount;

	// 当前页数据
	private List<T> listResult;

	public int getPageNum() {
		return pageNum;
	}

	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}

	public int getDefaultPageSize() {
		return defaultPageSize;
	}

	public void setDefaultPageSize(int defaultPageSize) {
		this.defaultPageSize = defaultPageSize;
	}

	public long getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(long totalCount) {
		this.totalCount = totalCount;
	}

	public List<T> getListResult() {
		return listResult;
	}

	public void setListResult(List<T> listResult) {
		this.listResult = listResult;
	}
}
