package com.norlavo.tinyhouse.platform.domain.qo;

/**
 * 查询对象基类
 */
public class BaseQueryObj {
}
