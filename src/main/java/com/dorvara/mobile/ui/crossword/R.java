package com.dorvara.mobile.ui.crossword;

/**
 * Resource Identifier
 *
 */
public final class R {
	public static final class drawable {
		public static final int drawableRes01 = 0x7f07017d;
		public static final int drawableRes02 = 0x7f07017e;
		public static final int drawableRes03 = 0x7f07017f;
		public static final int drawableRes04 = 0x7f070180;
		public static final int drawableRes05 = 0x7f070181;
		public static final int drawableRes06 = 0x7f070182;
		public static final int drawableRes07 = 0x7f070183;
		public static final int drawableRes08 = 0x7f070184;
		public static final int drawableRes09 = 0x7f070185;
		public static final int drawableRes10 = 0x7f070256;
		public static final int drawableRes11 = 0x7f070257;
		public static final int drawableRes12 = 0x7f070258;
		public static final int drawableRes13 = 0x7f070306;
		public static final int drawableRes14 = 0x7f070307;
		public static final int drawableRes15 = 0x7f070308;
		public static final int drawableRes16 = 0x7f070309;
		public static final int drawableRes17 = 0x7f07030a;
		public static final int drawableRes18 = 0x7f07030b;
		public static final int drawableRes19 = 0x7f07030c;
		public static final int bg_tile_highlight = 0x7f07058a;
		public static final int bg_tile_letter = 0x7f07058b;
	}

	public static final class color {
		public static final int colorRes01 = 0x7f050079;
		public static final int colorRes02 = 0x7f05007a;
	}

	public static final class dimen {
		public static final int tile_size = 0x7f060100;
		public static final int tile_gap = 0x7f060101;
	}

	public static final class id {
		public static final int idRes01 = 0x7f0801b2;
		public static final int idRes02 = 0x7f0801b3;
		public static final int idRes03 = 0x7f0801b4;
		public static final int idRes04 = 0x7f080248;
		public static final int idRes05 = 0x7f080249;
		public static final int idRes06 = 0x7f08024a;
		public static final int idRes07 = 0x7f08024b;
		public static final int idRes08 = 0x7f08024c;
		public static final int idRes09 = 0x7f08024d;
		public static final int idRes10 = 0x7f08024e;
		public static final int idRes11 = 0x7f08024f;
		public static final int idRes12 = 0x7f080250;
		public static final int idRes13 = 0x7f080251;
		public static final int idRes14 = 0x7f0802da;
		public static final int idRes15 = 0x7f080317;
		public static final int idRes16 = 0x7f080318;
		public static final int idRes17 = 0x7f080319;
		public static final int idRes18 = 0x7f08031a;
		public static final int idRes19 = 0x7f0806bf;
		public static final int idRes20 = 0x7f080785;
		public static final int idRes21 = 0x7f080786;
		public static final int idRes22 = 0x7f080885;
		public static final int idRes23 = 0x7f080886;
		public static final int idRes24 = 0x7f080887;
		public static final int idRes25 = 0x7f080888;
		public static final int idRes26 = 0x7f080889;
		public static final int idRes27 = 0x7f08088a;
		public static final int idRes28 = 0x7f08088b;
		public static final int idRes29 = 0x7f08088c;
		public static final int idRes30 = 0x7f080acd;
		public static final int cross_tile = 0x7f080ace;
	}

	public static final class layout {
		public static final int layoutRes01 = 0x7f0b011a;
		public static final int layoutRes02 = 0x7f0b012c;
		public static final int layoutRes03 = 0x7f0b012d;
	}

	public static final class string {
		public static final int stringRes01 = 0x7f0f00fc;
		public static final int stringRes02 = 0x7f0f00fd;
		public static final int stringRes03 = 0x7f0f00fe;
		public static final int stringRes04 = 0x7f0f00ff;
		public static final int stringRes05 = 0x7f0f0100;
	}

}
