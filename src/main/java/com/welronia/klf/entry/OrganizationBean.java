/*
 * Serializable organization node in which every field, including ids, level, sort and childCount,
 * is a string, with a no-argument constructor, a full constructor and a readable toString.
 */
package com.welronia.klf.entry;

import java.io.Serializable;

public class OrganizationBean implements Serializable {
    /**
     * Fixed so a changed class still matches previously serialized data instead of getting a newly
     * computed id.
     */
    private static final long serialVersionUID = 8729119672576442710L;
    public String id;
    public String parentId;
    public String level;
    public String sort;
    public String childCount;
    public String cityId;
    public String name;

    @Override
    public String toString() {
        // Each field appears in single quotes, and a null field shows as 'null'.
        return "OrganizationBean{" +
                "id='" + id + '\'' +
                ", parentId='" + parentId + '\'' +
                ", level='" + level + '\'' +
                ", sort='" + sort + '\'' +
                ", childCount='" + childCount + '\'' +
                ", cityId='" + cityId + '\'' +
                ", name='" + name + '\'' +
                '}';
    }

    public OrganizationBean() {
    }

    public OrganizationBean(String id, String parentId, String level, String sort, String childCount, String cityId, String name) {
        this.id = id;
        this.parentId = parentId;
        this.level = level;
        this.sort = sort;
        this.childCount = childCount;
        this.cityId = cityId;
        this.name = name;
    }

}
