/*
 * Stand-in for the chat SDK's message. The chat stand-in (unnamed.ChatManager) keeps the messages
 * on this device; direct is set for the user who reads them.
 */
package com.easemob.chat;

public class EMMessage {
	public enum ChatType {
		Chat, GroupChat
	}

	public enum Direct {
		SEND, RECEIVE
	}

	private static int lastId;
	private final String msgId = "" + ++lastId;
	private final ChatType chatType;
	private final String to;
	private final MessageBody body;
	private String from;
	public Direct direct = Direct.SEND;
	/** The receiver has read (seen or heard) the message. */
	public boolean isAcked;

	/** to is a user's chat name, or a group's id. */
	public EMMessage(ChatType chatType, String to, MessageBody body) {
		this.chatType = chatType;
		this.to = to;
		this.body = body;
	}

	public String getMsgId() {
		return msgId;
	}

	public ChatType getChatType() {
		return chatType;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getTo() {
		return to;
	}

	public MessageBody getBody() {
		return body;
	}
}
