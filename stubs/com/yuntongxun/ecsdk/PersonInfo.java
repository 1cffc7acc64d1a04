/* Stand-in for the IM SDK (com.yuntongxun.ecsdk): the profile set through ECChatManager.setPersonInfo. */
package com.yuntongxun.ecsdk;

public class PersonInfo {

    public enum Sex { MALE, FEMALE }

    private final String nickName;
    private final Sex sex;
    private final String birth;
    private final int version;

    PersonInfo(String nickName, Sex sex, String birth, int version) {
        this.nickName = nickName;
        this.sex = sex;
        this.birth = birth;
        this.version = version;
    }

    public String getNickName() {
        return nickName;
    }

    public Sex getSex() {
        return sex;
    }

    public String getBirth() {
        return birth;
    }

    public int getVersion() {
        return version;
    }
}
