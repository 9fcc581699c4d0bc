// Stand-in for the Kakao SDK's network request (com.kakao.network): the address a request fetches.
package com.kakao.network;

public interface IRequest {

    String getUrl();
}
