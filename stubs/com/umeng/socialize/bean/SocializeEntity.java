package com.umeng.socialize.bean;

/**
 * Stand-in for Umeng social's SocializeEntity: the share entity of one service descriptor.
 */
public class SocializeEntity {

    public final String descriptor;

    public SocializeEntity(String descriptor) {
        this.descriptor = descriptor;
    }
}
