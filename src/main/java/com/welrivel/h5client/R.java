package com.welrivel.h5client;

public final class R {

	private R(){}

	public static final class drawable {
		public static final int dalvotor_loading0 = 0x7f030003;
		public static final int dalvotor_loading1 = 0x7f030004;
		public static final int dalvotor_loading2 = 0x7f030005;
		public static final int dalvotor_loading3 = 0x7f030006;
		public static final int dalvotor_loading4 = 0x7f030007;
		public static final int dalvotor_loading5 = 0x7f030008;
		public static final int dalvotor_loading6 = 0x7f030009;
		public static final int dalvotor_loading7 = 0x7f03000a;
		public static final int dalvotor_splash = 0x7f03000b;
		public static final int lodding = 0x7f03000f;
		
		private drawable(){}
	}
	
	public static final class id {
		public static final int dalvotor_loading_img = 0x7f040008;
		public static final int dalvotor_loading_message = 0x7f040009;
		public static final int lodding = 0x7f04000b;
		public static final int lodiing_text= 0x7f04000c;
		public static final int p1 = 0x7f04000d;
		
		private id(){}
	}
	
	public static final class layout {
		public static final int activity_main = 0x7f050001;
		public static final int dalvotor_loading = 0x7f050005;
		
		private layout(){}
	}
	
	public static final class string {
		public static final int app_name = 0x7f070000;
		
		private string(){}
	}
}
