/*
 * Declares the generic mapper contract for a MyBatis-style data layer, where T is the row model
 * and K the type of its primary key. Counting, listing and bulk updates are filtered by an
 * IModelExample, while single-row reads and updates go through the key or the record itself. Each
 * method's SQL is supplied by mapping XML, as the javadoc notes. The int results of insert and
 * update methods are row counts reported by the statement.
 */
package com.gardatra.adCommon.common.persist.base;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface ISqlMapper<T,K>{
	/**
	 * <p>统计符合条件的记录数</p>
	 * @param example
	 * @return
	 */
	int countByExample(IModelExample example);
	/**
	 * <p>插入方法，除id外所有属性插入到对应响应字段</p>
	 * @param record
	 * @return
	 */
	int insert(T record);
	
	/**
	 * <p>插入方法，只插入model中非空属性</p>
	 * @param record
	 * @return
	 */
	int insertSelective(T record);
	
	/**
	 * 
	 * <p>列表分页查询</p>
	 * <p>在xml中写入where <foreach  collection="oredCriteria" item="criteria" separator="AND" >
          <if test="criteria.valid" >(
            <foreach collection="criteria.suppressedCriteria" item="criterion" separator="OR">
              <if test="!criterion.noValue" >
              <![CDATA[${criterion.condition} '
	          ${criterion.value}'
	          ]]>
              </if>
            </foreach>)
          </if>
	    </foreach>
	               即可以以or形式添加所有条件</p>
	    <p>在xml中还应写入
	        <if test="orderByClause != null" >
		      order by ${orderByClause} <if test = "asc != null">${asc}</if><if test="asc == null">desc</if>
		    </if>
	      否则排序无效
	      </p>
	 * @param example
	 * @return
	 */
	List<T> selectByExample(IModelExample example);
	
	/**
	 * <p>根据主键查询</p>
	 * @param id
	 * @return
	 */
	T selectByPrimaryKey(K id);
	
	/**
	 * 
	 * <p>修改方法，model中非空属性会重写库中的值</p>
	 * @param record
	 * @param example
	 * @return
	 */
	int updateByExampleSelective(
			@Param("record")
			T record,
			@Param("example")
			IModelExample example);
	
	/**
	 * 
	 * <p>修改方法，其他属性重新覆盖库中字段，如果某字段无数据即空则填写null</p>
	 * <p>没有数据即当前record的key属性为null近儿在库中也会填null</p>
	 * @param record
	 * @param example
	 * @return
	 */
	int updateByExample(
			@Param("record")
			T record,
			@Param("example")
			IModelExample example);
	
	/**
	 * <p>修改方法，传入model中非空数据会自动填入库中对应字段</p>
	 * @param record
	 * @return
	 */
	int updateByPrimaryKeySelective(T record);
	
	/**
	 * <p>修改方法，其他属性重新覆盖库中字段，如果某字段无数据即空则填写null</p>
	 * @param record
	 * @return
	 */
	int updateByPrimaryKey(T record);
}
