/*
 * Mutable JAXB root element holding five independent string properties, each bound through a
 * public getter and setter pair; nothing validates or links the values.
 */
package com.lanvebex.smamultiscale.pojo;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class PlmPojo
{
  /**
   * JAXB needs this no-argument constructor to create instances when unmarshalling.
   */
  public PlmPojo()
  {
  }

  /**
   * Every field starts null until set; JAXB leaves null properties out of the marshalled XML.
   */
  private String organization;
  private String project;
  private String title;
  private String physicalId;
  private String description;

  public String getDescription()
  {
    return description;
  }

  public String getOrganization()
  {
    return organization;
  }

  public String getPhysicalId()
  {
    return physicalId;
  }

  public String getProject()
  {
    return project;
  }

  public String getTitle()
  {
    return title;
  }

  public void setDescription(String description)
  {
    this.description = description;
  }

  public void setOrganization(String organization)
  {
    this.organization = organization;
  }

  public void setPhysicalId(String physicalId)
  {
    this.physicalId = physicalId;
  }

  public void setProject(String project)
  {
    this.project = project;
  }

  public void setTitle(String title)
  {
    this.title = title;
  }
}
