/*
 * Holds one warning record: agent, house and customer ids, agent name, type, profile, content, and
 * a create_date long.
 */
package com.welronia.klf.entry;

public class EarlyWarningBean {

    public int agent_id;
    public long create_date;
    public String type;
    public int house_id;
    public int customer_id;
    public int id;
    public String profile;
    public String agent_name;
    public String content;
}
