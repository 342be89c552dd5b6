/*
 * Holds message texts as public static strings named id_<code>, plus paging defaults and parameter
 * keys. getFeildValue turns a numeric code into its message by looking up the matching field
 * reflectively, so adding a code only needs a new public field that follows the naming.
 */
package com.gardatra.adCommon.common;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class Constant {
  protected final Logger logger = LogManager.getLogger(getClass());

  public static final String id_0 = "success";
  public static final String id_1000 = "失败";
  public static final String id_1402 = "用户身份已过期";

  /** -- 10开头表示通用错误提示 ： 用户，模块 -- */
  public static final String id_10000 = "用户无权限";
  public static final String id_10001 = "添加内容重复";
  public static final String id_10002 = "正在被使用不可修改";
  public static final String id_10003 = "时间未在限定范围内";

  /** -- 999开头表示通用错误提示： 未知，参数 -- */
  public static final String id_99900 = "参数为空";
  public static final String id_99901 = "用户不存在";
  public static final String id_99902 = "资源不存在";
  public static final String id_99907 = "系统忙";


  /** -- 1000开头用来做返回的错误代码，跟模块无关 -- */
  public static final String id_10004 = "已有同期活动，请勿重复添加";
  public static final String id_10005 = "媒体缩写不可以有中文";
  public static final String id_10006 = "导出数据过大，请联系系统管理员";
  public static final String id_10007 = "上传格式不支持";
  public static final String id_10008 = "上传类型不对";
  public static final String id_10009 = "图片短地址不可以为空";
	public static final String id_10010 = "图片格式不支持";
  public static final String id_10011 = "资源路径不存在";
  public static final String id_10012 = "参数有误";
  public static final String id_10013 = "没有配置相对应的域名";
  public static final String id_10014 = "上传模板资源有误";
  public static final String id_10015 = "上传弹窗资源有误";
  public static final String id_10016 = "已审核通过，不能修改关键字";
  public static final String id_10017 = "文件不存在";
  public static final String id_10018 = "资料发送审核接口失败";
  public static final String id_10019 = "需要配置相关资源";
  public static final String id_10020 = "账号已经存在";



  /**
   * Builds the field name from the code and reads the static field by reflection.
   * getFeildValue(10001) reads id_10001, while a code with no such public field, or any other
   * failure, gives the string "error".
   */
  public static String getFeildValue(int code) {
    try {
      return Constant.class.getField("id_" + code).get(Constant.class).toString();
    } catch (Exception e) {
    }
    return "error";
  }

  public static final Integer UPDATE = 1;
  public static final Integer DELETE = 2;
	/**
	 * Page number and page size that AbstractBaseMapperDAO falls back to when a params map lacks
	 * them.
	 */
	public static final Integer DEFAULT_PAGE_NUM=1;
	public static final Integer DEFAULT_PAGE_SIZE=10;

	/**
	 * Map keys under which AbstractBaseMapperDAO reads the requested page number and page size.
	 */
	public static final String PAGE_NUM = "pageNum";
	public static final String PAGE_SIZE = "pageSize";


}
