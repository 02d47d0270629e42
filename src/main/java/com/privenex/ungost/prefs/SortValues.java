/*
 * String values for the six sort orders: by date, name or size, each ascending or descending.
 */
package com.privenex.ungost.prefs;

public interface SortValues {

    public  String BY_DATE_DESC = "dateDesc";
    public  String BY_DATE_ASC = "dateAsc";

    public  String BY_NAME_DESC = "nameDesc";
    public  String BY_NAME_ASC = "nameAsc";

    public  String BY_SIZE_DESC = "sizeDesc";
    public  String BY_SIZE_ASC = "sizeAsc";
}
