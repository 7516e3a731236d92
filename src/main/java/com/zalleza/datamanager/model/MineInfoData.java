/*
 * Serializable user profile: id, nickname, icon link, phone and an int sex code.
 */
package com.zalleza.datamanager.model;

import java.io.Serializable;

public class MineInfoData implements Serializable {

    public String userId;
    public String userNickName;
    public String accountIconUrl;
    public String userTel;
    public int userSex;

}
