// Stand-in for AutoSize's AutoSizeConfig (me.jessyan.autosize), which is not served here: holds the
// listener that AutoSize calls around each screen's adaptation.
package me.jessyan.autosize;

public class AutoSizeConfig {
    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();

    private onAdaptListener onAdaptListener;
    private int screenWidth;
    private int screenHeight;

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    public AutoSizeConfig setOnAdaptListener(onAdaptListener listener) {
        this.onAdaptListener = listener;
        return this;
    }

    /**
     * Kept but never read, unlike AutoSize, which scales by it.
     */
    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    public onAdaptListener getOnAdaptListener() {
        return onAdaptListener;
    }
}
