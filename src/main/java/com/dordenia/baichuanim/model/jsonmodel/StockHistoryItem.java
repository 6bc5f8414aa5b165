package com.dordenia.baichuanim.model.jsonmodel;

public class StockHistoryItem {
	public String scode; //股票代码
	public String securityTypeName; //类型名称   
	public String name; //名称
	public float buyPrice; //买入价
	public float saleAmount; //卖出金额
	public float buyAmount; //买入金额
	public int num; //数量
	public String kindName; //分类名称
	/**
	 * Both times are millisecond timestamps.
	 */
	public long saleTime; //卖出时间时间戳(毫秒数)
	public long buyTime; //买入时间时间戳(毫秒数)
	public String url; //图片
	public float salePrice; //卖出价
	//     Params	参数说明
//    scode	股票代码
//    securityTypeName	类型名称
//    name	名称
//    buyPrice	买入价
//    salePrice	卖出价
//    buyAmount	买入金额
//    saleAmount	卖出金额
//    diff	浮动比例
//    num	数量
//    kindName	分类名称
//    saleTime	卖出时间
//    buyTime	买入时间
//    url	图片
	public float diff; //浮动比率

}
