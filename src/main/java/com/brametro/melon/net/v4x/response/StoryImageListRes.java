/*
 * Wraps the story image list reply and exposes it through ResponseAdapter. The hasMore, getMenuId
 * and getItems methods each read the single response field, and return false, an empty string or
 * null when that field is null.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.ResponseAdapter;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

/**
 * 스테이지 - 스토리 이미지 리스트 (이미지 깨질때 구이용)
 */
public class StoryImageListRes extends ResponseV4Res implements ResponseAdapter<StoryImageListRes.RESPONSE.THUMBNAILLIST> {
	/**
	 * A fixed serialVersionUID lets stored instances still deserialize after compatible changes to
	 * the class; changing the value makes earlier serialized data unreadable.
	 */
	private static final long serialVersionUID = 7587924553219645530L;
	
	public RESPONSE response;
	
	public static class RESPONSE extends ResponseBase {
		private static final long serialVersionUID = -7761461186748501062L;
		
		/**
		 * This list starts as null and stays null unless it is filled, so getItems can return null
		 * even when response is set.
		 */
		public ArrayList<THUMBNAILLIST> thumbnaillist = null;
		public boolean hasMore;			/* 응답목록 다음이존재여부 */
		
		
		@Override
        public String toString() {
            return ToStringUtil.toStringFields(this);
        }
		
		/**
		 * getItems returns elements of this type; each string field starts as "" rather than null.
		 */
		public static class THUMBNAILLIST implements Serializable{
			private static final long serialVersionUID = 6293741328201904295L;
				
			/**
			 * pagetypecode
			 * 10	대표이미지
			 * 20	사진
			 * 30	MV
			 * 40	Live
			 */
			public String pagetypecode = "";		/* 페이지 타입 */
			public String imagepath = "";			/* 페이지 이미지 */
			public String pageseq = "";
						
			@Override
	        public String toString() {
	            return ToStringUtil.toStringFields(this);
	        }
		}
	}
	
	@Override
	public boolean hasMore(){
		return response != null ? response.hasMore : false; 
	}
	
	@Override
	public String getMenuId(){
    	return response != null ? response.menuId : "";
	}
	
	@Override
	public Collection<RESPONSE.THUMBNAILLIST> getItems() {
		return response != null ? response.thumbnaillist : null; 
	}
	
	@Override
	public String toString() {
		return ToStringUtil.toStringFields(this);
	}
}
