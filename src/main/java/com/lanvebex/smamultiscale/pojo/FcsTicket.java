/*
 * XML-bound holder for an action URL, an export string, a file name and a file format. It has only
 * plain getters and setters, and every field stays null until it is set.
 */
package com.lanvebex.smamultiscale.pojo;

import java.net.URL;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class FcsTicket
{
  public FcsTicket()
  {
  }

  private URL actionURL;
  private String exportString;
  private String filename;
  private String fileformat;

  public URL getActionURL()
  {
    return actionURL;
  }

  public String getExportString()
  {
    return exportString;
  }

  public String getFileformat()
  {
    return fileformat;
  }

  public String getFilename()
  {
    return filename;
  }

  public void setActionURL(URL actionURL)
  {
    this.actionURL = actionURL;
  }

  public void setExportString(String exportString)
  {
    this.exportString = exportString;
  }

  public void setFileformat(String fileformat)
  {
    this.fileformat = fileformat;
  }

  public void setFilename(String filename)
  {
    this.filename = filename;
  }
}
