// Stand-in for the ad service's ad request, which MainActivity hands to AdView.a.
package com.google.ads;

public class c
{
}
