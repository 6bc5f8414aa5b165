package com.dordenia.baichuanim.model.jsonmodel;

/**
 * Filled by Gson, so field names must match the JSON keys. Absent keys stay 0, and a new instance
 * serves as the empty fallback.
 */
public class AccountTotal {
    public double totalAmount; //总资产(交易中的股权、定期存款、债权转让的金额(不包含已赚收益和待收收益)和理财帐户金额)
    public double userableAmount; //可用金额
    public double profit; //总收益（P2P收益(已赚收益和待收收益) + 定期存款已赚收益）
    public double totalP2pAmount; //P2P总资产(可用 + 冻结(等额本息业务收益转入时部分金额冻结定金必须打款了才能结清否则金额不会解冻，不提现也不进入投资本金)
    public double p2pAmount; //P2P本金(不包括已赚收益和待收收益)
    public double p2pDaiProfit; //定期存款内部收益
    public double p2pProfit; //P2P收益(已赚收益 + 待收收益)
    public int p2pCnt; //P2P项目数
    public double fundAmount; //定期存款金额
    public double fundProfit; //定期存款收益(已赚收益)
    public int fundCnt; //定期存款项目数
    public double otherAmount; //债权转让金额
    public double otherProfit; //债权转让收益
    public int otherCnt; //债权转让项目数
    public double totalFundAmount; //理财帐户总金额
    public double stockAmount; //交易中的股权金额
    public double stockProfit; //交易中的股权收益(已赚收益)
    public int stockCnt; //交易中的股权数量
    public double totalOtherAmount; //债权转让总金额
}
