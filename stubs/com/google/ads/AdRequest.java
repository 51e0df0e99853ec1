// Stand-in for the ad service's ad request, which MainActivity hands to AdView.loadAd.
package com.google.ads;

public class AdRequest
{
}
