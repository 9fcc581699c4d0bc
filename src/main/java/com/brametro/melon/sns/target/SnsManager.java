package com.brametro.melon.sns.target;

/**
 * The places content can be shared to.
 */
public class SnsManager {

    /** Share targets; menu ids use their ordinals. */
    public enum SnsType {
        Facebook, Twitter, KakaoTalk, KakaoStory, Other
    }
}
