/*
 * Adds topic content to the fields of AztalkTocBase: text and flag Strings, one int, and three
 * nested shapes for images, a survey and a link. Most Strings start as "", but schdlstartdate,
 * schdlenddate and viewdate start as null. Code reading those dates must therefore handle null,
 * while the rest can be compared against "". The nested objects and lists start null and are
 * filled only by whatever builds the instance.
 */
package com.brametro.melon.net.v4x.common;

import java.io.Serializable;
import java.util.ArrayList;

public class AztalkTopicBase extends AztalkTocBase {

	private static final long serialVersionUID = -7622049501395266922L;

	public String atistId = "";
	
	public String title = "";
	
	public String toccnt = "";
	
	public String chnltitle = "";
	
	/**
	 * Null until set, so an empty list and a missing list are different states here.
	 */
	public ArrayList<IMAGES> images = null;
	
	public String eventyn = "";
	
	public String atisttocyn = "";
	
	public String atistyn = "";
	
	public String mainofferpick = "";
	
	public String meloncontsatistname = "";
	
	public String meloncontstitle = "";
	
	public String schdlplace = "";
	
	public String schdlstartdate = null;
	
	public String schdlenddate = null;

	public String viewdate = null;

	public String cropimgpath = "";
	
	public String offerdtlname = "";
	
	public String svcavailflg = "";
	
	public String isaudult = "";
	
	/**
	 * The only primitive field in this hierarchy, so it defaults to 0 rather than "" and cannot
	 * mark a missing value.
	 */
	public int regertemper = 0;
	
	public String actChnlYn = "";
	
	public String mvonairyn = "";
	
	public String topicdetailviewtype = "";
	
	public String topiclistviewtype = "";
	
	public String topicstyle = "";
	
	public String filewidth = "";
	
	public String fileheight = "";
	
	public SRVYINFO srvyinfo = null;
	
	public String offerseq = "";
	
	public String offeringcont = "";
	
	public String offerdtlseq = "";
	
	public String offerimgpath = "";
	
	public LINK link = null;
	
	public String chattopicyn = "";
	
	public String toccntusemsg = "";

	public static class LINK extends LinkInfoBase {
		private static final long serialVersionUID = 653097376324322065L;

		@Override
		public String toString() {
			return ToStringUtil.toStringFields(this);
		}
	}

	/**
	 * Keeps width and height as text next to originalfilewidth and originalfileheight. Unlike the
	 * other nested classes, it has no toString override, so it falls back to Object's.
	 */
	public static class IMAGES implements Serializable{

		private static final long serialVersionUID = 1117980080899276892L;

		public String filepath = "";
		
		public String filewidth = "";
		
		public String fileheight = "";
		
		public String originalfilewidth = "";
		
		public String originalfileheight = "";
		
		public String areadiscountwidth = "";
	}
	
	public static class SRVYINFO implements Serializable {

		private static final long serialVersionUID = -4951339183021489157L;

		public String srvyseq = "";
		
		public String srvycont = "";
		
		public String totalptcpcnt = "";

		public String srvyptcpyn = "";
		
		public String srvytypecode = "";
		
		public String srvykind = "";
		
		public ArrayList<SRVYCLASEINFOLIST> srvyclaseinfolist = null;

		public static class SRVYCLASEINFOLIST implements Serializable {

			private static final long serialVersionUID = -1899235287722332098L;

			public String srvyclaseseq = "";

			public String srvyclasecont = "";

			public String ptcpcnt = "";

			public String srvyclaserate = "";

			public String srvyclaseimageurl = "";

			public String songname = "";
			
			public String accesskey = "";
			
			public String artistname = "";
			
			public String svcavailflg = "";
			
			public String isaudult = "";
		
		}

		/**
		 * Field initializers run before this body, so these assignments give the same values the
		 * declarations already set. srvyseq and srvytypecode keep their initializer values.
		 */
		public SRVYINFO() {
			srvycont = "";
			totalptcpcnt = "";
			srvyptcpyn = "";
			srvykind = "";
			srvyclaseinfolist = null;            
        }
	}
	
	public AztalkTopicBase() {

    }

	@Override
	public String toString() {
		return ToStringUtil.toStringFields(this);
	}
}
