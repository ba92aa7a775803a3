/*
 * Serializable organization tree with a root holding id, name, level and type, and nested
 * ChildrenBean nodes that may hold further children.
 */
package com.welronia.klf.entry;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrgTreeBean implements Serializable {

    public int id;
    public String name;
    public int level;
    public String type;
    public List<ChildrenBean> children;

    public static class ChildrenBean implements Serializable {

        public int id;
        public String name = "";
        public int level;
        public String type = "";
        public List<ChildrenBean> children = new ArrayList<>();
        public boolean isSelected = false;

        // 构造名为"全部"的节点
        public ChildrenBean(List<ChildrenBean> children, int level) {
            // id stays 0 and type stays empty; the children argument replaces the default empty
            // list, so passing null leaves the node without a list.
            this.name = "全部";
            this.children = children;
            this.level = level;
        }

    }
}
