// Stand-in for the emoticon SDK's view load listener (com.kakao.emoticon.interfaces).
package com.kakao.emoticon.interfaces;

public interface IEmoticonViewLoadListener {

    void onLoadFailed();
}
