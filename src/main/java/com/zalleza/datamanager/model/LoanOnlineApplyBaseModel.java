/*
 * Holds one string field, sesameAuth, from a reply.
 */
package com.zalleza.datamanager.model;

public class LoanOnlineApplyBaseModel {

    public String sesameAuth;
}
