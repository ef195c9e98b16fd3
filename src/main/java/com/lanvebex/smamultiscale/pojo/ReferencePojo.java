/*
 * XML-bound description of one reference: its layout string, links, connectors, behaviors and
 * sub-components. Each sub-component is an InstancePojo whose component is again a ReferencePojo,
 * so a whole tree nests in one document. The setters store the given lists themselves rather than
 * copies, so later changes to a passed list show through the getters.
 */
package com.lanvebex.smamultiscale.pojo;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class ReferencePojo extends PlmPojo
{
  public ReferencePojo()
  {
  }

  private String layout;
  private List<LinkPojo> links;
  private List<InstancePojo> subComponents;
  private List<ConnectorPojo> connectors;
  private List<BehaviorPojo> behaviors;

  public List<BehaviorPojo> getBehaviors()
  {
    return behaviors;
  }

  public List<ConnectorPojo> getConnectors()
  {
    return connectors;
  }

  public String getLayout()
  {
    return layout;
  }

  public List<LinkPojo> getLinks()
  {
    return links;
  }

  public List<InstancePojo> getSubComponents()
  {
    return subComponents;
  }

  public void setBehaviors(List<BehaviorPojo> behaviors)
  {
    this.behaviors = behaviors;
  }

  public void setConnectors(List<ConnectorPojo> connectors)
  {
    this.connectors = connectors;
  }

  public void setLayout(String layout)
  {
    this.layout = layout;
  }

  public void setLinks(List<LinkPojo> links)
  {
    this.links = links;
  }

  public void setSubComponents(List<InstancePojo> subComponents)
  {
    this.subComponents = subComponents;
  }
}
