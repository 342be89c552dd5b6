/*
 * Prefixes a statement name with the full class name of the mapper interface, which is the
 * namespace MyBatis uses to key statements.
 */
package com.gardatra.adCommon.common.persist.base;

/**
 * Builds full statement ids in the namespace of the subclass's MyBatis mapper interface.
 */
public abstract class AbstractBaseMapper {

  /**
   * The mapper interface whose full name is the namespace of the statements.
   */
  protected abstract Class getMapperClass();

  protected String getFullMapperId(String statement) {
    // With AdMapper, "insert" gives "com.gardatra.adCommon.common.persist.AdMapper.insert".
    return getMapperClass().getName() + "." + statement;
  }

  protected String getFullMapperId(MapperIdType type) {
    return getFullMapperId(type.getStatement());
  }
}
