/*
 * Holds a video's program details as a sequence, a name and an epsdYn value, each defaulting to an
 * empty string; reading them requires null checks on response and prog.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;

import java.io.Serializable;

public class MelonTvVdoGetMvProgInfoRes extends ResponseV4Res {

	private static final long serialVersionUID = 4289435198153412796L;

	public RESPONSE	response;

	public static class RESPONSE extends ResponseBase {

		private static final long serialVersionUID = -538932870687855485L;

		public static class PROG implements Serializable {
			public String	progSeq		= "";
			public String	progName	= "";
			public String	epsdYn		= "";
		}

		public PROG	prog = null;

	}

}
