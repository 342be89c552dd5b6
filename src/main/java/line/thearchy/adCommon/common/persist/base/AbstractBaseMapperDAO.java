/*
 * Generic MyBatis DAO in which each CRUD call resolves a statement id through getFullMapperId,
 * from a MapperIdType or a statement name, and runs it on the shared SqlSessionTemplate. Paging
 * first counts rows and returns an empty page at once when the count is zero; otherwise it fetches
 * one page through RowBounds, using the limit and offset from PageableDAO. Insert and update
 * counts pass through the handleCount hook, but delete counts do not. Paging and countByCriteria
 * need the template-taking constructor.
 */
package line.thearchy.adCommon.common.persist.base;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import line.thearchy.adCommon.common.Constant;
import com.gardatra.adCommon.common.persist.base.AbstractBaseMapper;
import com.gardatra.adCommon.common.persist.base.MapperIdType;
import com.gardatra.adCommon.common.persist.support.PageableDAO;
import com.gardatra.adCommon.common.persist.support.pagination.PaginationData;
import com.gardatra.adCommon.util.ValueUtils;

import org.apache.ibatis.session.RowBounds;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.mybatis.spring.SqlSessionTemplate;
import org.springframework.util.Assert;

/**
 * DAO 基类与mybatis-spring集成 提供通用的数据访问接口，映射为mapperid如： entity-countByExample:
 * XxxMapper.countByExample <br>
 * 子类需要指定相应的MapperId前缀例如,属性 xxxMapper
 */

public abstract class AbstractBaseMapperDAO<T, K> extends AbstractBaseMapper
		implements IBaseDAO<T, K> {

	protected final Logger log = LogManager.getLogger(this.getClass());
	/**
	 * Shared by every operation; the setter replaces only this field, not the PageableDAO or the
	 * mapper made from it.
	 */
	private SqlSessionTemplate sqlSessionTemplate;
	private PageableDAO pageableDAO;
	/**
	 * Mapper proxy used only by countByCriteria; it stays null when getMapperClass returns null.
	 */
	private ISqlMapper<T, K> mapper;

	public void setSqlSessionTemplate(SqlSessionTemplate sqlSessionTemplate) {
		this.sqlSessionTemplate = sqlSessionTemplate;
	}

	public AbstractBaseMapperDAO() {

	}

	/**
	 * Builds the PageableDAO and, when a mapper class is given, a MyBatis mapper proxy from the
	 * same template, so all queries share one session template.
	 */
	public AbstractBaseMapperDAO(SqlSessionTemplate sqlSessionTemplate) {
		this.sqlSessionTemplate = sqlSessionTemplate;
		this.pageableDAO = new PageableDAO(this.getSqlSessionTemplate());
		if (null != getMapperClass()) {
			this.mapper = (ISqlMapper<T, K>) this.getSqlSessionTemplate()
					.getMapper(getMapperClass());
		}
	}

	public final SqlSessionTemplate getSqlSessionTemplate() {
		return sqlSessionTemplate;
	}

	protected final ISqlMapper<T, K> getSqlMapper() {
		return mapper;
	}

	protected String getClassName(Class clazz) {
		return clazz.getName();
	}




	@Override
	public int countByCriteria(IModelExample example) {
		// Goes through the typed mapper proxy rather than a statement id, so it needs the mapper
		// created in the constructor; the criteria-based page queries rely on it for their totals.
		return getSqlMapper().countByExample(example);
	}

	@Override
	public int add(T record) {
		Assert.notNull(
				record,
				"AbstractBaseMapperDAO.add(record) : 传入的record参数不能为null.");
		int count = getSqlSessionTemplate().insert(
				getFullMapperId(MapperIdType.Insert), record);
		return handleCount(count);
	}

	@Override
	public int addSelective(T record) {
		Assert.notNull(
				record,
				"AbstractBaseMapperDAO.addSelective(record) : 传入的record参数不能为null.");
		int count = getSqlSessionTemplate().insert(
				getFullMapperId(MapperIdType.InsertSelective), record);
		return handleCount(count);
	}

	@Override
	public List<T> getListByCriteria(IModelExample example) {
		List<T> results = getSqlSessionTemplate().selectList(
				getFullMapperId(MapperIdType.SelectByExample), example);
		if (results == null || results.size() == 0) {
			// Empty or null results become the immutable Collections.emptyList, so callers always
			// get a non-null list but cannot add to it.
			return Collections.emptyList();
		}
		log.debug(results.size() + "条记录符合条件.");
		return results;
	}

	@Override
	public List<Map<String, Object>> getListByMap(String statement,
			Object parameter) {
		List<Map<String, Object>> results = getSqlSessionTemplate().selectList(
				statement, parameter);
		if (results != null && results.size() != 0) {
			log.debug(results.size() + "条记录符合条件.");
			return results;
		}
		return Collections.emptyList();
	}


	@Override
	public T getByPrimaryKey(K id) {
		// MyBatis selectOne yields null when no row matches and throws when more than one does.
		return (T) getSqlSessionTemplate().selectOne(
				getFullMapperId(MapperIdType.SelectByPrimaryKey), id);
	}

	@Override
	public int editByCriteriaSelective(T record, IModelExample example) {
		Assert.notNull(
				record,
				"AbstractBaseMapperDAO.editByCriteriaSelective(record,example) : 传入的record参数不能为null.");
		// The keys "record" and "example" are the parameter names the update statements read; a
		// null example is left out rather than stored as null.
		Map map = new HashMap();
		map.put("record", record);
		if (example != null) {
			map.put("example", example);
		}
		return handleEdit(MapperIdType.UpdateByExampleSelective, map);
	}

	@Override
	public int editByCriteria(T record, IModelExample example) {
		Assert.notNull(
				record,
				"AbstractBaseMapperDAO.editByCriteria(record, example) : 传入的record参数不能为null.");
		Map map = new HashMap();
		map.put("record", record);
		if (example != null) {
			map.put("example", example);
		}
		return handleEdit(MapperIdType.UpdateByExample, map);
	}

	@Override
	public int editByPrimaryKeySelective(T record) {
		Assert.notNull(
				record,
				"AbstractBaseMapperDAO.editByPrimaryKeySelective(record) : 传入的参数不能为null.");
		return handleEdit(MapperIdType.UpdateByPrimaryKeySelective, record);
	}

	@Override
	public int editByPrimaryKey(T record) {
		Assert.notNull(record,
				"AbstractBaseMapperDAO.editByPrimaryKey(record) : 传入的参数不能为null.");
		return handleEdit(MapperIdType.UpdateByPrimaryKey, record);
	}

	// 特殊处理count
	protected int handleCount(int count) {
		// Returns the count unchanged; a subclass can override this to adjust or check the row
		// count of every insert and update made here.
		return count;
	}

	private int handleEdit(MapperIdType editStatement, Object param) {
		int count = getSqlSessionTemplate().update(
				getFullMapperId(editStatement), param);
		return handleCount(count);
	}

	private int handleEdit(String editStatement, Object param) {
		int count = getSqlSessionTemplate().update(
				getFullMapperId(editStatement), param);
		return handleCount(count);
	}


	@Override
	public PaginationData<T> getByCriteria(IModelExample example, int pageId,
			int pageSize) {
		return getByCriteriaForInner(example, pageId, pageSize);
	}

	protected final PaginationData<T> getByCriteriaForInner(
			IModelExample example, int pageId, int pageSize) {
		// Counting first avoids the data query when nothing matches, and the empty page reports
		// page 1 with zero totals.
		int totalCount = countByCriteria(example);
		if (totalCount == 0) {
			return new PaginationData(Collections.emptyList(), 1,
					pageableDAO.getLimit(pageSize), 0, 0);
		}
		int limit = pageableDAO.getLimit(pageSize);
		// Multiplying by 1.0 keeps the division fractional: 25 rows with a limit of 10 give
		// ceil(2.5) = 3 pages, where integer division would give 2 and lose the last five rows.
		int totalPages = (int) Math.ceil(totalCount * 1.0 / limit);
		// getCurPageId receives the page count along with the requested page, and the page it
		// returns, not pageId, is used for the offset and reported back.
		int curPageId = pageableDAO.getCurPageId(pageId, totalPages);
		int offset = pageableDAO.getOffset(curPageId, limit);
		List<T> list = getSqlSessionTemplate().selectList(
				getFullMapperId(MapperIdType.SelectByExample), example,
				new RowBounds(offset, limit));
		return new PaginationData(list, curPageId, limit,
				totalPages, totalCount);
	}



	@Override
	public PaginationData<T> getByMapForInner(String sel, Map map, int pageId,
			int pageSize) {
		// The count statement is named "countBy" plus sel, so sel "List" runs "countByList" and
		// then "List"; it must return an Integer, because a null result fails on unboxing.
		int totalCount = (Integer) getSqlSessionTemplate().selectOne(
				this.getFullMapperId("countBy" + sel), map);
		if (totalCount == 0) {
			return new PaginationData(Collections.emptyList(), 1,
					pageableDAO.getLimit(pageSize), 0, 0);
		}
		int limit = pageableDAO.getLimit(pageSize);
		int totalPages = (int) Math.ceil(totalCount * 1.0 / limit);
		int curPageId = pageableDAO.getCurPageId(pageId, totalPages);
		int offset = pageableDAO.getOffset(curPageId, limit);
		List<T> list = getSqlSessionTemplate().selectList(
				this.getFullMapperId(sel), map, new RowBounds(offset, limit));

		return new PaginationData(list, curPageId, limit,
				totalPages, totalCount);
	}
	@Override
	public PaginationData<T> getByCriteria(IModelExample example, int pageId) {
		return getByCriteriaForInner(example, pageId, Constant.DEFAULT_PAGE_SIZE);
	}

	@Override
	public int deleteByPrimaryKey(K id) {
		// Delete counts are returned raw, without passing through handleCount.
		return this.getSqlSessionTemplate().delete(
				getFullMapperId(MapperIdType.DeleteByPrimaryKey), id);
	}

	@Override
	public int deleteByExample(IModelExample example) {
		return this.getSqlSessionTemplate().delete(
				getFullMapperId(MapperIdType.DeleteByExample), example);
	}

	@Override
	public int updateOrAdd(T record, K id) {
		// The id only decides between insert and update; the update then matches on the key inside
		// record, so both should name the same row.
		T obj = getByPrimaryKey(id);
		if (null == obj) {
			return addSelective(record);
		}
		return editByPrimaryKeySelective(record);
	}

	@Override
	public int checkWithAdd(T record, K id) {
		T obj = getByPrimaryKey(id);
		if (null == obj) {
			return addSelective(record);
		}
		// Zero signals that a row with this id already exists and nothing was inserted.
		return 0;
	}

	public final <E> PaginationData<E> getByMap(String countStatement, String dataStatement,
			Map<String, Object> params, int pageId, int pageSize) {

		// The separate count and data statement ids are handed unchanged to PageableDAO, which
		// does the paging.
		return pageableDAO.getByMap(countStatement, dataStatement, params, pageId, pageSize);
	}

	@Override
	public T getModelByCriteria(IModelExample example) {
		// Uses the same select-by-example statement as the list query, so more than one match
		// makes selectOne throw.
		return (T) getSqlSessionTemplate().selectOne(
				getFullMapperId(MapperIdType.SelectByExample), example);
	}

	protected int getPageNum(Map<String, Object> params) {
		// Reads "pageNum" from params, with 1 supplied as the fallback; getPageSize does the same
		// with "pageSize" and 10.
		return ValueUtils.isIntegerNull(params.get(Constant.PAGE_NUM),
				Constant.DEFAULT_PAGE_NUM);
	}

	protected int getPageSize(Map<String, Object> params) {
		return ValueUtils.isIntegerNull(params.get(Constant.PAGE_SIZE),
				Constant.DEFAULT_PAGE_SIZE);
	}

	/**
	 * 返回pageData
	 */
	protected PaginationData<Map<String, Object>> queryStatisticsPage(
			Map<String, Object> params, String statement) {

		// The count statement is null, and the data statement id is the mapper class name plus "."
		// plus statement, built directly instead of through getFullMapperId.
		return this.getByMap(null,
				getMapperClass().getName() + "." + statement, params,
				getPageNum(params), getPageSize(params));
	}

	@Override
	public List<T> queryListByMap(String statement, Object map) {
		// statement is used as a complete id here, unlike in deleteBySql and updateBySql, which
		// pass theirs through getFullMapperId.
		List<T> results = getSqlSessionTemplate().selectList(statement, map);
		if (results == null || results.size() == 0) {
			return Collections.emptyList();
		}
		log.debug(results.size() + "条记录符合条件.");
		return results;
	}

	@Override
	public int deleteBySql(String statement, Map map) {
		return this.getSqlSessionTemplate().delete(
				getFullMapperId(statement), map);
	}

	@Override
	public int deleteBySql(String statement) {
		return this.getSqlSessionTemplate().delete(   getFullMapperId( statement ) );
	}

	@Override
	public int updateBySql(String statement, Map map) {
		return this.getSqlSessionTemplate().update(
				getFullMapperId(statement), map);
	}

	public PageableDAO getPageableDAO() {
		return pageableDAO;
	}

}
