// Stand-in for the third-party inno SDK's result: holds the seed that InnoMain computes.
package com.inno.innosdk.pb;

public class InnoValue {

    private final String innoSeed;

    InnoValue(String innoSeed) {
        this.innoSeed = innoSeed;
    }

    public String getInnoSeed() {
        return innoSeed;
    }
}
