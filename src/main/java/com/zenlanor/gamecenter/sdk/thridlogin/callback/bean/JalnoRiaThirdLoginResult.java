/*
 * Mutable holder for the access token and vkSigSecret strings returned by a third-party login.
 */
package com.zenlanor.gamecenter.sdk.thridlogin.callback.bean;

public class JalnoRiaThirdLoginResult
{

  /**
   * 第三方登陆成功回调信息
   */

  private String access_token;

  /**
   * The no-argument form starts both fields as empty strings, so the getters return non-null
   * values until a setter or the other constructor stores something else.
   */
  public JalnoRiaThirdLoginResult()
  {
    access_token = "";
    vkSigSecret = "";
  }

  private String vkSigSecret;

  public JalnoRiaThirdLoginResult(String accessToken, String vkSigSecret)
  {
    this.access_token = accessToken;
    this.vkSigSecret = vkSigSecret;
  }

  public String getAccess_token()
  {
    return access_token;
  }

  public void setAccess_token(String access_token)
  {
    this.access_token = access_token;
  }

  public void setVkSigSecret(String vkSigSecret)
  {
    this.vkSigSecret = vkSigSecret;
  }

  public String getVkSigSecret()
  {
    return vkSigSecret;
  }
}
