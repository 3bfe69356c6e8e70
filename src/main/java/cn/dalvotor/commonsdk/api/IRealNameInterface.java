package cn.dalvotor.commonsdk.api;

/**
 * Channel implementations with their own real name screen.
 */
public interface IRealNameInterface {
    /**
     * Takes no Activity and no callback, so the implementation must hold whatever it needs.
     */
    void openRealName();
}
