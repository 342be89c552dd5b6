/*
 * Criteria object for table ad that holds a name prefix. It implements both IModelExample
 * interfaces, so one type serves both packages' DAOs.
 */
package com.gardatra.adCommon.common.persist;

import com.gardatra.adCommon.common.persist.base.IModelExample;

/**
 * The caller's criteria: ads whose name starts with namePrefix (all ads when it is null). It
 * serves both packages' DAOs.
 */
public class AdExample implements IModelExample, line.thearchy.adCommon.common.persist.base.IModelExample {
  private final String namePrefix;

  public AdExample(String namePrefix) {
    this.namePrefix = namePrefix;
  }

  public String getNamePrefix() {
    return namePrefix;
  }
}
