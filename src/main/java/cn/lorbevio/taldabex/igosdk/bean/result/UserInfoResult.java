/*
 * Mutable holder for one user's profile: fifteen String fields covering identity, contact,
 * certificate, role, organization and status data. Each is exposed through a plain getter and
 * setter with no validation, conversion or defaults, so an unset field reads as null. Because
 * every field is text, values such as active or flag keep whatever string the setter received, and
 * nothing here interprets them.
 */
package cn.lorbevio.taldabex.igosdk.bean.result;

import java.io.Serializable;

/**
 * Implementing Serializable lets instances go through Java object streams; every field is a
 * String, which is itself serializable, so no custom handling is needed.
 */
public class UserInfoResult implements Serializable {

  private String user_id;
  private String account;
  private String name;
  private String mobile;
  /**
   * Stored as given, alongside certificate_type; the two are not checked against each other.
   */
  private String certificate_id;
  private String certificate_type;
  private String email;
  private String header_img;
  private String role_code;
  private String nick_name;
  private String description;
  /**
   * Text rather than a boolean, so any parsing into a yes or no happens outside this class.
   */
  private String active;
  private String org_code;
  private String msg_sign;
  /**
   * Free text with no fixed set of values enforced here.
   */
  private String flag;

  public String getAccount() {
    return account;
  }

  public String getActive() {
    return active;
  }

  public String getCertificate_id() {
    return certificate_id;
  }

  public String getCertificate_type() {
    return certificate_type;
  }

  public String getDescription() {
    return description;
  }

  public String getEmail() {
    return email;
  }

  public String getFlag() {
    return flag;
  }

  public String getHeader_img() {
    return header_img;
  }

  public String getMobile() {
    return mobile;
  }

  public String getMsg_sign() {
    return msg_sign;
  }

  public String getName() {
    return name;
  }

  public String getNick_name() {
    return nick_name;
  }

  public String getOrg_code() {
    return org_code;
  }

  public String getRole_code() {
    return role_code;
  }

  public String getUser_id() {
    return user_id;
  }

  public void setAccount(String account) {
    this.account = account;
  }

  public void setActive(String active) {
    this.active = active;
  }

  public void setCertificate_id(String certificate_id) {
    this.certificate_id = certificate_id;
  }

  public void setCertificate_type(String certificate_type) {
    this.certificate_type = certificate_type;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public void setEmail(String email) {
    this.email = email;
  }

  public void setFlag(String flag) {
    this.flag = flag;
  }

  public void setHeader_img(String header_img) {
    this.header_img = header_img;
  }

  public void setMobile(String mobile) {
    this.mobile = mobile;
  }

  public void setMsg_sign(String msg_sign) {
    this.msg_sign = msg_sign;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setNick_name(String nick_name) {
    this.nick_name = nick_name;
  }

  public void setOrg_code(String org_code) {
    this.org_code = org_code;
  }

  public void setRole_code(String role_code) {
    this.role_code = role_code;
  }

  public void setUser_id(String user_id) {
    this.user_id = user_id;
  }

  @Override
  public String toString() {
    // Lists all fifteen fields in declaration order, each wrapped in single quotes, so a null
    // field shows as 'null' and cannot be told apart from the literal text null.
    return "UserInfoResult{" +
            "user_id='" + user_id + '\'' +
            ", account='" + account + '\'' +
            ", name='" + name + '\'' +
            ", mobile='" + mobile + '\'' +
            ", certificate_id='" + certificate_id + '\'' +
            ", certificate_type='" + certificate_type + '\'' +
            ", email='" + email + '\'' +
            ", header_img='" + header_img + '\'' +
            ", role_code='" + role_code + '\'' +
            ", nick_name='" + nick_name + '\'' +
            ", description='" + description + '\'' +
            ", active='" + active + '\'' +
            ", org_code='" + org_code + '\'' +
            ", msg_sign='" + msg_sign + '\'' +
            ", flag='" + flag + '\'' +
            '}';
  }
}
