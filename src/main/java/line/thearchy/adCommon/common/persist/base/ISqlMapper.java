/*
 * Generic MyBatis mapper contract for record type T keyed by K, covering count, insert, select and
 * update either by primary key or by an IModelExample filter.
 */
package line.thearchy.adCommon.common.persist.base;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface ISqlMapper<T, K> {

	int countByExample(IModelExample example);

	int insert(T record);

	int insertSelective(T record);

	List<T> selectByExample(IModelExample example);

	T selectByPrimaryKey(K key);

	int updateByExampleSelective(@Param("record") T record, @Param("example") IModelExample example);

	int updateByExample(@Param("record") T record, @Param("example") IModelExample example);

	int updateByPrimaryKeySelective(T record);

	int updateByPrimaryKey(T record);

}
