package cn.dalvotor.commonsdk.entry;

/**
 * What the game tells the SDK at init.
 */
public class CommonSdkInitInfo {

    private boolean landScape;

    public void setLandScape(boolean landScape) {
        this.landScape = landScape;
    }
}
