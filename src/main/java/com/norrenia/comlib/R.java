package com.norrenia.comlib;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
	
	public static final class string {
		/** getString 中使用 */
		public static final int app_name = 0x7f0a0012;
	}
	
	public static final class layout {
	    public static final int main=0x7f03004f;
	}

	public static final class drawable {
		public static final int customer_progress_dialog=0x7F020025;
		public static final int ic_launcher=0x7F020052;
		public static final int loading_nor=0x7F020077;
	}
	
	public static final class style{
		public static final int customer_progress_dialog=0x7F0B0018;
		public static final int theme_customer_progress_dialog=0x7F0B001C;
	}
	
}
