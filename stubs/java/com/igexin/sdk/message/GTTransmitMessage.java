// Stand-in for the Getui push SDK (not served by any registry here): a pass-through push message.
package com.igexin.sdk.message;

/**
 * A pass-through message: the raw payload with the task and message ids it came with.
 */
public class GTTransmitMessage {

    private byte[] payload;
    private String taskId;
    private String messageId;

    public byte[] getPayload() {
        return payload;
    }

    public void setPayload(byte[] payload) {
        this.payload = payload;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }
}
