/*
 * Mutable JAXB root element carrying a file's name and format as strings, bound through its public
 * getter and setter pairs.
 */
package com.lanvebex.smamultiscale.pojo;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class File
{
  public File()
  {
  }

  private String name;
  private String format;

  public String getFormat()
  {
    return format;
  }

  public String getName()
  {
    return name;
  }

  public void setFormat(String format)
  {
    this.format = format;
  }

  public void setName(String name)
  {
    this.name = name;
  }
}
