package com.welronia.klf.entry;

/**
 * The agent's profile as the completion form shows it. The four image fields are URLs, named as
 * the form sends them back (headImg, picIdentityA, picIdentityB, workPhoto).
 */
public class PersonalMsgBean {

    public String name;
    public String mobile;
    public String headImg;
    public String picIdentityA;
    public String picIdentityB;
    public String workPhoto;
    public CompanyBean company;
    public OrganizationBean organization;

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getPicIdentityA() {
        return picIdentityA;
    }

    public String getPicIdentityB() {
        return picIdentityB;
    }

    public String getWorkPhoto() {
        return workPhoto;
    }

    public CompanyBean getCompany() {
        return company;
    }

    public OrganizationBean getOrganization() {
        return organization;
    }

    /**
     * The company the agent works for.
     */
    public static class CompanyBean {

        public String name;

        public String getName() {
            return name;
        }
    }

    /**
     * The agent's shop. This nested class shadows the top-level OrganizationBean here; it holds
     * only the name.
     */
    public static class OrganizationBean {

        public String name;

        public String getName() {
            return name;
        }
    }
}
