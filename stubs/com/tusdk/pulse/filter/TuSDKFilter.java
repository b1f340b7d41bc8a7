// Stand-in for TuSDK's com.tusdk.pulse.filter.TuSDKFilter (not served; native beauty filters).
// There are no filters to register here.
package com.tusdk.pulse.filter;

public class TuSDKFilter {

    public static boolean register() {
        return false;
    }
}
