/*
 * A serializable value for one add or remove of a collection entry: the topic it concerns, a
 * collection type, and an operation code named by TYPE_ADD or TYPE_DEL.
 */
package com.alvarex.collection;

import java.io.Serializable;

/**
 * 收藏的添加或删除操作
 */
public class CollectionEvent implements Serializable{
    private static final long serialVersionUID = -7461200469249020151L;
    static public final int TYPE_ADD = 0;
    static public final int TYPE_DEL = 1;

    private int topicId;
    private int operateType;

    private int collectionType;
    public CollectionEvent(){

    }
    /**
     * The arguments come in the order topicId, collectionType, operateType, which is not the order
     * the fields are declared in.
     */
    public CollectionEvent(int topicId, int collectionType,int operateType){
        this.collectionType = collectionType;
        this.topicId = topicId;
        this.operateType = operateType;
    }
    public int getCollectionType() {
        return collectionType;
    }
    public void setCollectionType(int collectionType) {
        this.collectionType = collectionType;
    }
    public int getTopicId() {
        return topicId;
    }
    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }
    public int getOperateType() {
        return operateType;
    }
    public void setOperateType(int operateType) {
        this.operateType = operateType;
    }
    
    
}
