/*
 * Wraps a search response whose msg list pairs a building id with a pipe-separated name. In the
 * sample, type is "1".
 */
package com.welronia.klf.entry;

import java.util.List;

public class SearchNewResultEntry {
    /**
     * type : 1
     * msg : [{"buildingId":605,"houseName":"龙岗区|坂田|东逸丹堤"}]
     */

    public String type;
    public List<val> msg;


    /**
     * This class is not static, so each val instance is bound to an enclosing
     * SearchNewResultEntry.
     */
    public class val {
        /**
         * buildingId : 605
         * houseName : 龙岗区|坂田|东逸丹堤
         */

        public int buildingId;
        public String houseName;
    }
}
