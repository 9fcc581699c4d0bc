/*
 * Holds the program main screen response: a list of programs, each with its own videos, and a
 * second list with only each program's sequence and name. It does not implement ResponseAdapter,
 * so callers read contentList and programList directly. Both toString overrides pass the object to
 * ToStringUtil.toStringFields for a field dump.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.MvInfoBase;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.io.Serializable;
import java.util.ArrayList;

public class MelonTvProgramMainRes extends ResponseV4Res {
	
    private static final long serialVersionUID = -669497362943478436L;

	public RESPONSE response;

	@Override
	public String toString() {
		return ToStringUtil.toStringFields(this);
	}
	
	public static class RESPONSE extends ResponseBase {

		private static final long serialVersionUID = -1676055143994701026L;

		public static class CONTENTLIST implements Serializable {
			private static final long serialVersionUID = 5097118144528666279L;

			public String				progSeq;
			public String				progImageUrl;
			public String				progName;
			public String				progDesc;
			/**
			 * Starts null and stays null when no videos are set for this program, so readers must
			 * check it before iterating.
			 */
			public ArrayList<MVLIST>	mvList = null;

        }
		
		public static class PROGRAMLIST implements Serializable {
			private static final long serialVersionUID = -3720061247805970742L;
			
			public String	progSeq;
			public String	progName;

        }

		public ArrayList<CONTENTLIST> contentList = null;
		public ArrayList<PROGRAMLIST> programList = null;

		public static class MVLIST extends MvInfoBase {
			private static final long serialVersionUID = 1242855865013188504L;
		}

		@Override
		public String toString() {
			return ToStringUtil.toStringFields(this);
		}
		
	}

}
