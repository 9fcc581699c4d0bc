/*
 * Root of the topic classes here. AztalkTopicBase extends it, and through that class so do the
 * offering, detail and reply module classes. Every field is a public String starting as "",
 * including counts like favorcnt and viewcnt and flags such as userfavoryn, so subclasses and
 * callers get text, never null, unless something assigns null.
 */
package com.brametro.melon.net.v4x.common;

import java.io.Serializable;

public class AztalkTocBase implements Serializable {

	private static final long serialVersionUID = -1375334283900955606L;
	
	public  String moduleseq = "";
	
	public  String moduletype = "";
	
	public  String parentchnlseq = "";
	
	public  String parenttopicseq = "";
	
	public  String regdate = "";
	
	public  String regerkey = "";

	public  String regerid = "";

	public  String regernickname = "";

	public  String regertypecode = "";
	
	public  String userfavoryn = "";
	
	public  String usertocyn = "";
	
	public  String userreprtyn = "";
	
	/**
	 * Counts are stored as text, so parse them before comparing: as Strings, "10" sorts before
	 * "9".
	 */
	public  String favorcnt = "";
	
	public  String viewcnt = "";
	
	public  String cont = "";
	
	public  String avrgfanrate = "";
	
	public  String stauscode = "";
	
	public  String stickerpath = "";
	
	public  String filepath = "";
	
	public  String accesskey = "";

	public  String thumburl = "";
	
	public  String emblemtype = "";
	
	public  String stickerseq = "";
	
	public  String tocdtlfilepath = "";
	
	public  String tocdtlstickerpath = "";
	
	public  String postimg = "";
	
	public  String writeratistid = "";
	
	public  String writeratistimgpath = "";

	public  String bgimg = "";

	public  String bgcolor = "";

	public  String memberimgurl = "";

	@Override
	public String toString() {
		return ToStringUtil.toStringFields(this);
	}
}
