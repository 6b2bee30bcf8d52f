// Stand-in for SetTagCmdMessage (Getui push SDK), written from the app's callers; no push service is reachable, so only the host (a test's own call) delivers a payload.
package com.igexin.sdk.message;

public class SetTagCmdMessage extends GTCmdMessage {
}
