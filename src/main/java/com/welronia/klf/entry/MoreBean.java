package com.welronia.klf.entry;

import java.util.List;

/**
 * One page of the residence news an agent has released.
 */
public class MoreBean {

    public List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    /**
     * One released news item. id is a String, it is compared with equals and sent back to delete.
     */
    public static class RowsBean {

        public String id;
        public String name;
        public String title;
        public String content;
        public String addTime;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getAddTime() {
            return addTime;
        }
    }
}
