/*
 * Extends AztalkTopicBase with three lists of small entries: hashtag with usedcount, offers, and
 * offer categories. Each entry is a pair of Strings starting at "". The lists start null, and none
 * of the three element classes overrides toString.
 */
package com.brametro.melon.net.v4x.common;

import java.io.Serializable;
import java.util.ArrayList;

public class AztalkTopicDetailBase extends AztalkTopicBase {

	private static final long serialVersionUID = -718277467962596926L;
	
	public ArrayList<HASHTAGS> hashtags = null;
	
	public ArrayList<OFFER> offer = null;
	
	public ArrayList<OFFERCATE> offercate = null;
	
	public static class HASHTAGS implements Serializable {

		private static final long serialVersionUID = 8640490385230651435L;

		public String hashtag = "";
		
		public String usedcount = "";

	}
	
	public static class OFFER  implements Serializable {

		private static final long serialVersionUID = 2814641281711838143L;

		public String offername = "";
		
		public String offerseq = "";

	}
	
	public static class OFFERCATE  implements Serializable {

		private static final long serialVersionUID = -6388236319342108950L;

		public String offercatename = "";
		
		public String offercateseq = "";

	}
	
	public AztalkTopicDetailBase() {
	}

	@Override
	public String toString() {
		return ToStringUtil.toStringFields(this);
	}
}
