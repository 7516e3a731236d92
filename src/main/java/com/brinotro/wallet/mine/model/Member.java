package com.brinotro.wallet.mine.model;

import android.databinding.BaseObservable;

/**
 * Plain data holder with public fields.
 */
public class Member extends BaseObservable {

    public String name;
    public String tel;
    public int channelId;
    public String lastPasswordResetDate;

}
