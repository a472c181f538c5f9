/*
 * Carries a list of focus items as a single IHomeTopic entry, which ArticleSubFragment hands to
 * the topic adapter as its header.
 */
package com.alvarex.article;

import com.alvarex.home.index.FocusBean;
import com.alvarex.home.index.IHomeTopic;

import java.util.List;

public class FocusHeaderBean implements IHomeTopic {
    private List<FocusBean> focusBeanList;

    public List<FocusBean> getFocusBeanList() {
        return focusBeanList;
    }

    public void setFocusBeanList(List<FocusBean> focusBeanList) {
        this.focusBeanList = focusBeanList;
    }
}
