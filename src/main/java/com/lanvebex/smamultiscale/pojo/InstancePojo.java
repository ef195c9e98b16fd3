/*
 * XML-bound instance entry whose component points to a ReferencePojo, which lets reference trees
 * nest.
 */
package com.lanvebex.smamultiscale.pojo;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class InstancePojo extends PlmPojo
{
  public InstancePojo()
  {
  }

  private ReferencePojo component;

  public ReferencePojo getComponent()
  {
    return component;
  }

  public void setComponent(ReferencePojo component)
  {
    this.component = component;
  }
}
