/*
 * Adds broadcast fields to SongInfoBase. Between the initializers and the constructor, all seven
 * Strings start as "", and the class declares no serialVersionUID of its own.
 */
package com.brametro.melon.net.v4x.common;

public class BroadcastInfoBase extends SongInfoBase {

    public String bpId = "";

    public String broadcastDate;

    public String bpChnlId;

    public String bpChnlType;

    public String bpChnlName;

    public String bpName = "";

    public String bpMediaType = "";
    
    public BroadcastInfoBase() {
    	bpChnlId = "";
    	bpChnlType = "";
    	bpChnlName = "";
    	broadcastDate = "";
    }

}
