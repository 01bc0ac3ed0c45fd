package com.smart.moretext;

public final class R {
	private R() {
	}

	public static final class string {
		public final static int app_name = 2131820619;

		private string() {
		}
	}
}
