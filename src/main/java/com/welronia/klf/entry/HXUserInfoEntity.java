/*
 * Public-field holder for several account strings, a password string and an int id.
 */
package com.welronia.klf.entry;

public class HXUserInfoEntity {

    public String password;
    public String lastConsultIMAccount;
    public String lastReporterIMAccount;
    public String webIMAccount;
    public int id;
    public String linkCustomerAccount;
}
