/*
 * Bundles two boolean flags, a code string, a MsfUserDTO and an error message into one
 * serializable object, read and written through plain accessors with no checks.
 */
package com.alibaba.sdk.android.msf.dto;

import java.io.Serializable;

public class SignDO implements Serializable{
  private static final long serialVersionUID = 7056701318400811935L;
  /**
   * Both flags start false, so a new object reads false for needlogin and signstate until their
   * setters are called.
   */
  private boolean needlogin = false;
  private boolean signstate= false;
  private String codefromMobile;
  private MsfUserDTO mdto;
  private String signerrormsg;
  
  public String getCodefromMobile() {
    return codefromMobile;
  }
  public MsfUserDTO getMdto() {
    return mdto;
  }
  public String getSignerrormsg() {
    return signerrormsg;
  }
  
  public boolean isNeedlogin() {
    return needlogin;
  }
  public boolean isSignstate() {
    return signstate;
  }
  public void setCodefromMobile(String codefromMobile) {
    this.codefromMobile = codefromMobile;
  }
  public void setMdto(MsfUserDTO mdto) {
    this.mdto = mdto;
  }
  public void setNeedlogin(boolean needlogin) {
    this.needlogin = needlogin;
  }
  public void setSignerrormsg(String signerrormsg) {
    this.signerrormsg = signerrormsg;
  }
  public void setSignstate(boolean signstate) {
    this.signstate = signstate;
  }
  
}
