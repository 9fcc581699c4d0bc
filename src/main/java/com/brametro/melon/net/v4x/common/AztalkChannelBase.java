/*
 * Serializable bag of channel fields, all public Strings that start as "" rather than null, so
 * reading one never yields null unless something assigns null. Counts, ranks and scores such as
 * periodtopiccnt and rankscore are kept as text, so arithmetic needs parsing first and must cope
 * with the empty default.
 */
package com.brametro.melon.net.v4x.common;

import java.io.Serializable;

public class AztalkChannelBase implements Serializable {

	/**
	 * Changing this value stops objects serialized under the current value from being read back.
	 */
	private static final long serialVersionUID = -5259251571709066543L;
	
	public String chnlseq = "";

	public String chnltitle = "";
	
	public String atistid = "";

	public String imgurl = "";

	public String relatlevel = "";

	public String recmchnlyn = "";

	public String avgrrelatlevel = "";

	public String avgscore = "";
	
	public String isfan = "";
	
	public String chnlimgurl = "";
	
	public String offerdtlname = "";
	
	public String offerdtldesc = "";
	
	public String offerimgurl = "";
	
	public String actchnlyn = "";
	
	public String newopenchnlyn = "";
	
	public String newchnlinactyn = "";
	
	public String periodvisircnt = "";
	
	public String periodtopiccnt = "";
	
	public String periodtoccnt = "";
	
	public String periodbravocnt = "";
	
	public String periodactmembercnt = "";
	
	public String periodsharecnt = "";
	
	public String periodupdtdate = "";
	
	public String storeurl = "";
	
	public String storescheme = "";
	
	public String offerdtlseq = "";

	public String rank = "";

	public String rankscore = "";

	public String afterfixrank = "";

	public String newrankyn = "";

	public AztalkChannelBase() {
		
	}

	@Override
	public String toString() {
		return ToStringUtil.toStringFields(this);
	}
	
}
