package com.dordenia.baichuanim.model.jsonmodel;

public class EquityItem {
    public String productName;
    public String platformName; //理财平台名称
    public String statusName; //项目状态名称
    /**
     * Milliseconds, so it can be passed straight to new Date(long).
     */
    public long orderTime; //交易时间，时间戳(毫秒数)
    public float amount; //金额
    /**
     * This is the expected yearly return, not earned profit.
     */
    public float profit; //预计年收益
//    Params	参数说明
//    productName	项目名称
//    platformName	理财平台名称
//    statusName	项目状态名称
//    orderTime	交易时间，时间戳(毫秒数)
//    amount	投资金额
//    profit	预计年收益
}
