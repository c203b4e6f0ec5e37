// Stand-in for a Qiniu short video built-in filter (PLBuiltinFilter), which is not served here:
// a filter known by its name.
package com.qiniu.pili.droid.shortvideo;

public class PLBuiltinFilter {
    private final String name;

    public PLBuiltinFilter(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
