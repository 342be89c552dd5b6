package line.thearchy.adCommon.common.persist.base;

/**
 * 头对象
 */
public interface IHeadModel {
}
