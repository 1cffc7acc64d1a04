/*
 * A plain data holder for one circle group: its group id, name, member count and type, plus open
 * and selected flags. The fields are stored as given, without checks.
 */
package com.alletix.MQ.entity;

/**
 * 圈子分组, 由 DbUtils 保存在本地数据库。
 */
public class CircleGroupInfo {

	/** 本地数据库的主键 */
	private int id;
	/**
	 * Kept apart from the local database key id.
	 */
	private int groupId;
	private String groupName;
	/** 组内成员数 */
	private int numberOfGroup;
	/** 分组类型: 0 系统分组, 1 同事, 2 和 3 可编辑的分组 */
	private int propertyType;
	/** 是否显示分组内偏移视图 */
	private boolean open;
	/**
	 * False until set; there is no getter for it in this class.
	 */
	private boolean selected;

	public int getGroupId() {
		return groupId;
	}

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public int getNumberOfGroup() {
		return numberOfGroup;
	}

	public void setNumberOfGroup(int numberOfGroup) {
		this.numberOfGroup = numberOfGroup;
	}

	public int getPropertyType() {
		return propertyType;
	}

	public void setPropertyType(int propertyType) {
		this.propertyType = propertyType;
	}

	/**
	 * False by default, so a new group starts closed.
	 */
	public boolean isOpen() {
		return open;
	}

	public void setOpen(boolean open) {
		this.open = open;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
