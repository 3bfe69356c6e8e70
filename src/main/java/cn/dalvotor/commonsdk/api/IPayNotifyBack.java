/*
 * Receives the int result of a pay notice send.
 */
package cn.dalvotor.commonsdk.api;

public interface IPayNotifyBack {
    void getNotifyResult(int state);
}
