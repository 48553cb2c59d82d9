// Stand-in for com.amazon.device.ads.DTBAdResponse (Amazon Publisher Services): a bid response.
package com.amazon.device.ads;

public class DTBAdResponse {
}
