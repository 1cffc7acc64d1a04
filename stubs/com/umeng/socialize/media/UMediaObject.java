package com.umeng.socialize.media;

/**
 * Stand-in for Umeng social's UMediaObject: anything that can be shared.
 */
public interface UMediaObject {
}
