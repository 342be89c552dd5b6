/*
 * Contract for generic single-table data access over a model type T with key type K. Criteria
 * objects select rows, write methods return affected-row counts, and paged queries return
 * PaginationData; AbstractBaseMapperDAO implements it over MyBatis.
 */
package line.thearchy.adCommon.common.persist.base;

import java.util.List;
import java.util.Map;

import com.gardatra.adCommon.common.persist.support.pagination.PaginationData;

/**
 * 提供简单的通用访问
 * T必须为persist.model包中的领域对象，K为主键类型
 */
public interface IBaseDAO<T, K> {

	int countByCriteria(IModelExample example);

	int add(T record);

	int addSelective(T record);

	List<T> getListByCriteria(IModelExample example);

	List<Map<String, Object>> getListByMap(String statement, Object parameter);

	T getByPrimaryKey(K id);

	int editByCriteriaSelective(T record, IModelExample example);

	int editByCriteria(T record, IModelExample example);

	int editByPrimaryKeySelective(T record);

	int editByPrimaryKey(T record);

	/**
	 * 根据条件获取分页数据
	 *
	 * @param example
	 * @param pageId
	 *            请求页面的id，从1开始计数
	 * @param pageSize
	 *            每页行数
	 */
	PaginationData<T> getByCriteria(IModelExample example, int pageId,
			int pageSize);
	/**
	 * Pages of Constant.DEFAULT_PAGE_SIZE rows in AbstractBaseMapperDAO.
	 */
	PaginationData<T> getByCriteria(IModelExample example, int pageId);
	int deleteByPrimaryKey(K id);

	int deleteByExample(IModelExample example);

	/**
	 * 更新或添加一条记录，如果没有这条记录则添加， 实际业务需要覆写实现
	 */
	int updateOrAdd(T record, K id);

	/**
	 * 检测一条记录，如果不存在则添加该记录，否则返回0; 实际业务需要覆写实现
	 */
	int checkWithAdd(T record, K id);

	/**
	 * Expects at most one matching row.
	 */
	T getModelByCriteria(IModelExample example);

	List<T> queryListByMap(String statement, Object map);


	  /**
	   * sel names the data statement; the implementation counts with "countBy" plus sel before it
	   * fetches the page.
	   */
	  PaginationData<T> getByMapForInner(String sel, Map map, int pageId, int pageSize);
	  
	  int deleteBySql(String statement, Map map);
	  
	  /**
	   * Runs a delete statement with no parameters.
	   */
	  int deleteBySql(String statement);
	  
	  int updateBySql(String statement, Map map);
}
