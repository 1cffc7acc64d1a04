/* Stand-in for the IM SDK (com.yuntongxun.ecsdk.im): a chat group (ids start with "G"). */
package com.yuntongxun.ecsdk.im;

public class ECGroup {

    private String groupId;
    private String name;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
