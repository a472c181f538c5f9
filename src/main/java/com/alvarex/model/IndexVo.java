/*
 * Wraps one list entry as a type code plus a payload object, with identity defined by the
 * payload's id.
 */
package com.alvarex.model;

/**
 * 首页列表项
 */
public class IndexVo {

	/**
	 * 类型
	 */
	private int type;

	/**
	 * 对象(存放 Topic ，Gift，AdPosition(广告))
	 */
	private Object object;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public Object getObject() {
		return object;
	}

	public void setObject(Object object) {
		this.object = object;
	}
	@Override
	public boolean equals(Object o) {
		if(this == o){
			return true;
		}
		if(o instanceof IndexVo){
			IndexVo indexVo = (IndexVo) o;
			if(indexVo.object instanceof Topic && object instanceof Topic){
				Topic indexVoTopic = (Topic) indexVo.object;
				Topic tempTopic = (Topic) object;
				return tempTopic.getTopicId() == indexVoTopic.getTopicId();
			}else if(indexVo.object instanceof AdPosition && object instanceof AdPosition){
				AdPosition indexVoTopic = (AdPosition) indexVo.object;
				AdPosition tempTopic = (AdPosition) object;
				return tempTopic.getTopicId() == indexVoTopic.getTopicId();
			}
		}
		return false;
	}
	@Override
	public int hashCode() {
		if(object instanceof Topic){
			int result = ((Topic)object).getTopicId() * 29;
			return result << 10;
		}else if(object instanceof AdPosition){
			int result = ((AdPosition)object).getTopicId() * 29;
			return result << 10;
		}else{
			int result = ((Gift)object).getGiftId() * 29;
			return result << 10;
		}
	}
}
