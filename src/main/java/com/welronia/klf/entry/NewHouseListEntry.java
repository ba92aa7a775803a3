/*
 * Page of new-house listings holding a top-level hmfBuildingId, four paging counters and a val
 * list of ValBean rows. ValBean keeps public fields and also offers plain getters and setters over
 * them. Each accessor only reads or assigns its field, with no checks or conversion, so direct
 * field access and accessor calls see the same state.
 */
package com.welronia.klf.entry;

import java.util.List;

public class NewHouseListEntry {

    /**
     * Separate from the hmfBuildingId on each ValBean; nothing here copies one to the other.
     */
    public String hmfBuildingId;
    public int totalCount;
    public int pageSize;
    public int currentPage;
    public int pageCount;
    public List<ValBean> val;

    public static class ValBean {
        /**
         * Selection flag held with the row data; its getter uses the boolean isChecked naming
         * rather than getChecked.
         */
        public boolean checked;
        public String type;
        /**
         * Amounts, percentages, price and commission are all strings, so any arithmetic must parse
         * them and cope with blank or malformed values.
         */
        public String agentFixedAmount;
        public String agentPercentage;
        public String buildingId;
        public String hmfBuildingId;
        public String address;
        public String areas;
        public String buildingName;
        public String canton;
        public String commission;
        public String cover;
        public String houseTypes;
        public String price;
        /**
         * The only list field in a row; it holds types as separate strings, while houseTypes is a
         * single string.
         */
        public List<String> managerType;

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getAgentFixedAmount() {
            return agentFixedAmount;
        }

        public void setAgentFixedAmount(String agentFixedAmount) {
            this.agentFixedAmount = agentFixedAmount;
        }

        public String getAgentPercentage() {
            return agentPercentage;
        }

        public void setAgentPercentage(String agentPercentage) {
            this.agentPercentage = agentPercentage;
        }

        public String getBuildingId() {
            return buildingId;
        }

        public void setBuildingId(String buildingId) {
            this.buildingId = buildingId;
        }

        public String getHmfBuildingId() {
            return hmfBuildingId;
        }

        public void setHmfBuildingId(String hmfBuildingId) {
            this.hmfBuildingId = hmfBuildingId;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getAreas() {
            return areas;
        }

        public void setAreas(String areas) {
            this.areas = areas;
        }

        public String getBuildingName() {
            return buildingName;
        }

        public void setBuildingName(String buildingName) {
            this.buildingName = buildingName;
        }

        public String getCanton() {
            return canton;
        }

        public void setCanton(String canton) {
            this.canton = canton;
        }

        public String getCommission() {
            return commission;
        }

        public void setCommission(String commission) {
            this.commission = commission;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getHouseTypes() {
            return houseTypes;
        }

        public void setHouseTypes(String houseTypes) {
            this.houseTypes = houseTypes;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        /**
         * Returns the stored list itself, so changes made through it alter this row.
         */
        public List<String> getManagerType() {
            return managerType;
        }

        /**
         * Stores the caller's list reference without copying, so later changes to that list show
         * up here; null is accepted.
         */
        public void setManagerType(List<String> managerType) {
            this.managerType = managerType;
        }
    }
}
