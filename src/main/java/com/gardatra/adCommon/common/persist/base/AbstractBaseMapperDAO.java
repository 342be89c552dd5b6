/*
 * Generic MyBatis DAO base: each method resolves a statement id through getFullMapperId and runs
 * it on the shared SqlSessionTemplate. Inserts and updates pass their row counts through the
 * overridable handleCount, while deletes return counts directly. Paged queries first count
 * matching rows, then let PageableDAO pick the page size, current page and offset, and fetch one
 * page with RowBounds. Only the constructor that takes a template also creates the PageableDAO
 * and, when getMapperClass returns a class, the typed mapper; the no-arg constructor plus
 * setSqlSessionTemplate leaves both null.
 */
package com.gardatra.adCommon.common.persist.base;

import com.gardatra.adCommon.common.Constant;
import com.gardatra.adCommon.common.persist.support.PageableDAO;
import com.gardatra.adCommon.common.persist.support.pagination.PaginationData;
import com.gardatra.adCommon.util.ValueUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.session.RowBounds;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.mybatis.spring.SqlSessionTemplate;
import org.springframework.util.Assert;

/**
 * 通用Mapper抽象实现类
 */
public abstract class AbstractBaseMapperDAO<T, K> extends AbstractBaseMapper implements IBaseDAO<T, K> {
  protected final Logger log = LogManager.getLogger(getClass());

  private SqlSessionTemplate sqlSessionTemplate;
  private PageableDAO pageableDAO;

  public void setSqlSessionTemplate(SqlSessionTemplate sqlSessionTemplate) {
    this.sqlSessionTemplate = sqlSessionTemplate;

  }

  public AbstractBaseMapperDAO() {
  }

  /**
   * Order matters: the template must be stored before PageableDAO and getMapper reach it through
   * getSqlSessionTemplate.
   */
  public AbstractBaseMapperDAO(SqlSessionTemplate sqlSessionTemplate) {
    this.sqlSessionTemplate = sqlSessionTemplate;
    this.pageableDAO = new PageableDAO(getSqlSessionTemplate());
    if(null != getMapperClass()) {
      this.mapper=(ISqlMapper<T, K>) getSqlSessionTemplate().getMapper(getMapperClass());
    }
  }
  /**
   * Typed mapper obtained from the template and used only by countByCriteria, so it must exist
   * before any paged criteria query runs.
   */
  private ISqlMapper<T, K> mapper;

  public final SqlSessionTemplate getSqlSessionTemplate() {
    return sqlSessionTemplate;
  }

  protected final ISqlMapper<T, K> getSqlMapper() {
    return this.mapper;
  }

  protected String getClassName(Class clazz) {
    return clazz.getName();
  }

  @Override
  public int countByCriteria(IModelExample example) {
    return getSqlMapper().countByExample(example);
  }

  @Override
  public int add(T record) {
    Assert.notNull(record, "AbstractBaseMapperDAO.add(record) : 传入的record参数不能为null.");
    int count = getSqlSessionTemplate().insert(getFullMapperId(MapperIdType.Insert), record);
    return this.handleCount(count);
  }

  @Override
  public int addSelective(T record) {
    Assert.notNull(record, "AbstractBaseMapperDAO.addSelective(record) : 传入的record参数不能为null.");
    int count =
        getSqlSessionTemplate().insert(getFullMapperId(MapperIdType.InsertSelective), record);
    return this.handleCount(count);
  }

  @Override
  public List<T> getListByCriteria(IModelExample example) {
    List<T> results = getSqlSessionTemplate().selectList(getFullMapperId(MapperIdType.SelectByExample), example);
    // A null or empty result becomes Collections.emptyList(), so callers never get null, but they
    // must not add to the returned list.
    if(results==null || results.size()==0){
      return Collections.emptyList();
    }else{
      log.debug(results.size()+"条记录符合条件.");
      return results;
    }
  }

  @Override
  public List<Map<String, Object>> getListByMap(String statement, Object parameter) {
    List<Map<String, Object>> results = getSqlSessionTemplate().selectList(statement,parameter);
    if(results==null || results.size()==0){
      return Collections.emptyList();
    }else{
      log.debug(results.size()+"条记录符合条件.");
      return results;
    }
  }

  @Override
  public T getByPrimaryKey(K id) {
    return (T) getSqlSessionTemplate().selectOne(getFullMapperId(MapperIdType.SelectByPrimaryKey),
        id);
  }

  /**
   * editByCriteriaSelective
   *
   * @param example :为null时不放入参数Map。
   *
   */
  @Override
  public int editByCriteriaSelective(T record, IModelExample example) {
    Assert.notNull(record,
        "AbstractBaseMapperDAO.editByCriteriaSelective(record,example) : 传入的record参数不能为null.");
    // The update statement receives a map with keys record and example; when example is null it is
    // left out rather than stored as a null value.
    Map map = new HashMap();
    map.put("record",record);
    if(example!=null){
      map.put("example",example);
    }
    return handleEdit(MapperIdType.UpdateByExampleSelective,map);
  }

  /**
   * editByCriteria
   *
   * @param example :为null时不放入参数Map。
   *
   */
  @Override
  public int editByCriteria(T record, IModelExample example) {
    Assert.notNull(record, "AbstractBaseMapperDAO.editByCriteria(record, example) : 传入的record参数不能为null.");
    Map map = new HashMap();
    map.put("record",record);
    if(example!=null){
      map.put("example",example);
    }
    return handleEdit(MapperIdType.UpdateByExample,map);
  }

  @Override
  public int editByPrimaryKeySelective(T record) {
    Assert.notNull(record, "AbstractBaseMapperDAO.editByPrimaryKeySelective(record) : 传入的参数不能为null.");
    return handleEdit(MapperIdType.UpdateByPrimaryKeySelective,record);
  }

  @Override
  public int editByPrimaryKey(T record) {
    Assert.notNull(record, "AbstractBaseMapperDAO.editByPrimaryKey(record) : 传入的参数不能为null.");
    return handleEdit(MapperIdType.UpdateByPrimaryKey, record);
  }

  /**
   * Hook for subclasses that insert and update counts from add, addSelective and both handleEdit
   * overloads pass through; the base version returns the count unchanged.
   */
  protected int handleCount(int count) {
    return count;
  }

  private int handleEdit(MapperIdType editStatement, Object param) {
    int count = getSqlSessionTemplate().update(getFullMapperId(editStatement), param);
    return this.handleCount(count);
  }
  private int handleEdit(String editStatement, Object param) {
    int count = getSqlSessionTemplate().update(getFullMapperId(editStatement), param);
    return this.handleCount(count);
  }

  @Override
  public PaginationData<T> getByCriteria(IModelExample example, int pageId, int pageSize) {
    return getByCriteriaForInner(example,pageId,pageSize);
  }

  /**
   * Counts first, then fetches one page. With 25 matching rows and a limit of 10, totalPages is
   * ceil(25 / 10.0) = 3, and PageableDAO derives the page id and offset using that total. With no
   * matches, it skips the data query and returns an empty list as page 1 with zero pages and zero
   * rows.
   */
  protected final PaginationData<T> getByCriteriaForInner(IModelExample example, int pageId, int pageSize) {
    int totalCount = countByCriteria(example);
    if (totalCount == 0) {
      return new PaginationData(Collections.emptyList(), 1, pageableDAO.getLimit(pageSize), 0, 0);
    }
    int limit = pageableDAO.getLimit(pageSize);
    int totalPages = (int) Math.ceil(totalCount * 1.0 / limit);
    int curPageId = pageableDAO.getCurPageId(pageId, totalPages);
    int offset = pageableDAO.getOffset(curPageId, limit);
    List<T> list =
        getSqlSessionTemplate().selectList(getFullMapperId(MapperIdType.SelectByExample), example,
            new RowBounds(offset, limit));
    return new PaginationData(list, curPageId, limit, totalPages, totalCount);
  }
  @Override
  public PaginationData<T> getByMapForInner(String sel,Map map,  int pageId, int pageSize) {
    // The count statement is named by prefixing the data statement: sel "List" runs "countByList"
    // and then "List". Both are resolved through getFullMapperId and get the same map.
    int totalCount = (Integer) getSqlSessionTemplate().selectOne(getFullMapperId("countBy"+sel),map);
    if (totalCount == 0) {
      return new PaginationData(Collections.emptyList(), 1, pageableDAO.getLimit(pageSize), 0, 0);
    }
    int limit = pageableDAO.getLimit(pageSize);
    int totalPages = (int) Math.ceil(totalCount * 1.0 / limit);
    int curPageId = pageableDAO.getCurPageId(pageId, totalPages);
    int offset = pageableDAO.getOffset(curPageId, limit);
    List<T> list =
        getSqlSessionTemplate().selectList(getFullMapperId(sel), map,
            new RowBounds(offset, limit));
    return new PaginationData(list, curPageId, limit, totalPages, totalCount);
  }

  @Override
  public PaginationData<T> getByCriteria(IModelExample example, int pageId) {
    // Falls back to Constant.DEFAULT_PAGE_SIZE, which is 10 rows.
    return getByCriteriaForInner(example, pageId, Constant.DEFAULT_PAGE_SIZE);
  }

  @Override
  public int deleteByPrimaryKey(K id) {
    return getSqlSessionTemplate().delete(getFullMapperId(MapperIdType.DeleteByPrimaryKey), id);
  }

  @Override
  public int deleteByExample(IModelExample example) {
    return getSqlSessionTemplate().delete(getFullMapperId(MapperIdType.DeleteByExample), example);
  }

  /**
   * 不存在则新增，存在则更新
   *
   * @param record
   * @param id
   * @return
   */
  @Override
  public int updateOrAdd(T record, K id) {
    // Checks existence by primary key first: a missing row is inserted with addSelective, and an
    // existing one is updated with editByPrimaryKeySelective. The check and the write are separate
    // statements.
    T obj = getByPrimaryKey(id);
    if (null == obj) {
      return addSelective(record);
    }
    return editByPrimaryKeySelective(record);
  }

  @Override
  public int checkWithAdd(T record, K id) {
    // Inserts only when no row has this key; otherwise it returns 0 and leaves the existing row
    // untouched.
    T obj = getByPrimaryKey(id);
    if (null == obj) {
      return addSelective(record);
    }
    return 0;
  }

  public final <E> PaginationData<E> getByMap(String countStatement, String dataStatement,
      Map<String, Object> params, int pageId, int pageSize) {
    return pageableDAO.getByMap(countStatement, dataStatement, params, pageId, pageSize);
  }

  @Override
  public T getModelByCriteria(IModelExample example) {
    // Runs the example query through MyBatis selectOne, which throws when more than one row
    // matches, so the example must select at most one row.
    return (T) getSqlSessionTemplate().selectOne(
        getFullMapperId(MapperIdType.SelectByExample), example);

  }
  protected int getPageNum(Map<String, Object> params) {
    // Reads Constant.PAGE_NUM from params through ValueUtils.isIntegerNull, with
    // Constant.DEFAULT_PAGE_NUM (1) as the fallback; getPageSize does the same with pageSize and
    // 10.
    return ValueUtils.isIntegerNull(params.get(Constant.PAGE_NUM), Constant.DEFAULT_PAGE_NUM);
  }

  protected int getPageSize(Map<String, Object> params) {
    return ValueUtils.isIntegerNull(params.get(Constant.PAGE_SIZE), Constant.DEFAULT_PAGE_SIZE);
  }
  /**
   * 分页查询
   *
   * @return
   */
  protected PaginationData<Map<String, Object>> queryStatisticsPage(Map<String, Object> params,
      String statement) {
    // The data statement id is the mapper class name plus "." plus statement, and no count
    // statement is passed to PageableDAO.getByMap. getMapperClass must not return null here.
    return this.getByMap(null, getMapperClass().getName() + "." + statement, params, getPageNum(params),
            getPageSize(params));
  }

    @Override
	public List<T> queryListByMap(String statement,Object map) {
		// Like getListByMap, this uses the statement id exactly as given rather than through
		// getFullMapperId, and turns a null or empty result into an empty list.
		List<T> results = getSqlSessionTemplate().selectList(statement,map);
		if(results==null || results.size()==0){
			return Collections.emptyList();
		}else{
			log.debug(results.size()+"条记录符合条件.");
			return results;
		}
	}

	@Override
	public int deleteBySql(String statement,Map map) {
		// The statement name goes through getFullMapperId, and the count is returned without
		// passing through handleCount.
		return getSqlSessionTemplate().delete(getFullMapperId(statement),map);
	}
	
	@Override
	public int deleteBySql(String statement) {
		return getSqlSessionTemplate().delete(getFullMapperId(statement));
	}

	@Override
	public int updateBySql(String statement,Map map) {
		return getSqlSessionTemplate().update(getFullMapperId(statement),map);
	}

	public PageableDAO getPageableDAO() {
		return pageableDAO;
	}

}
