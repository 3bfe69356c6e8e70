package cn.dalvotor.commonsdk.entry;

/**
 * What the game hands to a login; the H5 client passes none.
 */
public class CommonSdkLoginInfo {
}
