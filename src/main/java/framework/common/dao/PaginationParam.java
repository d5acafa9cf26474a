/*
 * A paging request for DAO page queries: a 1-based page number, a page size and optional sort
 * orders. Its getters normalise missing or invalid values.
 */
package framework.common.dao;

import java.io.Serializable;

/**
 * 分页参数，页码从 1 开始；每页条数不大于 0 时不分页
 */
public class PaginationParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 默认每页条数
	 */
	public static final int DEFAULT_PAGE_SIZE = 10;

	private Integer pageNum = 1;

	private Integer pageSize = DEFAULT_PAGE_SIZE;

	private IBaseDAO.Order[] orders;

	public PaginationParam() {
	}

	/**
	 * 不分页的参数，查询全部记录
	 */
	public static PaginationParam getNotPaginInstance() {
		PaginationParam param = new PaginationParam();
		param.setPageSize(0);
		return param;
	}

	public int getPageNum() {
		// Null, 0 or negative all read as page 1; for example, setPageNum(-3) followed by
		// getPageNum() gives 1.
		return pageNum == null || pageNum < 1 ? 1 : pageNum;
	}

	public void setPageNum(Integer pageNum) {
		this.pageNum = pageNum;
	}

	public int getPageSize() {
		// Only null falls back to 10. A value of 0 or less is returned unchanged, which by the
		// class rule means no paging.
		return pageSize == null ? DEFAULT_PAGE_SIZE : pageSize;
	}

	public void setPageSize(Integer pageSize) {
		this.pageSize = pageSize;
	}

	public IBaseDAO.Order[] getOrders() {
		return orders;
	}

	public void setOrders(IBaseDAO.Order[] orders) {
		this.orders = orders;
	}
}
