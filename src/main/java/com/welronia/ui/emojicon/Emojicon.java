package com.welronia.ui.emojicon;

/**
 * A big expression: its display name and the code that identifies it in a message.
 */
public class Emojicon {
    private String name;
    private String identityCode;

    public Emojicon(String name, String identityCode) {
        this.name = name;
        this.identityCode = identityCode;
    }

    public String getName() {
        return name;
    }

    public String getIdentityCode() {
        return identityCode;
    }
}
