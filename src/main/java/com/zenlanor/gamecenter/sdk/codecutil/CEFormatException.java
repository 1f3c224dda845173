/*
 * An IOException subtype that only passes its message on to IOException.
 */
package com.zenlanor.gamecenter.sdk.codecutil;

import java.io.IOException;

public class CEFormatException extends IOException
{
  public CEFormatException(String s)
  {
    super(s);
  }
}
