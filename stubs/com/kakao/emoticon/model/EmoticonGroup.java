// Stand-in for the emoticon SDK's emoticon group (com.kakao.emoticon.model): one set of emoticons.
package com.kakao.emoticon.model;

public class EmoticonGroup {
}
