/*
 * Holds the signed-in user's identity, company and organisation names, head image, session id,
 * city code and chat account.
 */
package com.welronia.klf.entry;

import java.io.Serializable;

public class UserLoginResultBean implements Serializable{

    /**
     * A fixed id lets serialized instances stay readable after compatible field changes. Without
     * it, Java derives the id from the class shape, and any change would alter it.
     */
    private static final long serialVersionUID = -4247690696662914360L;

    /**
     * userCompanyName :
     * userMobile :
     * userId : 20
     * userOrgName :
     * userHeadImg :
     * userName :
     * sessionId :
     */

    public String userCompanyName;
    public String userMobile;
    public int userId;
    public String userOrgName;
    public String userHeadImg;
    public String userName;
    public String sessionId;
    public String citycode;
    public String chatAccount;
    public boolean isBelongToShop;
}
