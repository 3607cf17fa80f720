package com.norrenia.axcms.business;

import android.net.Uri;
import android.provider.BaseColumns;

public final class Node {

	/**
	 * Must match the authority the nodes content provider is registered under, or queries resolve
	 * to no provider.
	 */
	public static final String AUTHORITY = "com.norrenia.axcms.provider.nodes";

	// This class cannot be instantiated
	private Node() {
	}

	/**
	 * 记录表
	 * 
	 */
	public static final class NodeList implements BaseColumns {

		/**
		 * In /nodeslist/<url>, the segments are [nodeslist, url], so the url is segment 1.
		 */
		public static final int	NODEPAGE_URL_PATH_POSITION	= 1;

		// This class cannot be instantiated
		private NodeList() {
		}

		public static final String								TABLE_NAME								= "notespage";

		/**
		 * The scheme part for this provider's URI
		 */
		private static final String								SCHEME								= "content://";

		/**
		 * Path parts for the URIs
		 */
		private static final String								PATH_NOTESLIST								= "/nodeslist";

		private static final String								PATH_NOTELIST_URL								= "/nodeslist/";

		/**
		 * The content:// style URL for this table
		 */
		public static final Uri						CONTENT_URI								= Uri.parse(SCHEME + AUTHORITY
																																						+ PATH_NOTESLIST);

		public static final Uri						CONTENT_URL_URI_BASE			= Uri.parse(SCHEME + AUTHORITY
																																						+ PATH_NOTELIST_URL);

		/**
		 * The content URI pattern for a single node, matched by its url.
		 */
		public static final Uri						CONTENT_URL_URI_PATTERN								= Uri.parse(SCHEME + AUTHORITY
																																							+ PATH_NOTELIST_URL + "/*");

		/**
		 * The MIME type of {@link #CONTENT_URI} providing a directory of nodes.
		 */
		public static final String								CONTENT_TYPE							= "vnd.android.cursor.dir/vnd.dfsx.node";

		/**
		 * The MIME type of a {@link #CONTENT_URI} sub-directory of a single node.
		 */
		public static final String								CONTENT_ITEM_TYPE					= "vnd.android.cursor.item/vnd.dfsx.node";

		/**
		 * The default sort order for this table
		 */
		public static final String								DEFAULT_SORT_ORDER						= "modified DESC";

		/**
		 * The url of the node
		 * <P>
		 * Type: TEXT
		 * </P>
		 */
		public static final String								COLUMN_NAME_URL									= "url";

		/**
		 * The node list as JSON text
		 * <P>
		 * Type: TEXT
		 * </P>
		 */
		public static final String								COLUMN_NAME_LIST										= "list";

		/**
		 * Milliseconds, the time of the insert unless the values give one; DEFAULT_SORT_ORDER sorts by it.
		 */
		public static final String								COLUMN_NAME_MODIFICATION_DATE			= "modified";

		public static final String								COLUMN_NAME_CREATE_DATE						="created";
		
	}
}
