/*
 * Integer ad-type codes passed to the interstitial id lookups.
 */
package com.selratra.android_cupcake.ad;

public  class MyType {
	public static final int Interstitial = 1;// 插屏
	public static final int Cross = 0;// 交叉推广
}
