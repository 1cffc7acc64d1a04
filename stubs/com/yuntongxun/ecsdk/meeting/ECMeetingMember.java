/* Stand-in for the IM SDK (com.yuntongxun.ecsdk.meeting): a member as listed by ECMeetingManager.queryMeetingMembersByType. */
package com.yuntongxun.ecsdk.meeting;

public abstract class ECMeetingMember {

    /** The member's part: the meeting's creator or a member. */
    public enum Type { CREATOR, MEMBER }

    private Type type;

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }
}
