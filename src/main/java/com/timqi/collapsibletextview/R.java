package com.timqi.collapsibletextview;

public final class R {
	private R() {
	}

	public static final class attr {
		public final static int collapsedLines = 2130968800;
		public final static int collapsedText = 2130968802;
		public final static int expandedText = 2130968961;
		public final static int suffixColor = 2130969724;
		public final static int suffixTrigger = 2130969728;

		private attr() {
		}
	}

	public static final class styleable {
		public final static int[] CollapsibleTextView = { 2130968800, 2130968802, 2130968961, 2130969724, 2130969728 };
		public final static int CollapsibleTextView_collapsedLines = 0;
		public final static int CollapsibleTextView_collapsedText = 1;
		public final static int CollapsibleTextView_expandedText = 2;
		public final static int CollapsibleTextView_suffixColor = 3;
		public final static int CollapsibleTextView_suffixTrigger = 4;

		private styleable() {
		}
	}
}
