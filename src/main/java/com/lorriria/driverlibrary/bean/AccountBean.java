package com.lorriria.driverlibrary.bean;

/**
 * The body of getAccount, sent empty: the token header names the account.
 */
public class AccountBean {
}
