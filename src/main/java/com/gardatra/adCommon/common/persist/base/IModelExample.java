/*
 * Marker type for criteria objects that the DAO's example-based queries accept.
 */
package com.gardatra.adCommon.common.persist.base;

public interface IModelExample {
}
