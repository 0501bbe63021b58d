/*
 * Defines single-bit load signals and a check that a signal overlaps their union, plus the
 * exception the service throws for a signal that fails that check.
 */
package org.fendarel.backend.persistence;

import org.jetbrains.annotations.Contract;

public final class ByteSignal {

  public static final int IDLE = 0x1;
  public static final int LOAD_ACCOUNT = 0x1 << 1;
  public static final int LOAD_UI_DATA = 0x1 << 2;
  public static final int LOAD_FINANCIAL = 0x1 << 3;
  public static final int LOAD_LOCAL = 0x1 << 4;
  public static final int LOAD_TRADE = 0x1 << 5;
  private static final int ALL = IDLE | LOAD_ACCOUNT | LOAD_UI_DATA | LOAD_FINANCIAL | LOAD_LOCAL | LOAD_TRADE;

  private static final String ILLEGAL_BIT_SIGNAL = "";

  /**
   * True when any bit of the signal is among the six flags: 0x40 gives 0 and fails, IDLE (0x1)
   * passes.
   */
  @Contract(pure = true)
  public static boolean isBytesSupported(int signal){
    return (ALL & signal)> 0;
  }

  @Contract("-> !null")
  public static Exception exception(){
    return new IllegalMonitorStateException(ILLEGAL_BIT_SIGNAL);
  }

}
