/*
 * Callbacks the management adapter fires for a row's set-default, edit and delete actions.
 */
package com.alvarex.receiveinfo.place;

public interface ReceiverManagerListener {
	public void setDefault(ReceiveInfo receiveInfo);
	public void edit(ReceiveInfo receiveInfo);
	public void delete(ReceiveInfo receiveInfo,int position);
}
