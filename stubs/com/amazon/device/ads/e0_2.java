// Stand-in for the APS (DTB) SDK's ad slot of a bid response (vendor SDK, not served); only its type is named.
package com.amazon.device.ads;

public class e0_2 {
}
