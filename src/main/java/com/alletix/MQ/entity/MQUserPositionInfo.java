/*
 * Pairs a shared position with the sharer's nickname and alias. Unlike the other entities it is
 * neither Parcelable nor Serializable, so it cannot be put into an Intent or Bundle as it stands.
 */
package com.alletix.MQ.entity;

/**
 * 好友分享的职位: 分享人和职位。
 */
public class MQUserPositionInfo {

	private String nickname;
	private String alias;
	private MQSimplePositionInfo position;

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public MQSimplePositionInfo getPosition() {
		return position;
	}

	public void setPosition(MQSimplePositionInfo position) {
		this.position = position;
	}
}
