/*
 * Plain data holder for four bank card string fields, without logic.
 */
package com.dordenia.baichuanim.model.jsonmodel;

public class BankInfo {
    public String bankName;
    public String bankLogo;
    public String branchName;
    public String cardNo;
}
