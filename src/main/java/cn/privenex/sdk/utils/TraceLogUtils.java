/*
 * Returns a new empty mutable list on every call.
 */
package cn.privenex.sdk.utils;

import java.util.ArrayList;
import java.util.List;

public class TraceLogUtils {

    /** The A/B experiment ids that the SDK hit; nothing records one yet. */
    public static List<Integer> getSDKAbExIds() {
        return new ArrayList<>();
    }
}
