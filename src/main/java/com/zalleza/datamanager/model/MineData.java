/*
 * Flat data for the mine page: credit loan and welfare text, user id and nickname, an icon link,
 * and two boolean flags.
 */
package com.zalleza.datamanager.model;

public class MineData {

    public String myCreditLoan;
    public String myCreditLoanValue;
    public String userId;
    public String userNickName;
    public boolean myMsgCount;
    public boolean myWelfare;
    public String myWelfareUrl;
    public String accountIconUrl;
    public String myWelfareValue;

}
