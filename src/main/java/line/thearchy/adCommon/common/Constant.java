/*
 * Holds error-message strings, each named id_ plus a numeric code, along with update/delete flags,
 * paging defaults and paging parameter keys. getFeildValue maps a numeric code back to its message
 * by reflection, so the field names themselves form the lookup table.
 */
package line.thearchy.adCommon.common;

import java.lang.reflect.Field;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * 常量
 */
public class Constant {
	protected final Logger logger = LogManager.getLogger(this.getClass());

	// 错误码
    public static final String id_0 = "success";
    public static final String id_1000 = "失败";
    public static final String id_1402 = "用户身份已过期";
	/**
	 * 用户请求的接口无权限
	 */
	public static final String id_10000 = "用户无权限";
	/**
	 * 根据条件查询的内容重复
	 */
	public static final String id_10001 = "添加内容重复";
	/**
	 * 用户操作对象不可进行此项修改（正在被使用）
	 */
	public static final String id_10002 = "正在被使用不可修改";
	/**
	 * 传入时间未在限定范围内
	 */
	public static final String id_10003 = "时间未在限定范围内";
	public static final String id_99900 = "参数为空";
	/**
	 * 用户不存在
	 */
	public static final String id_99901 = "用户不存在";
	/**
	 * 资源不存在
	 */
	public static final String id_99902 = "资源不存在";
    public static final String id_99907 = "系统忙";
	/**
	 * 同期活动已存在
	 */
	public static final String id_10004 = "已有同期活动，请勿重复添加";

	/**
	 * 媒体缩写中有中文
	 */
	public static final String id_10005 = "媒体缩写不可以有中文";

	/**
	 * 导出数据过大
	 */
	public static final String id_10006 = "导出数据过大，请联系系统管理员";

	/**
	 * 上传格式不支持
	 */
	public static final String id_10007 = "上传格式不支持";
	/**
	 * 图片短地址不可以为空
	 */
	public static final String id_10009 = "图片短地址不可以为空";
	/**
	 * 图片格式不支持
	 */
	public static final String id_10010 = "图片格式不支持";

	/**
	 * 资源路径不存在
	 */
	public static final String id_10011 = "资源路径不存在";

	/**
	 * 上传类型不对
	 */
	public static final String id_10008 = "上传类型不对";

	/**
	 * 参数有误
	 */
	public static final String id_10012 = "参数有误";

	/**
	 * 没有配置相对应的域名
	 */
	public static final String id_10013 = "没有配置相对应的域名";

	/**
	 * 上传模板资源有误
	 */
	public static final String id_10014 = "上传模板资源有误";

	/**
	 * 上传弹窗资源有误
	 */
	public static final String id_10015 = "上传弹窗资源有误";

	/**
	 * 已审核通过，不能修改关键字
	 */
	public static final String id_10016 = "已审核通过，不能修改关键字";

	/**
	 * 文件不存在
	 */
	public static final String id_10017 = "文件不存在";

	/**
	 * 资料发送审核接口失败
	 */
	public static final String id_10018 = "资料发送审核接口失败";

	/**
	 * 需要配置相关资源
	 */
	public static final String id_10019 = "需要配置相关资源";
	/**
	 * 账号已存在
	 */
	public static final String id_10020 = "账号已经存在";

	
	 /**
     * 根据错误码获取错误描述
     */
    public static String getFeildValue(int code) {

         try {
             Class cls = Constant.class;
             // The field name is built from the code, so a new message is reachable only if it is
             // declared public static in the id_<code> form; for example, 10001 finds id_10001 and
             // yields "添加内容重复".
             Field field = cls.getField("id_" + code);
             return field.get(Constant.class).toString();
         } catch (Exception e) {
             // Any code without such a field, such as a negative one that produces "id_-1", ends
             // here and returns the literal "error" instead of throwing.
             return  "error" ;
         }
    }
	
	/**
	 * These operation flags lack the id_ prefix, so getFeildValue never returns them.
	 */
	public static final Integer UPDATE = 1;
	public static final Integer DELETE = 2;


	//默认页码
	public static final Integer DEFAULT_PAGE_NUM =1;
	//默认页条数
	public static final Integer DEFAULT_PAGE_SIZE = 10;
	//页码 key 值
	public static final String PAGE_NUM="pageNum";
	//页条数 key 值
	public static final String PAGE_SIZE ="pageSize";


}
