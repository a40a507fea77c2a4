// Stand-in for the Facebook Audience Network SDK's ad type (plain stand-in).
package com.facebook.ads;

public interface Ad {
}
