/*
 * Holds a program information response: the program header, a list of named packages, and video
 * groups for each package. The adapter methods expose the package video groups as items, so each
 * item is a group with its own nested mvList, not a single video. A null response gives null
 * items, false for paging and an empty menu id.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.ResponseAdapter;
import com.brametro.melon.net.v4x.common.MvInfoBase;
import com.brametro.melon.net.v4x.common.ResponseBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

public class MelonTvProgramInformRes extends ResponseV4Res implements ResponseAdapter<MelonTvProgramInformRes.RESPONSE.CNPCKMVLIST> {
	
	private static final long serialVersionUID = -5905946517787230030L;
	
	public RESPONSE response;

	@Override
	public Collection<RESPONSE.CNPCKMVLIST> getItems() {
		// Items are CNPCKMVLIST groups, so a caller that wants individual videos must walk each
		// group's mvList.
		return response != null ? response.cnpckMvList : null;
	}

	@Override
	public boolean hasMore() {
		return response != null ? response.hasMore : false;
	}

	@Override
	public String getMenuId() {
		return response != null ? response.menuId : "";
	}
	
	public static class RESPONSE extends ResponseBase {

		private static final long serialVersionUID = 4100475237031826596L;
		
		public static class PROG implements Serializable {
			private static final long serialVersionUID = 8242085929939136928L;
			public String progSeq;
			public String progImageUrl;
			public String progName;
			public String progDesc;
		}
		
		/**
		 * Holds a package sequence with a display name; CNPCKMVLIST carries a cnpckSeq field of
		 * the same name.
		 */
		public static class CNPCKLIST implements Serializable {
			private static final long serialVersionUID = 4744801873565224649L;
			public String cnpckSeq;
			public String dpsdName;
		}
		
		public static class CNPCKMVLIST implements Serializable {
			private static final long serialVersionUID = 4963689929920359754L;
			public String epsdName;
			public String cnpckSeq;
			public String mvCnt;
			public ArrayList<MVLIST> mvList;
		}

		public boolean				hasMore = false;
		public PROG					prog	= null;
		public ArrayList<CNPCKLIST>	cnpckList = null;
		public ArrayList<CNPCKMVLIST>cnpckMvList = null;

		public static class MVLIST extends MvInfoBase {
			private static final long serialVersionUID = -1930712125299202678L;
		}

	}
}
