/*
 * XML root element that pairs the physical id of a reference with a list of connector entries. The
 * list is stored and returned as the same object, not as a copy, so changes to the passed list
 * show through the getter.
 */
package com.lanvebex.smamultiscale.pojo;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class CreateConnectors
{
  public CreateConnectors()
  {
  }

  private String referencePhysicalId;
  private List<ConnectorPojo> connectors;

  public List<ConnectorPojo> getConnectors()
  {
    return connectors;
  }

  public String getReferencePhysicalId()
  {
    return referencePhysicalId;
  }

  public void setConnectors(List<ConnectorPojo> connectors)
  {
    this.connectors = connectors;
  }

  public void setReferencePhysicalId(String referencePhysicalId)
  {
    this.referencePhysicalId = referencePhysicalId;
  }
}
