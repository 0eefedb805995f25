package com.zalvidex.p2p.model.act;

/**
 * 注册 (act register) 返回的新用户, 字段与登录相同
 */
public class RegisterActModel extends LoginActModel {

}
