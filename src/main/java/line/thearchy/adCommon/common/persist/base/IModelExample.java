package line.thearchy.adCommon.common.persist.base;

/**
 * Model查询器. 注意：所有实现类应遵循bean规范，即具有setter/getter
 */
public interface IModelExample {
	
}
