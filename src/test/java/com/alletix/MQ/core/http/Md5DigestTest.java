package com.alletix.MQ.core.http;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Passwords reach the server as Md5Digest.md5Hex at login, registration and password change. */
public class Md5DigestTest {

    @Test
    public void hashesTheUtf8BytesOfAsciiAndChinesePasswords() {
        Md5Digest digest = new Md5Digest();
        assertEquals("E10ADC3949BA59ABBE56E057F20F883E", digest.md5Hex("123456"));
        assertEquals("D18902DD4CC8DF459A9E769DC749888D", digest.md5Hex("密码123"));
    }
}
