// Stand-in for Umeng's SocializeEntity: the share session handed to SnsPostListener.onComplete (holds nothing here).
package com.umeng.socialize.bean;

public class SocializeEntity {
}
