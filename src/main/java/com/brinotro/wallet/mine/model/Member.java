package com.brinotro.wallet.mine.model;

import android.databinding.BaseObservable;

import java.io.Serializable;

/**
 * Plain data holder with public fields; serializable so a User holding it can be.
 */
public class Member extends BaseObservable implements Serializable {

    public String name;
    public String tel;
    public int channelId;
    public String lastPasswordResetDate;

}
