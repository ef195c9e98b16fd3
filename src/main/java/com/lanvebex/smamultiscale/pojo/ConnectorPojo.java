/*
 * XML-bound connector entry that carries a direction and the physical id of its type, on top of
 * the PlmPojo fields.
 */
package com.lanvebex.smamultiscale.pojo;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class ConnectorPojo extends PlmPojo
{
  public ConnectorPojo()
  {
  }

  /**
   * Connector direction; toPLM gives the value stored on the PLM side.
   */
  public enum Direction
  {
    In, Out, InOut, NoDirection;
    /**
     * Maps In, Out, InOut and NoDirection to "1" through "4" in that order, so InOut gives "3".
     * The default branch returns null, and none of the four constants reaches it.
     */
    public String toPLM()
    {
      switch (this)
      {
        case In:
          return "1";
        case Out:
          return "2";
        case InOut:
          return "3";
        case NoDirection:
          return "4";
        default:
          return null;
      }
    }
  };

  private String typePhysicalId;
  private Direction direction;

  public ConnectorPojo.Direction getDirection()
  {
    return direction;
  }

  public String getTypePhysicalId()
  {
    return typePhysicalId;
  }

  public void setDirection(ConnectorPojo.Direction direction)
  {
    this.direction = direction;
  }

  public void setTypePhysicalId(String typePhysicalid)
  {
    this.typePhysicalId = typePhysicalid;
  }
}
