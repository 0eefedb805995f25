// Stand-in for the Umeng Social SDK 4.x (com.umeng.socialize), not served anywhere: no share service exists here.
package com.umeng.socialize.sso;

public class EmailHandler extends UMSsoHandler {
}
