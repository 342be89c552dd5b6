package com.gardatra.adCommon.common.persist;

import com.gardatra.adCommon.common.persist.base.ISqlMapper;

/**
 * The caller's mapper; its statements are in AdMapper.xml, shared by both packages' DAOs.
 */
public interface AdMapper extends ISqlMapper<Ad, Integer>,
    line.thearchy.adCommon.common.persist.base.ISqlMapper<Ad, Integer> {
}
