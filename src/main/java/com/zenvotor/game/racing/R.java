package com.zenvotor.game.racing;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
	public static final class drawable {
		public final static int ic_launcher = 0x7f02001a;
	}
	
	public static final class string {
		public final static int app_name = 0x7f050026;
	}
	
	public static final class style {
		public final static int AppBaseTheme = 0x7f040005;
		public final static int AppTheme = 0x7f040006;
	}
}
