// Stand-in for UnBindAliasCmdMessage (Getui push SDK), written from the app's callers; no push service is reachable, so nothing is delivered.
package com.igexin.sdk.message;

public class UnBindAliasCmdMessage extends GTCmdMessage {
}
