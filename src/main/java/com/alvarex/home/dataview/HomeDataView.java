/*
 * Contract for home views that reload their content through refreshData.
 */
package com.alvarex.home.dataview;

public interface HomeDataView {
    public void refreshData();


}
