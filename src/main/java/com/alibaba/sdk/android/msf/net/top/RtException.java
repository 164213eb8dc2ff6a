/*
 * Unchecked exception carrying another throwable. Wrapping an RtException reuses its inner
 * throwable instead of nesting, and toString shows that throwable's text.
 */
package com.alibaba.sdk.android.msf.net.top;

public class RtException extends RuntimeException
{
  private Throwable t;

  public RtException(Throwable t)
  {
    if (t instanceof RtException)
    {
      this.t = ((RtException) t).t;
    }
    else
    {
      this.t = t;
    }
  }

  public static void main(String[] args)
  {
    new RtException(new RuntimeException()).printStackTrace();
  }

  @Override
  public String toString()
  {
    return t.toString();
  }

}
