/*
 * Wraps a search response whose msg list pairs a name with a count. In the sample, type is "2".
 */
package com.welronia.klf.entry;

import java.util.List;

public class SearchUsedResultEntry {
    /**
     * type : 2
     * msg : [{"houseName":"龙岗区|坂田|东逸丹堤","totalNum":100},{"houseName":"东逸丹堤小苑","totalNum":28},{"houseName":"东逸丹堤","totalNum":9}]
     */

    public String type;
    public List<val> msg;



    /**
     * Non-static inner class. In the sample, totalNum falls from 100 to 9 across three names, and
     * only the first name contains pipes.
     */
    public class val {
        /**
         * houseName : 龙岗区|坂田|东逸丹堤
         * totalNum : 100
         */

        public String houseName;
        public int totalNum;

    }
}
