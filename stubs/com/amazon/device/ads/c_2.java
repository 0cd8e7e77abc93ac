// Stand-in for the APS (DTB) SDK's load error code (vendor SDK, not served); only its type is named.
package com.amazon.device.ads;

public class c_2 {
}
