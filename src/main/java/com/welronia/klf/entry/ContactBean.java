/*
 * Builds section-list entries on the adapter library's SectionEntity. One constructor makes a
 * header row carrying a title; the other wraps one ContactItem as a data row.
 */
package com.welronia.klf.entry;

import com.chad.library.adapter.base.entity.SectionEntity;

public class ContactBean extends SectionEntity<ContactItem> {

    public ContactBean(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public ContactBean(ContactItem contactItem) {
        super(contactItem);
    }
}
