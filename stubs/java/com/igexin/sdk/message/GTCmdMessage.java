// Stand-in for GTCmdMessage (Getui push SDK), written from the app's callers; no push service is reachable, so nothing is delivered.
package com.igexin.sdk.message;

public class GTCmdMessage extends GTPushMessage {
    private int action;

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }
}
