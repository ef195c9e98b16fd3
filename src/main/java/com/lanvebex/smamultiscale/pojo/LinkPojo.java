/*
 * XML-bound link entry that names a source and a target, each given as a path array plus a target
 * string.
 */
package com.lanvebex.smamultiscale.pojo;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class LinkPojo extends PlmPojo
{
  public LinkPojo()
  {
  }

  private String[] toPath;
  private String toTarget;
  private String[] fromPath;
  private String fromTarget;

  /**
   * Both path accessors clone the array, so callers never share the stored one. A path must be set
   * to a non-null array before it is read.
   */
  public String[] getFromPath()
  {
    return fromPath.clone();
  }

  public String getFromTarget()
  {
    return fromTarget;
  }

  public String[] getToPath()
  {
    return toPath.clone();
  }

  public String getToTarget()
  {
    return toTarget;
  }

  public void setFromPath(String[] fromPath)
  {
    this.fromPath = fromPath.clone();
  }

  public void setFromTarget(String fromTarget)
  {
    this.fromTarget = fromTarget;
  }

  public void setToPath(String[] toPath)
  {
    this.toPath = toPath.clone();
  }

  public void setToTarget(String toTarget)
  {
    this.toTarget = toTarget;
  }
}
