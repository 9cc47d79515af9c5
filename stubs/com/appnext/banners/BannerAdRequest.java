// Stand-in for the ad SDK: a banner request, with nothing to set since no ad server is reached.
package com.appnext.banners;

public class BannerAdRequest {
}
