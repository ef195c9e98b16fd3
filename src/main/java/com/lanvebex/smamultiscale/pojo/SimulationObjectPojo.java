/*
 * Mutable JAXB root element pairing a physical id with a type string, both bound through public
 * getters and setters.
 */
package com.lanvebex.smamultiscale.pojo;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class SimulationObjectPojo
{
  /**
   * Required by JAXB for unmarshalling.
   */
  public SimulationObjectPojo()
  {
  }

  private String physicalId;
  private String type;

  public String getPhysicalId()
  {
    return physicalId;
  }

  public String getType()
  {
    return type;
  }

  public void setPhysicalId(String physicalId)
  {
    this.physicalId = physicalId;
  }

  public void setType(String type)
  {
    this.type = type;
  }
}
