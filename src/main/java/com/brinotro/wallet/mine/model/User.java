/*
 * Serializable wrapper holding one Member in its public user field.
 */
package com.brinotro.wallet.mine.model;

import java.io.Serializable;

public class User implements Serializable{

    public Member user;

}
