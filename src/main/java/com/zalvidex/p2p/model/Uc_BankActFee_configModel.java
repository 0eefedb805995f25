package com.zalvidex.p2p.model;

/**
 * 提现手续费配置（个人中心只声明了它的列表，未读取任何字段）
 */
public class Uc_BankActFee_configModel {

}
