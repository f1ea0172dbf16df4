/*
 * Empty array, so MediaTest expects an empty support_feature.
 */
package cn.privenex.sdk.delegate;

public class LotAdFactoryDelegate {

    /** The features this SDK supports, sent with each ad request. */
    public static final int[] NSDK_SUPPORT_FEATURE = {};
}
