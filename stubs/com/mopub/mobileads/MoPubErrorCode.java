/* Stand-in for the MoPub SDK's error codes; the ad services are not part of this build. */
package com.mopub.mobileads;

public enum MoPubErrorCode {
	NO_CONNECTION, MISSING_AD_UNIT_ID
}
