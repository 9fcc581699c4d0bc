package com.brametro.melon.mediastore;

import android.database.DatabaseUtils;
import android.net.Uri;
import android.provider.BaseColumns;

public class MediaStoreUris 
{
	public static final String AUTHORITY = "com.brametro.melon.provider.melondcf";
	public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY);
	
	public static final Uri ALBUM_ART_URI = Uri.withAppendedPath(CONTENT_URI, "/external/audio/albumart");
	static final String CONTENT_PREFIX = "content://" + AUTHORITY;
	static final String CONTENT_PREFIX_SLASH = CONTENT_PREFIX + "/";
	public static final String VOLUME_EXTERNAL = "volume";
	
	public static Uri getMediaScannerUri() {
        return Uri.parse(CONTENT_PREFIX_SLASH + "none" + "/media_scanner");
    }
	
	public static Uri toMediaUri(Uri uri) {
		String newUri = uri.toString().replaceAll("com.brametro.melon.provider.melondcf", "media");
		return Uri.parse(newUri);
	}
	
	public static final class SortKeys
	{
		public static String sortKey(String name)
		{
			String key;
			
	        if (name == null) {
	            return null;
	        } else if (name.equals("<unknown>")) {
	            return "\u0001";
	        }

	        // See if the name is the minimum, in any case. If so, preserve it.
	        // The minimum must start with U+0001.
	        boolean minimum = name.startsWith("\u0001");

	        // Trim whitespace, make lowercase, and get the initial collation key.
	        String trimmed = name.trim().toLowerCase();

	        // Remove leading "the"
	        if (trimmed.startsWith("the ")) {
	            trimmed = trimmed.substring(4);
	        }

	        // Remove leading "an"
	        if (trimmed.startsWith("an ")) {
	            trimmed = trimmed.substring(3);
	        }

	        // Remove leading "a"
	        if (trimmed.startsWith("a ")) {
	            trimmed = trimmed.substring(2);
	        }

	        // Remove trailing ", the"... etc.
	        if (trimmed.endsWith(", the") || trimmed.endsWith(",the") ||
	            trimmed.endsWith(", an") || trimmed.endsWith(",an") ||
	            trimmed.endsWith(", a") || trimmed.endsWith(",a")) {
	            int commaIndex = trimmed.lastIndexOf(',');
	            trimmed = trimmed.substring(0, commaIndex);
	        }

	        // Strip brackets, parentheses, quotation marks, periods, commas,
	        // question marks and exclamation points.
	        trimmed = trimmed.replaceAll("[\\[\\]\\(\\)\"'.,?!]", "").trim();

	        if (trimmed.length() > 0) {
	            // Put a '.' separator before and after every character.
	            StringBuilder buf = new StringBuilder();
	            buf.append('.');
	            for (int i = 0, len = trimmed.length(); i < len; i++) {
	                buf.append(trimmed.charAt(i));
	                buf.append('.');
	            }
	            key = DatabaseUtils.getCollationKey(buf.toString());
	            if (minimum) {
	                // Keep the minimum marker in front of the key.
	                key = "\u0001" + key;
	            }
	        } else {
	            key = "";
	        }

	        return key;
	    }
		
		public static class Playlists implements BaseColumns, AudioColumns
		{
			/**
		     * The content:// style URL for this table
		     */
		    public static final Uri	INTERNAL_CONTENT_URI        = contentUriForVolume("internal");
		    public static final Uri	EXTERNAL_CONTENT_URI        = contentUriForVolume("external");
		 
		    /**
		     * The content:// style URL for a given volume
		     */
		    public static Uri contentUriForVolume(String volumeName) {
		    	return Uri.parse(CONTENT_PREFIX_SLASH + volumeName + "/audio/" + PATH);
		    }
		    
		    /**
		     * The path segment of this table
		     */
		    public static final String PATH = "playlists";
			
			/**
		     * The MIME type of the contents of this directory.
		     */
		    public static final String	CONTENT_TYPE                = "vnd.com.brametro.melon.cursor.dir/playlist";
		    
		   /**
		    * The MIME type for a single item in this table.
		    */
		    public static final String	ITEM_CONTENT_TYPE           = "vnd.com.brametro.melon.cursor.item/playlist";
		    
		    /**
		     * The name of the play list
		     */
		    public static final String	NAME                        = "name";
		}
	
		public static class MediaFiles
		{
		    public static Uri getContentUri(String volumeName) {
		    	return Uri.parse(CONTENT_PREFIX_SLASH + volumeName + "/file");
		    }
		}
	
		public static class AlbumArt
		{
		    public static Uri getContentUri(String volumeName) {
		    	return Uri.parse(CONTENT_PREFIX_SLASH + volumeName + "/audio/albumart");
		    }
		}
	
		public interface AudioColumns
		{
			/**
		     * The data stream for the media file
		     */
		    public static final String	DATA                        = "_data";
		    
		    /**
		     * The time the file was added to the media provider
		     */
		    public static final String	DATE_ADDED                  = "date_added";

		    /**
		     * The time the file was last modified
		     */
		    public static final String	DATE_MODIFIED               = "date_modified";

		    
		     /**
		     * The name of the Playlist
		     */
		    public static final String	NAME                        = "name";
		    
		    /**
		     * The sort key for the name
		     */
		    public static final String	SORT_ORDER                  = "sort_order";
		}
	}
}
