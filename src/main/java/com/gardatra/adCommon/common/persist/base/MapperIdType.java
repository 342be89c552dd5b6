/*
 * Lists the generic statements and turns each one into its statement name in the mapper namespace.
 */
package com.gardatra.adCommon.common.persist.base;

/**
 * The generic mapper statements; each statement id is the name with a lower-case first letter,
 * as in ISqlMapper.
 */
public enum MapperIdType {
  Insert, InsertSelective, SelectByExample, SelectByPrimaryKey, UpdateByExampleSelective,
  UpdateByExample, UpdateByPrimaryKeySelective, UpdateByPrimaryKey, DeleteByPrimaryKey,
  DeleteByExample;

  public String getStatement() {
    // UpdateByPrimaryKeySelective gives "updateByPrimaryKeySelective".
    return Character.toLowerCase(name().charAt(0)) + name().substring(1);
  }
}
