package com.gardatra.adCommon.common.persist.base;

/**
 * 模型对象标准
 *
 *
 */
public interface IHeadModel {
}
