/*
 * A plain IOException subtype with no message, told apart from others only by its type.
 */
package com.zenlanor.gamecenter.sdk.codecutil;

import java.io.IOException;

public class CEStreamExhausted extends IOException
{
  public CEStreamExhausted()
  {
    super();
  }
}
