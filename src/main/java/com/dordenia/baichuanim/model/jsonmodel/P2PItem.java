package com.dordenia.baichuanim.model.jsonmodel;

public class P2PItem {
    public String productName;
    public String productId;
    public String platformName; //理财平台名称
    public String expireStatusName; //到期状态名称
    /**
     * A count of days, not a date.
     */
    public int interestDay; //天数
    public String profitTypeName; //到期收益类型
    public long orderTime; //下单时间
    public float amount; //用户投资金额
    public float userRate; //用户利率
    /**
     * profit is what the user actually earned, while userInterest below is the expected yearly
     * figure. Keep the two apart.
     */
    public float profit; //用户实际收益
    public float userInterest; //用户预计年收益
    public String interestType; //结清方式(如到期一次性还本付息)
}
