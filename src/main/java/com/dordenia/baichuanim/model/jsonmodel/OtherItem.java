package com.dordenia.baichuanim.model.jsonmodel;

public class OtherItem {
//    Params	参数说明
//    name	项目名称
//    orderTime	下单时间
//    amount	投资金额
//    statusName	项目状态名称
//    profit	预计年收益

    public String name;
    public String statusName; //项目状态名称
    public long orderTime; //交易时间，时间戳(毫秒数)
    public float amount; //金额
    /**
     * Expected yearly return, matching profit in EquityItem.
     */
    public float profit; //年收益
}
