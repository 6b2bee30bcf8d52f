// Stand-in for GTCmdMessage (Getui push SDK), written from the app's callers; no push service is reachable, so only the host (a test's own call) delivers a payload.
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
