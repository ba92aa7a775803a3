/*
 * Pairs the string belongOrgLevel with the int countVoteNum, with no logic.
 */
package com.welronia.klf.entry;

public class FocusVoteNumDay {

    public String belongOrgLevel;
    public int countVoteNum;
}
