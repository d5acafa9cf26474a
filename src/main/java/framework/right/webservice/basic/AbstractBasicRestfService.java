/*
 * Base for services that wrap results in a ResultVO envelope and turn paged query results into
 * PaginationQeuryResult. SUCCESS and FAILE are static builders that fill the same four fields and
 * differ only in the flag text and in whether the payload or the exception message is set. convert
 * copies the paging fields across one by one.
 */
package framework.right.webservice.basic;

import ch.qos.logback.classic.Logger;

import framework.common.dao.PaginationObject;
import framework.right.webservice.vo.PaginationQeuryResult;
import framework.right.webservice.vo.ResultVO;

import org.slf4j.LoggerFactory;

/**
 * 抽象的，所有webservice类（标注@Service）应该继承该类
 */
public abstract class AbstractBasicRestfService {

	/**
	 * The logger is named after the runtime subclass through getClass(), so messages carry the
	 * concrete service's name; the cast requires Logback to be the SLF4J binding.
	 */
	protected Logger logger = (Logger) LoggerFactory.getLogger(getClass());

	/**
	 * 请求成功
	 * 
	 * @param vo
	 * @return
	 */
	protected static <T> ResultVO<T> SUCCESS(T vo) {
		ResultVO<T> resultVO = new ResultVO<>();
		resultVO.setFlag("success");
		resultVO.setException("");
		resultVO.setUrl("");
		resultVO.setResult(vo);
		return resultVO;
	}

	/**
	 * 请求完成，有错
	 * 
	 * @param exception
	 * @return
	 */
	protected static <T> ResultVO<T> FAILE(String exception) {
		ResultVO<T> resultVO = new ResultVO<>();
		resultVO.setFlag("faile");
		resultVO.setException(exception);
		resultVO.setUrl("");
		// The result is null on failure, so callers must read the flag before using the payload.
		resultVO.setResult(null);
		return resultVO;
	}

	/**
	 * 将PaginationObject 转变为PaginationQeuryResult
	 * 
	 * @param paginationObject
	 * @return
	 */
	protected <T> PaginationQeuryResult<T> convert(PaginationObject<T> paginationObject) {
		// Null input is logged and then thrown as NullPointerException, rather than turned into an
		// empty result.
		if (paginationObject == null) {
			logger.error("参数[paginationObject]不能为NULL");
			throw new NullPointerException("参数[paginationObject]不能为NULL");
		}	
		PaginationQeuryResult<T> result = new PaginationQeuryResult<>();
		result.setPageNum(paginationObject.getPageNum());
		// The field names differ between the two types: pageSize becomes defaultPageSize and
		// rowCount becomes totalCount.
		result.setDefaultPageSize(paginationObject.getPageSize());
		result.setTotalCount(paginationObject.getRowCount());
		result.setListResult(paginationObject.getResultList());
		return result;
	}
}
