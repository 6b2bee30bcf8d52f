// Stand-in for SetTagCmdMessage (Getui push SDK), written from the app's callers; no push service is reachable, so nothing is delivered.
package com.igexin.sdk.message;

public class SetTagCmdMessage extends GTCmdMessage {
}
