/*
 * Plain holder for one contact row: an id, a nickname that getDisplayName also returns, a phone
 * number, and the friend status and server user that a friend lookup fills in. A new object starts
 * at status -100 with no server user.
 */
package com.yuntongxun.ecdemo.ui.contact;

import com.alletix.MQ.entity.MQFriendInfo;
import com.yuntongxun.ecdemo.core.ClientUser;

/**
 * 联系人: IM账号(或手机通讯录中的编号), 昵称, 手机号, 好友状态
 */
public class ECContacts {

    /**
     * Holds a string id. For phone-book rows, MobileContactFragment stores the row's numeric
     * contact id here as text.
     */
    private String contactId;
    private String nickname;
    private String phoneNumber;
    /** 服务器给出的好友关系; -100 为未查到(不是本应用的用户) */
    private int friendStatus = -100;
    /** 服务器上该号码的用户, 与好友状态一起查到; 未查到时为 null */
    private MQFriendInfo friendInfo;

    public ECContacts() {
    }

    public ECContacts(String contactId) {
        this.contactId = contactId;
    }

    /**
     * Copies only the user's id and name. The phone number and both friend fields keep whatever
     * they held before.
     */
    public void setClientUser(ClientUser user) {
        contactId = user.getUserId();
        nickname = user.getUserName();
    }

    public String getContactId() {
        return contactId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /** 显示的名字, 即昵称 */
    public String getDisplayName() {
        return nickname;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public int getFriendStatus() {
        return friendStatus;
    }

    public void setFriendStatus(int friendStatus) {
        this.friendStatus = friendStatus;
    }

    public MQFriendInfo getFriendInfo() {
        return friendInfo;
    }

    public void setFriendInfo(MQFriendInfo friendInfo) {
        this.friendInfo = friendInfo;
    }
}
