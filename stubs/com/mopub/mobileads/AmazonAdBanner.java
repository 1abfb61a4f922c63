/* Stand-in for the Amazon banner adapter of the MoPub SDK; the ad services are not part of this build. */
package com.mopub.mobileads;

public class AmazonAdBanner {
	public static final String STR_ADSIZE = "adSize";
}
