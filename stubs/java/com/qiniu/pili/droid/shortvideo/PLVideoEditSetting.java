// Stand-in for the Qiniu short video editor settings (PLVideoEditSetting), which is not served
// here: the source video and where the edited video is saved.
package com.qiniu.pili.droid.shortvideo;

public class PLVideoEditSetting {
    private String sourceFilepath;
    private String destFilepath;

    public void setSourceFilepath(String sourceFilepath) {
        this.sourceFilepath = sourceFilepath;
    }

    public String getSourceFilepath() {
        return sourceFilepath;
    }

    public void setDestFilepath(String destFilepath) {
        this.destFilepath = destFilepath;
    }

    public String getDestFilepath() {
        return destFilepath;
    }
}
