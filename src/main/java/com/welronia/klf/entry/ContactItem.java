package com.welronia.klf.entry;

/**
 * One phone number of a device contact. firstLetter is the index letter ("A".."Z", or "#")
 * used for the section headers and the side index.
 */
public class ContactItem {

    public String title;
    public String phone;
    public String firstLetter;
}
