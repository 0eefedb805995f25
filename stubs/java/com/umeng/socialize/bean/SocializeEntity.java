// Stand-in for the Umeng Social SDK 4.x (com.umeng.socialize), not served anywhere: no share service exists here.
package com.umeng.socialize.bean;

/** what a finished share reports back; the app only passes it along */
public class SocializeEntity {
}
