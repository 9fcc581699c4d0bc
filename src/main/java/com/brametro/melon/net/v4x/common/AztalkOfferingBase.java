/*
 * Extends the topic fields of AztalkTopicBase with offering data: scalar Strings starting as "",
 * plus five lists that start as null. Topic entries are AztalkOfferingTopicBase, whose OFFERINFO
 * is again an AztalkOfferingBase. An offering can therefore hold topics that hold offerings, to
 * whatever depth the data supplies, and the nesting ends where a list or offerinfo is null.
 */
package com.brametro.melon.net.v4x.common;

import java.io.Serializable;
import java.util.ArrayList;

public class AztalkOfferingBase extends AztalkTopicBase {

	private static final long serialVersionUID = -2628838733525312519L;

	public String staroffername = "";
	
	public String starofferseq = "";
	
	public String starofferdesc = "";
	
	public String hashtag = "";
	
	public String linkcontsgubun = "";
	
	public String autoserchyn = "";
	
	public String autoserchtype = "";
	
	public String staroffertpltcode = "";
	
	public String loginview = "";
	
	public String titleimg = "";
	
	public String offercontscnt = "";
	
	public String monthweek = "";
	
	public String monthday = "";
	
	/**
	 * All five lists are null, not empty, until filled, so iterating any of them needs a null
	 * check first.
	 */
	public ArrayList<OFFERINGTOPICLIST> offeringtopiclist = null;
	
	public ArrayList<OFFERINGCHNLINFOLIST> offeringchnlinfolist = null;
	
	public ArrayList<OFFERINGHASHLIST> offeringhashlist = null;
	
	public ArrayList<OFFERINGBANERLIST> offeringbanerlist = null;
	
	public ArrayList<OFFERINGMEMBERLIST> offeringmemberlist = null;

	/**
	 * Adds no fields over AztalkOfferingTopicBase, only its own serialVersionUID and toString.
	 */
	public static class OFFERINGTOPICLIST extends AztalkOfferingTopicBase {
		private static final long serialVersionUID = -7471860080086483369L;

		@Override
		public String toString() {
			return ToStringUtil.toStringFields(this);
		}
	}

	/**
	 * Element type for the channel list; it carries every AztalkChannelBase field, all starting as
	 * "".
	 */
	public static class OFFERINGCHNLINFOLIST extends AztalkChannelBase {
		private static final long serialVersionUID = 8328326609263649853L;

		@Override
		public String toString() {
			return ToStringUtil.toStringFields(this);
		}
	}
	
	
	/**
	 * Like the banner and member entries below, it holds an offerdtlseq next to its own fields,
	 * and all of its Strings start as "".
	 */
	public static class OFFERINGHASHLIST implements Serializable {

		private static final long serialVersionUID = 8913717633391579540L;

		public String offerdtlseq = "";
		
		public String hashtag = "";
		
		public String hashtagimg = "";

		
		@Override
		public String toString() {
			return ToStringUtil.toStringFields(this);
		}
	}
	
	public static class OFFERINGBANERLIST implements Serializable {
		
		private static final long serialVersionUID = 8928497123428573987L;
		
		public String offerdtlseq = "";
		
		public String imgurl = "";
		
		public String linkurl = "";
		
		public String bgcolor = "";
		
		@Override
		public String toString() {
			return ToStringUtil.toStringFields(this);
		}
	}
	
	/**
	 * Member entries keep memberkey as text; none of the fields is checked or parsed here.
	 */
	public static class OFFERINGMEMBERLIST implements Serializable {
		
		private static final long serialVersionUID = 2746985198763921936L;
		
		public String offerdtlseq = "";
		
		public String memberkey = "";
		
		public String membernickname = "";
		
		public String profileimg = "";
		
		
		@Override
		public String toString() {
			return ToStringUtil.toStringFields(this);
		}
	}

	public AztalkOfferingBase() {
		
	}

	@Override
	public String toString() {
		return ToStringUtil.toStringFields(this);
	}
}
