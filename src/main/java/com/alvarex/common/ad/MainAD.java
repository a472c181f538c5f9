/*
 * Extends AdInfo with a title and a type so that an ad can appear among home topics. It sends view
 * and click events to the counter URLs through AdUtils.incCounterAsyn.
 */
package com.alvarex.common.ad;

import com.alvarex.home.index.IHomeTopic;

public class MainAD extends AdUtils.AdInfo implements IHomeTopic {
    private String mdTitle;
    private String type;

    public String getMdTitle() {
        return mdTitle;
    }

    public void setMdTitle(String mdTitle) {
        this.mdTitle = mdTitle;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Equality uses only getUrl and getType, ignoring id, image and counters.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof  MainAD))
            return false;
        MainAD ad = (MainAD)obj;
        if( this.getUrl().equals(ad.getUrl())
                && this.getType().equals(ad.getType()))
            return true;
        return false;
    }

    public void execShow(){
        AdUtils.incCounterAsyn(getViewCounter());
        AdUtils.incCounterAsyn(getView3dCounter());
    }
    public void execClick(){
        AdUtils.incCounterAsyn(getClickCounter());
        AdUtils.incCounterAsyn(getClick3dCounter());
    }
}
