// Stand-in for CustomAdapt (library AndroidAutoSize by JessYanCoding), written from the app's callers.
package me.jessyan.autosize.internal;

public interface CustomAdapt {
    boolean isBaseOnWidth();

    float getSizeInDp();
}
