/*
 * Holds one int, the active position id. It reads 0 until setActivePosition is called.
 */
package org.fendarel.libertex.navigation.main.model;

public class ListModel {

  private int activePositionId;

  public int getActivePosition() {
    return activePositionId;
  }

  public void setActivePosition(int activePosition) {
    this.activePositionId = activePosition;
  }
}
