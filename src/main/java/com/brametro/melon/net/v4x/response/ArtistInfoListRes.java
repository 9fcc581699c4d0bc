package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.HttpResponse;

import java.util.ArrayList;

/**
 * The answer of ArtistListArtistInfoReq: one entry per artist asked for, with its post count,
 * last post date and whether the member is its fan ("Y").
 */
public class ArtistInfoListRes extends HttpResponse {
    private static final long serialVersionUID = 4630154419871123501L;

    public String result;

    public ArrayList<CONTSLIST> contslist;

    /** The server answered "0000" when the list could be made. */
    public boolean isSuccess() {
        return "0000".equals(result);
    }

    public static class CONTSLIST {
        public String artistid;
        public String cntpost;
        public String lastpostdt;
        public String fanyn;
    }
}
