package com.yuntongxun.ecdemo.ui.contact;

/**
 * 匹配输入字符串的初声
 */
public class HangulInitialMatcher {

    // 每个初声对应的韩文音节数
    private static final char SYLLABLES_PER_INITIAL  = 588;
    // 韩文音节的起始编码
    private static final char HANGUL_START = 0xAC00,
    // 韩文的总共588*19=11172个音节范围
                            HANGUL_END = 0xD7A3;
    // 初声
    private static final char[] CHOSEONG = {
            0x3131, 0x3132, 0x3134, 0x3137, 0x3138, 0x3139, 0x3141,
            0x3142, 0x3143, 0x3145, 0x3146, 0x3147, 0x3148, 0x3149,
            0x314a, 0x314b, 0x314c, 0x314d, 0x314e };

    /**
     * text:韩文,initials:初声
     * @param text     : Korean Text
     * @param initials : Initial Consonants or Korean syllables.
     * @return text是否与initials匹配
     */
    public static boolean matchesInitials(String text, String initials) {
        // Initials longer than the text can never match.
        if (text == null || initials == null || initials.length() > text.length())
            return false;

        int j = 0;
        for(int i = 0; i < text.length() && j < initials.length(); i++) {
            // A text syllable matches when the input char equals its initial consonant from
            // CHOSEONG. Any other pair of chars must be equal.
            if(isHangulSyllable(text.charAt(i)) && isChoseong(initials.charAt(j))) {
            	//辅音
                if(initials.charAt(j) != getChoseong(text.charAt(i))) {
                    // Text is skipped until the first input char matches. After that, each char
                    // must match in turn, so "ab" matches "xab" but not "axb"; a broken run starts
                    // again one char after it began, so "ab" matches "aab".
                    i -= j;
                    j = 0;
                    continue;
                }
            } else {
                if(initials.charAt(j) != text.charAt(i)) {
                    i -= j;
                    j = 0;
                    continue;
                }
            }
            j++;
        }
        return j == initials.length();
    }

    /**
     * @param ch ：韩文
     * @return 是否是韩文音节
     */
    private static boolean isHangulSyllable(char ch) {
        return ch >= HANGUL_START && ch <= HANGUL_END;
    }

    /**
     * @param ch ：韩文
     * @return 是不是韩文的辅音
     */
    // 判断是不是辅音 在CHOSEONG数组中辅音包含的范围 
    private static boolean isChoseong(char ch) {
        for(char initialChar : CHOSEONG) {
            if(ch == initialChar)
                return true;
        }
        return false;
    }

    /**
     * @param ch : Korean syllable.韩文
     * @return 韩文的辅音
     */
    private static char getChoseong(char ch) {
        // Syllables run in blocks of 588 per initial. For example, 0xB098 - 0xAC00 = 1176, and
        // 1176 / 588 = 2, giving CHOSEONG[2]. The char must lie in HANGUL_START..HANGUL_END.
        int initialIndex = (ch - HANGUL_START) / SYLLABLES_PER_INITIAL;
        return CHOSEONG[initialIndex];
    }
}
