/*
 * Contract for generic record DAOs keyed by type K: inserts, example- and key-based reads and
 * updates, deletes, paged queries returning PaginationData, and variants that take statement
 * names. AbstractBaseMapperDAO implements it on MyBatis.
 */
package com.gardatra.adCommon.common.persist.base;

import com.gardatra.adCommon.common.persist.support.pagination.PaginationData;

import java.util.List;
import java.util.Map;

public interface IBaseDAO<T, K> {

	public int countByCriteria(IModelExample example);

	public int add(T record);

	public int addSelective(T record);

	public List<T> getListByCriteria(IModelExample example);
	
	public List<Map<String,Object>> getListByMap(String statement, Object parameter);

	public T getByPrimaryKey(K id);

	public int editByCriteriaSelective(T record, IModelExample example);

	public int editByCriteria(T record, IModelExample example);

	public int editByPrimaryKeySelective(T record);

	public int editByPrimaryKey(T record);

	/**
	 * In AbstractBaseMapperDAO, both forms go through the same count-then-page logic, and the
	 * two-argument form uses Constant.DEFAULT_PAGE_SIZE.
	 */
	public PaginationData<T> getByCriteria(IModelExample example, int pageId, int pageSize);

	public PaginationData<T> getByCriteria(IModelExample example, int pageId);

	public int deleteByPrimaryKey(K id);

	public int deleteByExample(IModelExample example);

	/**
	 * Insert-or-update keyed by id, whereas checkWithAdd only inserts and otherwise returns 0, as
	 * AbstractBaseMapperDAO implements them.
	 */
	public int updateOrAdd(T record, K id);

	public int checkWithAdd(T record, K id);

	/**
	 * Single-result form of getListByCriteria.
	 */
	T getModelByCriteria(IModelExample example);

	/**
	 * 查询自定义列表
	 * 
	 * @param statement
	 * @param map
	 * @return <code>List</code>
	 */
	List<T> queryListByMap(String statement, Object map);

	/**
	 * 根据Map分页查询列表
	 * 
	 * @param sel
	 * @param map
	 * @param pageNum
	 * @param pageSize
	 * @return
	 */
	public PaginationData<T> getByMapForInner(String sel, Map map, int pageNum, int pageSize);

	/**
	 * 根据按条件删除相差项
	 * @param statement
	 * @param params
	 * @return
	 */
	public int deleteBySql(String statement,Map params);
	
	/**
	 * 按语句删除，不带参数
	 * @param statement
	 * @return
	 */
	public int deleteBySql(String statement);

	/**
	 * 按条件更新
	 * @param statement
	 * @param params
	 * @return
	 */
	int updateBySql(String statement, Map params);

}
