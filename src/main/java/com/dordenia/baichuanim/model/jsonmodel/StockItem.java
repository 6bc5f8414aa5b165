package com.dordenia.baichuanim.model.jsonmodel;

public class StockItem {
    public String scode;
    /**
     * The numeric type code; securityTypeName holds its display label.
     */
    public int securityType;
    public String securityTypeName; //类型名称
    public String name; //股权名称
    public float nowAmount; //当前市值
    public float nowPrice; //当前价格
    public float costPrice; //成本价
    public int num; //数量
    public String kindName; //分类名称
    public String url; //图片
    /**
     * diffRate is the profit or loss ratio. diff below is the same result as an amount of money.
     */
    public float diffRate; //盈亏幅度
    public float diff; //盈亏金额
    
//    Params	参数说明
//    scode	股票代码
//    securityType	类型
//    securityTypeName	类型名称
//    name	股权名称
//    nowAmount	当前市值
//    nowPrice	当前价格
//    costPrice	成本价
//    num	数量
//    kindName	分类名称
//    url	图片
//    diffRate	盈亏幅度
//    diff	盈亏金额
}
