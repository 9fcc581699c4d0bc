/*
 * Holds one radio channel's display and playback data, built only through RadioChannelInfoBuilder
 * because the constructor is private. The two static factories pass a server list item or a
 * play-history item to the matching builder constructor. Other callers fill the builder with
 * chained setters, several of them aliases for the same field, then call build. The constructor
 * copies every builder field and derives firstTag from tagsCsv. The object is Serializable, and
 * selected, subtitle and the non-final public fields can still change after building.
 */
package com.brametro.melon.radio.v2;

import android.text.TextUtils;

import com.brametro.melon.net.v4x.response.RadioListChannelSRes;
import com.brametro.melon.net.v4x.response.RadioPlayChnlHistoryRes;
import com.brametro.melon.utils.StringUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Object model of a Radio Channel
 */
public class RadioChannelInfo implements Serializable {

	/**
	 * Copies each builder field at construction, so later builder changes do not reach this
	 * instance.
	 */
	private RadioChannelInfo(RadioChannelInfoBuilder builder) {
		
		channelId = builder.channelId;
		channelName = builder.channelName;
		seedId = builder.seedId;
		seedType = builder.seedType;
		
		tagList = builder.tagList;
		artistName = builder.artistName;
		tagsCsv = builder.tagsCsv;
		lastUpdated = builder.lastUpdated;
		subtitle = builder.subtitle;
		imageUrl = builder.imageUrl;
		artistId = builder.artistId;
		albumId = builder.albumId;
		songId = builder.songId;
		songName = builder.songName;
		playCount = builder.playCount;
		channelTypeCode = builder.channelTypeCode;
		themeName = builder.themeName;
		startDate = builder.startDate;
		endDate = builder.endDate;
		isAdult = builder.isAdult;
		thumbnailUrl = builder.thumbnailUrl;
		isPlayable = builder.isPlayable;
		isLiked = builder.isLiked;
		channelSeq = builder.channelSeq;
		artistChannelSeq = builder.artistChannelSeq;
		bbsChannelSeq = builder.bbsChannelSeq;
		contentsReceiverValue = builder.contentsReceiverValue;
		isRecommend = builder.isRecommend;

		// firstTag is the first token StringUtils.tokenizeCsv returns for tagsCsv; it stays null
		// when tagsCsv is null or empty, or when the tokenizer returns null or no tokens.
		String firstTag = null;
		if (!TextUtils.isEmpty(tagsCsv)) {
			List<String> tokens = StringUtils.tokenizeCsv(tagsCsv);
			if (tokens != null && !tokens.isEmpty()) {
				firstTag = tokens.get(0);
			}
		}
		this.firstTag = firstTag;
	}

	public static RadioChannelInfo fromListResponse(RadioListChannelSRes.RESPONSE.CONTENTSLIST channel) {
		return new RadioChannelInfoBuilder(channel).build();
	}

	public static RadioChannelInfo fromHistoryResponse(RadioPlayChnlHistoryRes.RESPONSE.CONTENTSLIST channel) {
		return new RadioChannelInfoBuilder(channel).build();
	}

	public void setSubtitle(String subtitle){
		this.subtitle = subtitle;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public boolean isSelected() {
		return selected;
	}

	/**
	 * UI selection state that is not part of the builder; it starts false for every new instance
	 * and is serialized along with the rest.
	 */
	private boolean selected = false;

	/**
	 * Fixed value, so serialized instances stay readable as long as the class shape is compatible.
	 */
	private static final long serialVersionUID = 8438816315679131679L;

	public final String seedId;

	public final String seedType;

	public final String firstTag;

	public final String tagList;

	public final String tagsCsv; // comma-delim string

	public final String imageUrl;
	
	public final String playCount;
	
	public final String artistId;
	
	public String artistName;
	
	public final String albumId;
	
	public final String songId;
	
	public final String songName;
	
	public String channelId;

	public String channelName;

	public String channelTypeCode;
	
	public String subtitle;
	
	public String lastUpdated;
	
	public boolean isLiked;

	public String themeName;

	public String startDate;
	
	public String endDate;

	public String description;
	
	public boolean isAdult;

	public String thumbnailUrl;
	
	public boolean isPlayable;

	/** The channel's sequence on the server. */
	public String channelSeq;

	/** The sequence of the artist channel, for an artist's channel; else null. */
	public String artistChannelSeq;

	/** The channel's comment board (a channel's station header). */
	public String bbsChannelSeq;

	public String contentsReceiverValue;

	/** The member's "recommended for me" channel. */
	public boolean isRecommend;

	/**
	 * Builds a channel from a server list item or by hand (seed id, channel sequence).
	 */
	public static class RadioChannelInfoBuilder {
		/**
		 * Channel type for which the list-response constructor records chnlSeq as
		 * artistChannelSeq.
		 */
		private static final String CHANNEL_TYPE_ARTIST = "01";

		String channelId;
		String channelName;
		String seedId;
		String seedType;
		String tagList;
		String artistName;
		String tagsCsv;
		String lastUpdated;
		String subtitle;
		String imageUrl;
		String artistId;
		String albumId;
		String songId;
		String songName;
		String playCount;
		String channelTypeCode;
		String themeName;
		String startDate;
		String endDate;
		boolean isAdult;
		String thumbnailUrl;
		/**
		 * Defaults to true, so a hand-built channel is playable unless simSongYn is called with N.
		 */
		boolean isPlayable = true;
		boolean isLiked;
		String channelSeq;
		String artistChannelSeq;
		String bbsChannelSeq;
		String contentsReceiverValue;
		boolean isRecommend;

		public RadioChannelInfoBuilder() {
		}

		/**
		 * Maps a list item: chnlSeq fills channelId and channelSeq, chnlType fills seedId,
		 * seedType and channelTypeCode, and chnlImg fills both image fields. For example, chnlType
		 * 01 with chnlSeq 123 sets artistChannelSeq to 123, while any other type leaves it null.
		 */
		public RadioChannelInfoBuilder(RadioListChannelSRes.RESPONSE.CONTENTSLIST channel) {
			channelId = channel.chnlSeq;
			channelSeq = channel.chnlSeq;
			channelName = channel.title;
			subtitle = channel.subtitle;
			seedId = channel.chnlType;
			seedType = channel.chnlType;
			channelTypeCode = channel.chnlType;
			imageUrl = channel.chnlImg;
			thumbnailUrl = channel.chnlImg;
			artistId = channel.artistId;
			songId = channel.songId;
			playCount = channel.songCnt;
			if (CHANNEL_TYPE_ARTIST.equals(channel.chnlType)) {
				artistChannelSeq = channel.chnlSeq;
			}
		}

		/**
		 * Maps a play-history item from chnlSseq and chnlName. Here artistChannelSeq is set
		 * whenever artistId is non-empty, not by channel type. A null simsongYn keeps the channel
		 * playable, since equalsIgnoreCase(null) is false.
		 */
		public RadioChannelInfoBuilder(RadioPlayChnlHistoryRes.RESPONSE.CONTENTSLIST channel) {
			channelId = channel.chnlSseq;
			channelSeq = channel.chnlSseq;
			channelName = channel.chnlName;
			seedId = channel.chnlType;
			seedType = channel.chnlType;
			channelTypeCode = channel.chnlType;
			imageUrl = channel.chnlImg;
			thumbnailUrl = channel.chnlImg;
			artistId = channel.artistId;
			// simsongYn tells whether the song's station still runs: "N" means it cannot play.
			isPlayable = !"N".equalsIgnoreCase(channel.simsongYn);
			if (!TextUtils.isEmpty(channel.artistId)) {
				artistChannelSeq = channel.chnlSseq;
			}
		}

		public RadioChannelInfoBuilder seedId(String seedId) {
			this.seedId = seedId;
			return this;
		}

		public RadioChannelInfoBuilder channelSeq(String channelSeq) {
			this.channelSeq = channelSeq;
			return this;
		}

		/** The channel type: the seed id ("R" a song channel, "A" an artist's). */
		public RadioChannelInfoBuilder chnlType(String chnlType) {
			// Sets seedId and seedType together but leaves channelTypeCode as it was.
			this.seedId = chnlType;
			this.seedType = chnlType;
			return this;
		}

		/**
		 * Alias of channelSeq; none of channelSeq, chnlSeq or contsId touches channelId.
		 */
		public RadioChannelInfoBuilder chnlSeq(String chnlSeq) {
			return channelSeq(chnlSeq);
		}

		/** The content the channel is made from (the channel's sequence on the server). */
		public RadioChannelInfoBuilder contsId(String contsId) {
			return channelSeq(contsId);
		}

		public RadioChannelInfoBuilder channelName(String channelName) {
			this.channelName = channelName;
			return this;
		}

		public RadioChannelInfoBuilder songId(String songId) {
			this.songId = songId;
			return this;
		}

		public RadioChannelInfoBuilder songName(String songName) {
			this.songName = songName;
			return this;
		}

		/** A song channel shows its song's album image. */
		public RadioChannelInfoBuilder albumImg(String albumImg) {
			// Both image fields take the same URL; postImg routes here too, so whichever of the
			// two is called last wins.
			this.imageUrl = albumImg;
			this.thumbnailUrl = albumImg;
			return this;
		}

		/** "N" when the channel's similar songs cannot be played. */
		public RadioChannelInfoBuilder simSongYn(String simSongYn) {
			// The check ignores case, so n also marks the channel unplayable, while null, Y or any
			// other value keeps it playable.
			this.isPlayable = !"N".equalsIgnoreCase(simSongYn);
			return this;
		}

		public RadioChannelInfoBuilder title(String title) {
			return channelName(title);
		}

		/** The station's poster image. */
		public RadioChannelInfoBuilder postImg(String postImg) {
			return albumImg(postImg);
		}

		public RadioChannelInfoBuilder bbsChannelSeq(String bbsChannelSeq) {
			this.bbsChannelSeq = bbsChannelSeq;
			return this;
		}

		public RadioChannelInfoBuilder contentsReceiverValue(String contentsReceiverValue) {
			this.contentsReceiverValue = contentsReceiverValue;
			return this;
		}

		public RadioChannelInfoBuilder recommend(boolean recommend) {
			this.isRecommend = recommend;
			return this;
		}

		/**
		 * Each call makes a new instance from the builder's current fields, so one builder can
		 * produce several channels.
		 */
		public RadioChannelInfo build() {
			return new RadioChannelInfo(this);
		}
	}

}
