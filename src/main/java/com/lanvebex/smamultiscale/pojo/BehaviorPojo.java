/*
 * XML-bound behavior entry that adds a behavior kind and a simulation type string to the common
 * PlmPojo fields.
 */
package com.lanvebex.smamultiscale.pojo;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement
public class BehaviorPojo extends PlmPojo
{
  public BehaviorPojo()
  {
  }

  /**
   * Named BehaviorType so that the enum gets its own schema type name.
   */
  @XmlType(name = "BehaviorType")
  public enum Type
  {
    Fmu, Simulation, Generic,
  };
  private Type type;
  private String simulationType;

  public Type getType()
  {
    return type;
  }

  public void setType(Type type)
  {
    this.type = type;
  }

  public String getSimulationType()
  {
    return simulationType;
  }

  public void setSimulationType(String simulationType)
  {
    this.simulationType = simulationType;
  }
}
