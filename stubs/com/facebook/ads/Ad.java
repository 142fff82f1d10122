// Stand-in for Facebook Audience Network (not served here): an ad handed to listeners.
package com.facebook.ads;

public interface Ad {
}
