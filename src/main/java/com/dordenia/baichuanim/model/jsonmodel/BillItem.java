package com.dordenia.baichuanim.model.jsonmodel;

public class BillItem {
    public String name;
    public String groupYearMonth;
    /**
     * Status: 0 failed, 1 succeeded, 2 in progress.
     */
    public int status;
    public String statusName;
    public long createTime;
    /**
     * Only 1–3 are listed.
     */
    public int type;//1-充值;2-提现;3-投资P2P
    public float amount;
//    Params	参数说明
//    name	名称
//    status	状态
//    statusName	状态名
//    createTime	交易时间
//    amount	交易金额
//    Status值	含义
//0	失败
//1	成功
//2	交易中
}
