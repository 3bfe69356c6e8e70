package cn.dalvotor.commonsdk.api;

/**
 * Channel implementations told of a new registration.
 */
public interface IAdvertInterface {
    /**
     * Takes no arguments, so the implementation has to read any user data itself.
     */
    void setRegister();
}
