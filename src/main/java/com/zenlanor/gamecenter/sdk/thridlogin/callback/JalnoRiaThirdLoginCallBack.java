/*
 * Callback contract for a third-party login that gives the caller either a result bean through
 * onComplete or an error string through onError.
 */
package com.zenlanor.gamecenter.sdk.thridlogin.callback;

import com.zenlanor.gamecenter.sdk.thridlogin.callback.bean.JalnoRiaThirdLoginResult;

public interface JalnoRiaThirdLoginCallBack
{
  /**
   * 成功
   * 
   * @param thirdLoginSuccessBean
   */

  void onComplete(JalnoRiaThirdLoginResult thirdLoginSuccessBean);

  /**
   * 出错
   * 
   * @param e
   */
  void onError(String e);
}
